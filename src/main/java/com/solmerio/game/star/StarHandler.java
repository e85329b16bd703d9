/*
 * Main-thread handler for Star. Message 0 shows the recommendation ad through AdManager. Message 1
 * shows a success toast when the Response code is 1 and a failure toast otherwise. Other message
 * codes are ignored.
 */
package com.solmerio.game.star;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerio.game.sdk.AdManager;
import com.solmerio.game.jewels.entity.Response;

final class StarHandler
  extends Handler
{
  final Star star;

  StarHandler(Star star)
  {
    this.star = star;
  }

  public final void handleMessage(Message msg)
  {
    Response resp = null;
    switch (msg.what) {
    case 0:
      AdManager.getInstance().showRecommend(this.star);
      break;
    case 1:
      resp = (Response)msg.obj;
      if (resp.getCode() == 1)
    	  Toast.makeText(this.star, "提交成功！", Toast.LENGTH_SHORT).show();
      else
    	  Toast.makeText(this.star, "提交失败", Toast.LENGTH_SHORT).show();
      break;
    }
  }
}
