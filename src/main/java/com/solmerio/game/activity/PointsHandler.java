/*
 * Copies msg.arg1 into the activity's points label on the handler's own thread, so setPoints can
 * post from any thread.
 */
package com.solmerio.game.activity;

import android.os.Handler;
import android.os.Message;

final class PointsHandler extends Handler {

	final IntegralActivity activity;
	
	PointsHandler(final IntegralActivity ctx) 
	{
		super();
		activity = ctx;
	}
	
  public void handleMessage(Message msg) {
  	activity.pointsText.setText("当前积分：" + msg.arg1);
    super.handleMessage(msg);
  }
  
}
