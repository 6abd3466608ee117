/*
 * Shows a long toast with a fixed message in the given context, packaged as a Runnable so it can
 * be posted to the UI thread from elsewhere.
 */
package com.belsavan.app.cpuinfo;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable2 implements Runnable {
    final MainActivity activity;
    private final Context context;
    private final String message;

    ToastRunnable2(MainActivity activity, Context context, String message) {
        this.activity = activity;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.context, this.message, Toast.LENGTH_LONG).show();
    }
}
