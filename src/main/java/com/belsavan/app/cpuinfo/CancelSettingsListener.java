/*
 * Closes the settings screen with RESULT_CANCELED, so the staged checkbox choices are never copied
 * into CPUID or saved.
 */
package com.belsavan.app.cpuinfo;

import android.app.Activity;
import android.view.View;

class CancelSettingsListener implements View.OnClickListener {
	final SettingActivity activity;
	
	CancelSettingsListener(SettingActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
