/*
 * Shows a ThanksDialog through the activity's support fragment manager under the tag "thanks",
 * packaged as a Runnable so it can be posted.
 */
package com.belsavan.app.cpuinfo;

class ThanksDialogRunnable implements Runnable {
    final MainActivity activity;

    ThanksDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ThanksDialog thanksDialog = new ThanksDialog();
        thanksDialog.show(activity.getSupportFragmentManager(), "thanks");
    }
}
