package com.solmerio;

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
        Looper.prepare();
        Toast.makeText(
            AdController.context, 
            (String) AdManager.getStrings(AdController.context).get("exception") + message, 
            Toast.LENGTH_LONG
        ).show();
        Looper.loop();
    }
    
}
