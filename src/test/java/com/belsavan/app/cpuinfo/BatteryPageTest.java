/*
 * Checks the battery rows on the page at index 3. The tests cover how the broadcast's level,
 * health, status, plug, temperature and voltage codes become text, and how a later broadcast
 * reaches the shown page. They also cover unknown codes, a changed scale, Fahrenheit and a level
 * with no broadcast yet.
 */
package com.belsavan.app.cpuinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GALRALOR.CPUID;

import android.os.BatteryManager;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

public class BatteryPageTest extends AppTestBase {

	@Test
	public void batteryPageShowsTheBroadcastAndItsUpdates() {
		MainActivity main = Launcher.launch();
		Launcher.sendBattery(76, BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_STATUS_CHARGING,
				BatteryManager.BATTERY_PLUGGED_USB, 305, 4120);
		MemoryFragment page = (MemoryFragment) Launcher.showPage(main, 3);
		List<String> rows = Launcher.rows(page);
		assertEquals("电量: 76 %", rows.get(0));
		assertEquals("健康状况: 正常", rows.get(1));
		assertEquals("状态: 正在充电", rows.get(2));
		assertEquals("电源: USB线", rows.get(3));
		assertEquals("技术: Li-ion", rows.get(4));
		// The temperature comes in tenths of a degree: 305 / 10 gives 30.5 °C.
		assertEquals("温度: 30.5 \u00b0C", rows.get(5));
		assertEquals("电压: 4120 mV", rows.get(6));

		Launcher.sendBattery(40, BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 412, 4);
		// Idling one second of looper time lets the page's per-second refresh pick up the new
		// broadcast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		rows = Launcher.rows(page);
		assertEquals("电量: 40 %", rows.get(0));
		assertEquals("健康状况: 过热", rows.get(1));
		assertEquals("状态: 正在放电", rows.get(2));
		// A plug code of 0 means running on battery.
		assertEquals("电源: 电池", rows.get(3));
		assertEquals("温度: 41.2 \u00b0C", rows.get(5));
		// A voltage given in volts is turned into mV.
		assertEquals("电压: 4000 mV", rows.get(6));
	}

	@Test
	public void unknownCodesAndTheFahrenheitUnit() {
		MainActivity main = Launcher.launch();
		Launcher.sendBattery(150, 99, 99, 99, 250, 3900);
		CPUID.getInstance().batteryInfo.scale = 200;
		CPUID.temperatureUnit = 1;
		MemoryFragment page = (MemoryFragment) Launcher.showPage(main, 3);
		// Values changed directly on the shared battery info appear only after a refresh.
		page.refreshValues();
		List<String> rows = Launcher.rows(page);
		// The percentage is level × 100 / scale: 150 × 100 / 200 = 75 %.
		assertEquals("电量: 75 %", rows.get(0));
		assertEquals("健康状况: 未知", rows.get(1));
		assertEquals("状态: 未知", rows.get(2));
		assertEquals("电源: 未知", rows.get(3));
		// 250 tenths is 25.0 °C, and 25 × 9 / 5 + 32 gives 77.0 °F.
		assertEquals("温度: 77.0 \u00b0F", rows.get(5));
	}

	@Test
	public void levelIsUnknownBeforeAnyBroadcast() {
		MainActivity main = Launcher.launch();
		// A level of -1 means no broadcast has arrived, and the row shows unknown instead of a
		// percentage.
		CPUID.getInstance().batteryInfo.level = -1;
		MemoryFragment page = (MemoryFragment) Launcher.showPage(main, 3);
		page.refreshValues();
		assertTrue(Launcher.rows(page).get(0).equals("电量: 未知"));
	}
}
