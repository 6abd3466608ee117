package com.belsavan.app.cpuinfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * The start: launches MainActivity under Robolectric as Android would and plays the device's part
 * (GPU strings, sensors, a battery broadcast), then shows each tab, prints its rows and writes a
 * PNG of it under target/screens/. Run it with the README's start command; -Dmodel=... sets the
 * device's model (default "Nexus 5", one the stand-in spec server knows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

	private static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Adds a sensor of this type and name to the device. */
	static Sensor addSensor(int type, String name) {
		Sensor sensor = ShadowSensor.newInstance(type);
		shadowOf(sensor).setName(name);
		shadowOf(sensorManager()).addSensor(sensor);
		return sensor;
	}

	/** Sends one sensor reading to the app's listeners. */
	static void sendReading(Sensor sensor, float... values) {
		shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
	}

	/** Sends a battery broadcast; temperature in tenths of a degree, voltage in mV. */
	static void sendBattery(int level, int health, int status, int plugged, int temperature, int voltage) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
		intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
		intent.putExtra(BatteryManager.EXTRA_HEALTH, health);
		intent.putExtra(BatteryManager.EXTRA_STATUS, status);
		intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
		intent.putExtra(BatteryManager.EXTRA_PRESENT, true);
		intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
		intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
		intent.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts MainActivity as the launcher does. When it asks for the GL activity, builds it, lets
	 * its renderer read this GPU's strings and hands the result back.
	 */
	static MainActivity launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity.IntentForResult gl = shadowOf(main).getNextStartedActivityForResult();
		if (gl != null && gl.intent.getComponent().getClassName().equals(GlInfoActivity.class.getName())) {
			GlInfoActivity glActivity = Robolectric.buildActivity(GlInfoActivity.class, gl.intent).setup().get();
			GL10 driver = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] { GL10.class },
					(proxy, method, args) -> {
						switch ((Integer) args[0]) {
							case GL10.GL_VENDOR: return "Qualcomm";
							case GL10.GL_RENDERER: return "Adreno (TM) 330";
							default: return "OpenGL ES 3.0";
						}
					});
			glActivity.renderer.onSurfaceCreated(driver, null);
			shadowOf(main).receiveResult(gl.intent, shadowOf(glActivity).getResultCode(), shadowOf(glActivity).getResultIntent());
			shadowOf(main).clearNextStartedActivities();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Selects the tab and returns its page once shown. */
	static Fragment showPage(MainActivity main, int position) {
		main.getActionBar().setSelectedNavigationItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		return main.getFragment(position);
	}

	/** The page's rows as "title: value". */
	static List<String> rows(Fragment page) {
		ListAdapter adapter = ((ListView) page.getView().findViewById(android.R.id.list)).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			InfoEntry ie = (InfoEntry) adapter.getItem(i);
			rows.add(ie.title + ": " + ie.summary);
		}
		return rows;
	}

	@Test
	public void run() throws Exception {
		StandInServer server = new StandInServer(LicenseChecker.key);
		try {
			ShadowBuild.setModel(System.getProperty("model", "Nexus 5"));
			// Robolectric reports an ARM ABI; on an x86 machine the device is an x86 one.
			if (System.getProperty("os.arch").matches("amd64|x86_64|i.86|x86"))
				ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
			Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer");
			Sensor light = addSensor(Sensor.TYPE_LIGHT, "Light");
			MainActivity main = launch();
			sendBattery(76, BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_STATUS_CHARGING,
					BatteryManager.BATTERY_PLUGGED_USB, 305, 4120);
			File screens = new File("target/screens");
			screens.mkdirs();
			for (int i = 0; i < MainActivity.TAB_TITLES.length; i++) {
				Fragment page = showPage(main, i);
				if (i == 5) {
					sendReading(accelerometer, 0.12f, 9.81f, 0.3f);
					sendReading(light, 320f);
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				System.out.println("== " + main.getString(MainActivity.TAB_TITLES[i]));
				for (String row : rows(page))
					System.out.println(row);
				View decor = main.getWindow().getDecorView();
				Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
				decor.draw(new android.graphics.Canvas(bitmap));
				FileOutputStream out = new FileOutputStream(new File(screens, "page" + i + ".png"));
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
		} finally {
			server.stop();
		}
	}
}
