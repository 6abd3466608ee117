/*
 * Dialog button handler that cancels the dialog it belongs to, so any cancel listener set on that
 * dialog also runs.
 */
package com.belsavan.app.cpuinfo;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
