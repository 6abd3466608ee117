package com.belsavan.app.cpuinfo;

import android.view.View;
import android.widget.CheckBox;

class SensorsCheckListener implements View.OnClickListener {
	final SettingActivity activity;
	
	SensorsCheckListener(SettingActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// This only stores the choice; it reaches CPUID.showSensors on save.
		SettingActivity.sensorsEnabled = ((CheckBox)v).isChecked();
	}
}
