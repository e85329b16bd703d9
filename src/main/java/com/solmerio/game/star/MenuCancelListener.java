/*
 * Dialog button listener whose only action is to dismiss the dialog; it does nothing with the Menu
 * it holds.
 */
package com.solmerio.game.star;

import android.content.DialogInterface;

final class MenuCancelListener
  implements DialogInterface.OnClickListener
{
  final Menu menu;

  MenuCancelListener(Menu menu)
  {
    this.menu = menu;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
