package com.belsavan.app.cpuinfo;

import android.view.View;
import android.widget.CheckBox;

class GpuCheckListener implements View.OnClickListener {
	final SettingActivity activity;
	
	GpuCheckListener(SettingActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// This only stores the choice; it reaches CPUID.showGpuInfo on save.
		SettingActivity.gpuEnabled = ((CheckBox)v).isChecked();
	}
}
