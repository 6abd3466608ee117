/*
 * Forwards every radio button click to SettingActivity.onRadioButtonClick, passing along the
 * clicked view.
 */
package com.belsavan.app.cpuinfo;

import android.view.View;

class RadioClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	RadioClickListener(SettingActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.onRadioButtonClick(v);
	}
}
