package com.belsavan.app.cpuinfo;

import GALRALOR.CPUID;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

/**
 * Temperature unit and the GPU info, CPU load and sensors switches. The choices are kept in the
 * statics until SaveSettingsListener copies them into CPUID and cpuz01.dat.
 */
public class SettingActivity extends Activity {
	static int temperatureUnit = 0;
	static boolean gpuEnabled = true;
	static boolean cpuLoadEnabled = true;
	static boolean sensorsEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		temperatureUnit = CPUID.temperatureUnit;
		gpuEnabled = CPUID.showGpuInfo;
		cpuLoadEnabled = CPUID.showCpuLoad;
		sensorsEnabled = CPUID.showSensors;

		RadioButton celsius = (RadioButton) findViewById(R.id.celsius);
		RadioButton fahrenheit = (RadioButton) findViewById(R.id.fahrenheit);
		celsius.setChecked(temperatureUnit == 0);
		fahrenheit.setChecked(temperatureUnit != 0);
		celsius.setOnClickListener(new RadioClickListener(this));
		fahrenheit.setOnClickListener(new RadioClickListener(this));

		CheckBox gpu = (CheckBox) findViewById(R.id.gpu);
		gpu.setChecked(gpuEnabled);
		gpu.setOnClickListener(new GpuCheckListener(this));
		CheckBox cpuLoad = (CheckBox) findViewById(R.id.cpu_load);
		cpuLoad.setChecked(cpuLoadEnabled);
		cpuLoad.setOnClickListener(new CpuLoadCheckListener(this));
		CheckBox sensors = (CheckBox) findViewById(R.id.sensors);
		sensors.setChecked(sensorsEnabled);
		sensors.setOnClickListener(new SensorsCheckListener(this));

		findViewById(R.id.save).setOnClickListener(new SaveSettingsListener(this));
		findViewById(R.id.cancel).setOnClickListener(new CancelSettingsListener(this));
	}

	public void onRadioButtonClick(View v) {
		temperatureUnit = (v.getId() == R.id.fahrenheit) ? 1 : 0;
	}
}
