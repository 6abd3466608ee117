package com.belsavan.app.cpuinfo;

import android.view.View;
import android.widget.CheckBox;

class CpuLoadCheckListener implements View.OnClickListener {
	final SettingActivity activity;
	
	CpuLoadCheckListener(SettingActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// This only stores the choice; it reaches CPUID.showCpuLoad on save.
		SettingActivity.cpuLoadEnabled = ((CheckBox)v).isChecked();
	}
}
