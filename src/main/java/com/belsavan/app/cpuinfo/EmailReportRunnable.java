/*
 * Rebuilds the CPUID text report for the given context and hands it to a mail app through a send
 * chooser, addressed to a fixed report address, with the app version in the subject. buildReport
 * must run before cpuid.report is read, since the message body is taken from that field.
 */
package com.belsavan.app.cpuinfo;

import GALRALOR.CPUID;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

class EmailReportRunnable implements Runnable {
    final MainActivity activity;
    private final Context context;

    EmailReportRunnable(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        CPUID cpuid = CPUID.getInstance();
        cpuid.buildReport(this.context);
        Intent intent = new Intent(Intent.ACTION_SEND);
        String aEmailList[] = {"reports@mail.example"};
        // The message/rfc822 type limits the chooser to apps that handle e-mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
        try {
            // If the package lookup fails, the stack trace is printed and the mail goes out
            // without a subject.
            intent.putExtra(Intent.EXTRA_SUBJECT, "CPU-Z for Android Report - " + this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), PackageManager.GET_META_DATA).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        intent.putExtra(Intent.EXTRA_TEXT, cpuid.report);

        // When no app can handle the send intent, the user gets a message instead of a crash.
        try {
            this.activity.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            this.activity.showMessage(this.context, "There is no e-mail client installed.");
        }
    }
}
