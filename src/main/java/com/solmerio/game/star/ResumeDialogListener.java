/*
 * Dialog button listener that hands control to Star.dismissPause; it does not dismiss the dialog
 * itself.
 */
package com.solmerio.game.star;

import android.content.DialogInterface;

final class ResumeDialogListener
  implements DialogInterface.OnClickListener
{
  final Star star;

  ResumeDialogListener(Star star)
  {
    this.star = star;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.star.dismissPause();
  }
}
