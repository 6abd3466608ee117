/*
 * Base for the app's Robolectric tests: before each test it puts CPUID's singleton and static
 * display flags, and the owned list of the billing class b, back to first-start values. Its
 * helpers seed the app's private files and wait for work done on other threads while pumping the
 * main looper.
 */
package com.belsavan.app.cpuinfo;

import static org.robolectric.Shadows.shadowOf;

import GALRALOR.CPUID;

import android.content.Context;
import android.os.Looper;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Puts the app's static state back to a first start's before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void resetApp() {
		CPUID.getInstance().resetInstance();
		CPUID.temperatureUnit = 0;
		CPUID.showGpuInfo = true;
		CPUID.showCpuLoad = true;
		CPUID.showSensors = true;
		// The owned list is static, so it is cleared here; otherwise an item one test adds would
		// be seen as owned in the next.
		com.a.a.a.b.owned.clear();
	}

	/** Writes one of the app's private files, as an earlier run would have. */
	static void writeFile(String name, String text) throws Exception {
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/** Idles the main looper until work done on another thread makes the condition hold. */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// The default of 150 tenths gives up after about 15 seconds (150 × 100 ms).
		return waitFor(condition, 150);
	}

	/** The same, for at most this many tenths of a second. */
	static boolean waitFor(BooleanSupplier condition, int tenths) throws InterruptedException {
		// The condition is checked before each sleep, so one that already holds returns at once
		// without idling the looper.
		for (int i = 0; i < tenths && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more after the last idle; false means the time ran out.
		return condition.getAsBoolean();
	}
}
