/*
 * Shows the "exception" string plus a detail text as a long toast from a background thread, using
 * a short-lived message loop that the thread ends itself.
 */
package com.solmerio;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

final class ExceptionToastThread extends Thread {

    final AdController owner;
    
    final String message;
    
    ExceptionToastThread(final AdController controller, final String msg)
    {
        super();
        owner   = controller;
        message = msg;
    }

    public final void run() {
        // Toast needs a Looper on the calling thread, and this is not the UI thread, so one is
        // prepared before the toast is shown.
        Looper.prepare();
        Toast.makeText(
            AdController.context, 
            (String) AdManager.getStrings(AdController.context).get("exception") + message, 
            Toast.LENGTH_LONG
        ).show();
        // 长提示(3.5秒)隐藏之后结束本线程的消息循环
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Looper.myLooper().quitSafely();
            }
        }, 5000);
        // Blocks here running the loop until the delayed quit fires about 5 seconds later, and
        // then the thread ends.
        Looper.loop();
    }
    
}
