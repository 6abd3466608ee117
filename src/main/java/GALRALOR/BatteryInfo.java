package GALRALOR;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Various battery information
 */
public class BatteryInfo {

	/** An integer containing the current health constant. */
	public int health = -1;

	/** An integer containing the current battery level. */
	public int level = -1;

	/** An integer indicating the power source the device is plugged into. */
	public int plugged = -1;

	/** A boolean indicating whether a battery is present. */
	public boolean present = false;

	/** An integer containing the maximum battery level. */
	public int scale = -1;

	/** An integer containing the current status constant. */
	public int status = -1;

	/** A String describing the technology of the current battery. */
	public String technology = "未知";

	/** An integer containing the current battery temperature. */
	public int temperature = -1;

	/** An integer containing the current battery voltage level. */
	public int voltage = -1;
	
	/** The number of charge cycles for the current battery. */
	public int cycleCount = -1;

	/** The remaining energy stored in the battery. */
	public long energyCounter = -1;

	/** The instantaneous battery current. */
	public int currentNow = -1;

	/** The average battery current. */
	public int currentAverage = -1;

	/**
	 * Reads the battery's rated capacity in mAh from the hidden PowerProfile class. Returns -1 on failure.
	 */
	public float getCapacityMah(Context context) {
		Object mPowerProfile = null;
		try {

			// Builds a PowerProfile by reflection. If this fails, mPowerProfile stays null, the
			// invoke below throws, and -1 is returned.
			Class PowerProfile = Class.forName("com.android.internal.os.PowerProfile");
			Class paramTypes[] = {Context.class};

			Constructor constructor = PowerProfile.getConstructor(paramTypes);
			Object object = constructor.newInstance(context);

			mPowerProfile = object;
		}catch (Exception e) {
			e.printStackTrace();
		}
		float f = -1;
		try {

			Class PowerProfile = Class.forName("com.android.internal.os.PowerProfile");
			Class paramTypes[] = new Class[]{String.class};

			// The "battery.capacity" value comes back as a Double and is narrowed to float.
			Method method = PowerProfile.getMethod("getAveragePower", paramTypes);

			String s = "battery.capacity";
			Object args[] = new Object[1];
			args[0] = s;
			Object object = method.invoke(mPowerProfile, args);

			Double d = (Double) object;
			f = (float) (d.doubleValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * Integer percent of level over scale, for example level 37 of scale 50 gives 74. Returns -1
	 * while level is unset. scale must be non-zero once level is set.
	 */
	public int getLevelPercent() {
		if (level >= 0)
			return level * 100 / scale;
		else
			return -1;
	}

	/**
	 * 0 means the device runs on battery. Any other unlisted value, including the -1 default,
	 * gives the unknown text.
	 */
	public String getPluggedText() {
		String s;
		switch (plugged) {
		case android.os.BatteryManager.BATTERY_PLUGGED_AC:
			s = "AC充电器";
			break;
		case android.os.BatteryManager.BATTERY_PLUGGED_USB:
			s = "USB线";
			break;
		case android.os.BatteryManager.BATTERY_PLUGGED_WIRELESS:
			s = "无线";
			break;
		case 0:
			s = "电池";
			break;
		default:
			s = "未知";
			break;
		}
		return s;
	}

	/**
	 * Unlisted health codes, including the -1 default, give the unknown text.
	 */
	public String getHealthText() {
		String s;
		switch (health) {
		case android.os.BatteryManager.BATTERY_HEALTH_COLD:
			s = "低温";
			break;
		case android.os.BatteryManager.BATTERY_HEALTH_DEAD:
			s = "损坏";
			break;
		case android.os.BatteryManager.BATTERY_HEALTH_GOOD:
			s = "正常";
			break;
		case android.os.BatteryManager.BATTERY_HEALTH_OVERHEAT:
			s = "过热";
			break;
		case android.os.BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			s = "过压";
			break;
		case android.os.BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			s = "未知错误";
			break;
		default:
			s = "未知";
			break;
		}
		return s;
	}

	/**
	 * Unlisted status codes, including the -1 default, give the unknown text.
	 */
	public String getStatusText() {
		switch (status) {
		case android.os.BatteryManager.BATTERY_STATUS_CHARGING:
			return "正在充电";
		case android.os.BatteryManager.BATTERY_STATUS_DISCHARGING:
			return "正在放电";
		case android.os.BatteryManager.BATTERY_STATUS_FULL:
			return "已充满";
		case android.os.BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			return "未充电";
		}
		return "未知";
	}

	public int getChargeCycles() {
		int val = 0;
		return val;
	}

	public BatteryInfo() {

	}
}
