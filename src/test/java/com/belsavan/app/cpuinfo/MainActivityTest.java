/*
 * Drives the main screen through Robolectric. The six tabs and the pager must stay in step, and
 * settings and the user's name saved in private files are read back at start. The shown page
 * refreshes every second. The system, thermal and sensor pages show values from the test machine,
 * from Robolectric's build values or from shadowed sensors.
 */
package com.belsavan.app.cpuinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GALRALOR.CPUID;

import android.hardware.Sensor;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

	@Test
	public void startShowsSixTabbedPagesInOrder() {
		MainActivity main = Launcher.launch();
		assertEquals(6, main.getActionBar().getTabCount());
		assertEquals("处理器", main.getActionBar().getTabAt(0).getText());
		Class<?>[] pages = { CpuDetailFragment.class, SystemInfoFragment.class, DeviceInfoFragment.class,
				MemoryFragment.class, TemperatureFragment.class, SensorListFragment.class };
		for (int i = 0; i < pages.length; i++) {
			assertEquals(pages[i], Launcher.showPage(main, i).getClass());
			// Showing a page moves the pager to that index, so the page's class, its tab and the
			// pager's position all match.
			assertEquals(i, main.viewPager.getCurrentItem());
		}
	}

	@Test
	public void swipingThePagerSelectsItsTab() {
		MainActivity main = Launcher.launch();
		main.viewPager.setCurrentItem(4);
		// Idled so that any work posted by the page change runs before the selected tab is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, main.getActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void savedSettingsAndNameAreReadBackAtStart() throws Exception {
		// The settings file holds one value per line: temperature unit (1 is Fahrenheit), then GPU
		// info, CPU load and sensors, where 0 turns each off.
		writeFile("cpuz01.dat", "1\n0\n0\n0\n");
		// The name is on the first line and the e-mail on the second.
		writeFile("cpuz03.dat", "Ann\nann@mail.example\n");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(1, CPUID.temperatureUnit);
		assertFalse(CPUID.showGpuInfo);
		assertFalse(CPUID.showCpuLoad);
		assertFalse(CPUID.showSensors);
		assertEquals("Ann", main.userName);
		assertEquals("ann@mail.example", main.userEmail);
		// GPU info off: no GL activity, the pages are made at once; sensors off: no sensor list.
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		assertTrue(main.viewPager != null);
		assertNull(CPUID.getInstance().sensorList);
	}

	@Test
	public void aShortSettingsFileKeepsTheDefaults() throws Exception {
		// This file has only two of the four lines. The start keeps every default instead of
		// taking part of the file, so the unit stays 0 even though the file says 1.
		writeFile("cpuz01.dat", "1\n0\n");
		Launcher.launch();
		assertEquals(0, CPUID.temperatureUnit);
		assertTrue(CPUID.showSensors);
	}

	@Test
	public void theRefreshReachesTheShownPageEachSecond() {
		MainActivity main = Launcher.launch();
		DeviceInfoFragment system = (DeviceInfoFragment) Launcher.showPage(main, 2);
		String uptime = system.findItem(0).summary;
		// Three seconds of looper time let the refresh run several times, so the uptime row must
		// differ from its first value.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNotEquals(uptime, system.findItem(0).summary);
	}

	@Test
	public void systemPageShowsTheAndroidRelease() {
		List<String> rows = Launcher.rows(Launcher.showPage(Launcher.launch(), 2));
		// The release and API level are the ones Robolectric reports for this run.
		assertTrue(rows.contains("安卓版本: 15"));
		assertTrue(rows.contains("API版本号: 35"));
		// The kernel architecture row matches the JVM's os.arch property on the test machine.
		assertTrue(rows.contains("内核架构: " + System.getProperty("os.arch")));
	}

	@Test
	public void thermalPageShowsTheChosenUnitOrItsNoDataRow() {
		CPUID.temperatureUnit = 1;
		List<String> rows = Launcher.rows(Launcher.showPage(Launcher.launch(), 4));
		// When no temperatures are found, the page shows a single no-data row with no unit, and
		// there is nothing more to check.
		if (rows.size() == 1 && rows.get(0).equals("无温度数据: ")) {
			return;
		}
		for (String row : rows)
			assertTrue(row, row.endsWith(" \u00b0F"));
	}

	@Test
	public void sensorsPageShowsEachSensorsReading() {
		// The sensors are added before launch because the sensor list is built at start.
		Sensor light = Launcher.addSensor(Sensor.TYPE_LIGHT, "Light");
		Sensor gyro = Launcher.addSensor(Sensor.TYPE_GYROSCOPE, "Gyroscope");
		MainActivity main = Launcher.launch();
		SensorListFragment page = (SensorListFragment) Launcher.showPage(main, 5);
		Launcher.sendReading(light, 250f);
		// A three-axis reading shows each value with two decimals, joined by slashes.
		Launcher.sendReading(gyro, 0.5f, -1f, 0f);
		List<String> rows = Launcher.rows(page);
		assertTrue(rows.toString(), rows.contains("Light: 250.00"));
		assertTrue(rows.toString(), rows.contains("Gyroscope: 0.50 / -1.00 / 0.00"));
	}
}
