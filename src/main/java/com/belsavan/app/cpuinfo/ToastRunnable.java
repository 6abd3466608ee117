/*
 * Shows a long Toast with the given message. LicenseChecker.showToast runs it through
 * runOnUiThread, so background threads can report text.
 */
package com.belsavan.app.cpuinfo;

import android.app.Activity;
import android.widget.Toast;

class ToastRunnable implements Runnable{
	final LicenseChecker owner;
	private final Activity activity;
	private final String message;
	ToastRunnable(LicenseChecker o, Activity a, String m)
	{
		owner = o;
		activity = a;
		message = m;
	}
	
	@Override
	public void run()
	{
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
