/*
 * Tests the settings screen opened from the menu. Its controls start from the current static
 * flags. Save writes them into CPUID, keeps them in cpuz01.dat and finishes with RESULT_OK; Cancel
 * finishes with RESULT_CANCELED and changes nothing. A restart then shows that the saved file is
 * read back: GPU info and sensors stay off at the next start.
 */
package com.belsavan.app.cpuinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GALRALOR.CPUID;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SettingsTest extends AppTestBase {

	/** Opens the settings screen from the menu, as a user does. */
	private static SettingActivity openSettings(MainActivity main) {
		shadowOf(main).clickMenuItem(R.string.settings);
		// The menu starts the screen for a result. Robolectric only records that intent, so the
		// test builds the activity from it by hand.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	@Test
	public void savedSettingsTakeEffectAndAreReadBackAtTheNextStart() throws Exception {
		MainActivity main = Launcher.launch();
		SettingActivity settings = openSettings(main);
		// Each click toggles one control: Fahrenheit on, GPU info off and sensors off, while CPU
		// load keeps its default.
		settings.findViewById(R.id.fahrenheit).performClick();
		settings.findViewById(R.id.gpu).performClick();
		settings.findViewById(R.id.sensors).performClick();
		settings.findViewById(R.id.save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertTrue(settings.isFinishing());
		assertEquals(1, CPUID.temperatureUnit);
		MemoryFragment battery = (MemoryFragment) Launcher.showPage(main, 3);
		battery.refreshValues();
		// Row 5 of the battery page is the temperature, which now shows in °F.
		assertTrue(Launcher.rows(battery).get(5).endsWith(" \u00b0F"));

		// Resetting clears the static flags, so the values checked next can only come from the
		// saved file.
		resetApp();
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(1, CPUID.temperatureUnit);
		assertFalse(CPUID.showGpuInfo);
		assertTrue(CPUID.showCpuLoad);
		assertFalse(CPUID.showSensors);
		// With GPU info off nothing is started for a result, and with sensors off no sensor list
		// is built.
		assertEquals(null, shadowOf(next).getNextStartedActivityForResult());
		assertEquals(null, CPUID.getInstance().sensorList);
	}

	@Test
	public void cancelLeavesTheSettingsAsTheyWere() {
		SettingActivity settings = openSettings(Launcher.launch());
		settings.findViewById(R.id.fahrenheit).performClick();
		settings.findViewById(R.id.cpu_load).performClick();
		settings.findViewById(R.id.cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
		assertEquals(0, CPUID.temperatureUnit);
		assertTrue(CPUID.showCpuLoad);
		// Cancel leaves the settings file unwritten.
		assertFalse(settings.getFileStreamPath("cpuz01.dat").exists());
	}

	@Test
	public void eachBoxReachesItsOwnFlagAndTheScreenShowsCurrentValues() {
		CPUID.temperatureUnit = 1;
		CPUID.showCpuLoad = false;
		SettingActivity settings = openSettings(Launcher.launch());
		// The screen shows the flags as they were set before it opened.
		assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.fahrenheit)).isChecked());
		assertFalse(((android.widget.CheckBox) settings.findViewById(R.id.cpu_load)).isChecked());
		settings.findViewById(R.id.celsius).performClick();
		// Clicking the unchecked CPU-load box turns it back on; the flags not touched keep their
		// reset defaults.
		settings.findViewById(R.id.cpu_load).performClick();
		settings.findViewById(R.id.save).performClick();
		assertEquals(0, CPUID.temperatureUnit);
		assertTrue(CPUID.showGpuInfo);
		assertTrue(CPUID.showCpuLoad);
		assertTrue(CPUID.showSensors);
	}
}
