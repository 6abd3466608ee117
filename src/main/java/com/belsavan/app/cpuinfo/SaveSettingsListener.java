/*
 * Applies the staged settings and saves them. The SettingActivity statics are copied into CPUID,
 * then written to the app-private file cpuz01.dat as four lines: the temperature unit, then 1 or 0
 * for GPU info, CPU load and sensors. The screen then closes with RESULT_OK.
 */
package com.belsavan.app.cpuinfo;

import GALRALOR.CPUID;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

class SaveSettingsListener implements View.OnClickListener {
	final SettingActivity activity;
	
	SaveSettingsListener(SettingActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		// Copying comes first, so CPUID takes the new values even if writing the file fails.
		CPUID.temperatureUnit = SettingActivity.temperatureUnit;
		CPUID.showGpuInfo = SettingActivity.gpuEnabled;
		CPUID.showCpuLoad = SettingActivity.cpuLoadEnabled;
		CPUID.showSensors = SettingActivity.sensorsEnabled;

		FileOutputStream fOut = null;
		try {
			// MODE_PRIVATE replaces any earlier contents of the file.
			fOut = activity.openFileOutput("cpuz01.dat", Context.MODE_PRIVATE);

			OutputStreamWriter outStreamWriter = new OutputStreamWriter(fOut);
			String line;
			
			line = String.valueOf(CPUID.temperatureUnit);
			line += System.getProperty("line.separator");

			line += (CPUID.showGpuInfo ? "1" : "0");
			line += System.getProperty("line.separator");
			
			line += (CPUID.showCpuLoad ? "1" : "0");
			line += System.getProperty("line.separator");
			
			line += (CPUID.showSensors ? "1" : "0");
			line += System.getProperty("line.separator");

			outStreamWriter.write(line);
			outStreamWriter.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the raw stream even when the writer was never closed because a write threw.
			try {
				if (fOut != null)
					fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Write failures are only printed, so the result is RESULT_OK either way.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
