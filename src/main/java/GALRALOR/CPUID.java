/*
 * Collects hardware details of an Android device and turns them into a plain-text report held in
 * the report field. One shared CPUID object, reached through getInstance, owns a CPU topology
 * detector, battery info and a receiver built with a back reference to it. detect must run before
 * deviceInfo is set. buildReport walks the detector's sockets, Build fields, battery capacity,
 * cpuinfo text and a long list of sysfs files, while refresh re-reads values that change over
 * time. The storage and memory helpers query StatFs, ActivityManager and /proc/meminfo on their
 * own, and the static block loads the native library behind iCPUID.
 */
package GALRALOR;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Fields are public and mutable; callers read cpuTopology, deviceInfo and report directly after
 * calling detect or buildReport.
 */
public class CPUID{
	
	/**
	 * attributes
	 */
	private static CPUID instance = null;
	/**
	 * Built in the constructor with a reference back to this object; nothing in this class
	 * registers it with a Context, so that is left to callers.
	 */
	public BroadcastReceiver batteryReceiver = null;
	public CpuDetector cpuTopology = null;
	public BatteryInfo batteryInfo = null;
	public DeviceSpecs deviceInfo = null;
	public List<Sensor> sensorList = null;
	public String glVersion = "";
	/**
	 * Holds the output of the latest buildReport call; each call clears and rebuilds it, and it
	 * stays empty until the first call.
	 */
	public String report = "";
	/**
	 * These static settings belong to the class, not the instance, so they keep their values when
	 * resetInstance drops the singleton.
	 */
	public static int temperatureUnit = 0;
	public static boolean showGpuInfo = true;
	public static boolean showCpuLoad = true;
	public static boolean showSensors = true;
	/**
	 * Shared by every instance and created once when the class initializes; buildReport uses it
	 * for every file read.
	 */
	public static SysfsReader sysfsReader = new SysfsReader();
	
	/**
	 * load native lib
	 */
	static {
		// If the library cannot be loaded, class initialization fails with an UnsatisfiedLinkError
		// and no member of the class is usable, including getInstance.
		System.loadLibrary("cpuid");
		instance = null;
	}
	
	/**
	 * deviceInfo stays null until detect has run.
	 */
	private CPUID() {
		// The receiver gets this object at construction, so it stays tied to this instance even
		// after resetInstance replaces the singleton.
		batteryReceiver = new BatteryReceiver(this);
		cpuTopology = new CpuDetector();
		batteryInfo = new BatteryInfo();
		sensorList = null;
	}
	
	/**
	 * get instance (singleton)
	 * @return instance
	 */
	public static CPUID getInstance() {
		// The first call builds the object and later calls return that same object until
		// resetInstance clears the static reference.
		if (instance == null) {
			instance = new CPUID();
		}
		return instance;
	}
	
	/**
	 * native cpuid wrapper
	 * @param eax
	 * @param ecx
	 * @param regs
	 */
	public static native int iCPUID(int eax, int ecx, int[] regs);
	
	/**
	 * reset instance
	 */
	public void resetInstance()
	{
		// Only the static reference is dropped: holders of the old object keep using it, and the
		// next getInstance builds a new detector and battery object, while the static flags and
		// sysfsReader stay as they were.
		instance = null;
	} 

	/**
	 * get display real width and height
	 * @param activity
	 * @param wh receives width and height
	 */
	public void getDisplaySize(Activity activity, int[] wh)
	{
		// The metrics size is the fallback result when neither reflective lookup below applies or
		// succeeds, for example below API 14.
		DisplayMetrics dm = new DisplayMetrics();
		Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		
		int d_width = dm.widthPixels;
	    int d_height = dm.heightPixels;
	    
	    // On API 14 to 16, getRawWidth and getRawHeight are not in the public SDK, so they are
	    // looked up by reflection; if either lookup or call throws, the metrics size is kept.
	    if((Build.VERSION.SDK_INT >= 14) && (Build.VERSION.SDK_INT < 17)) {
	        try {
	        	Method mGetRawW = Display.class.getMethod("getRawWidth");
	        	d_width = (Integer) mGetRawW.invoke(display);
	        	Method mGetRawH = Display.class.getMethod("getRawHeight");
	        	d_height = (Integer) mGetRawH.invoke(display);
	        } catch (Exception e) {
	        	//ignored, keeps the metrics size
	        }
	    }
	    
	    // From API 17 on, getRealSize fills a Point, called through reflection like the branch
	    // above; a failure keeps whatever size the earlier steps produced.
	    if ((Build.VERSION.SDK_INT >= 17)) {
	        try {
	            Point realSize = new Point();
	        	Method mGetRealSize = Display.class.getMethod("getRealSize", Point.class);
	        	mGetRealSize.invoke(display, realSize);
	        	d_width = realSize.x;
	        	d_height = realSize.y;
	        } catch (Exception e) {
	        	//ignored, keeps the previous size
	        }
	    }
	    
	    // wh must have at least two slots: index 0 receives the width and index 1 the height, and
	    // a shorter array throws ArrayIndexOutOfBoundsException.
	    wh[0] = d_width;
	    wh[1] = d_height;
	}
	
	/**
	 * detect all hardware infos
	 * @param context
	 */
	public void detect(Context context) {
		//detect cpu topology and battery info
		cpuTopology.detect();
		// Runs after the topology detection and before the device profile is loaded; its result is
		// not kept here.
		batteryInfo.getChargeCycles();
		//load device profile
		deviceInfo = new DeviceSpecs(context);
		// Only this local copy may change; Build.MODEL itself stays the same for the report.
		String model = Build.MODEL;
		//special case for D5503 with a 720 px display
		if (model.equals("D5503")) {
			int[] wh = new int[2];
			// For this model the context is cast to Activity, so callers must pass an Activity or
			// get a ClassCastException; other models never reach the cast.
			this.getDisplaySize((Activity) context, wh);
			// Either dimension is checked, so a 720x1280 portrait size and a 1280x720 landscape
			// size both switch to the D5503-C profile.
			if ((wh[0] == 720) || (wh[1] == 720)) {
				model = "D5503-C";
			}
		}
		// loadSpecs receives the possibly adjusted model string, not Build.MODEL.
		deviceInfo.loadSpecs(model);
	}
	
	/**
	 * to build a report
	 * @param context
	 */
	public void buildReport(Context context) {
		// Starts empty so repeated calls don't append to an older report.
		report = "";
		/**
		 * start cpu info
		 */
		report += "CPUs : " + this.cpuTopology.coreCount + "\n";
		report += "SoCs : " + this.cpuTopology.sockets.size() + "\n";
		// Each element of sockets is cast to CpuEntry, so the list must hold only CpuEntry objects
		// or the cast throws.
		for (int i = 0; i < this.cpuTopology.sockets.size(); i++) {
			CpuEntry cpu = (CpuEntry) this.cpuTopology.sockets.get(i);
			report += "\n";
			report += "CPU " + i + " : " + cpu.physicalId + "\n";
			//compute name
			String name = "";
			// A non-empty brand wins; otherwise the cluster names are joined, so clusters named X
			// and Y with an empty brand give "Name : X+Y".
			if (!"".equals(cpu.brand)) {
				name += cpu.brand;
			} else {
				name += cpu.firstCluster.name;
				if (cpu.secondCluster != null) {
					name += "+";
					name += cpu.secondCluster.name;
				}
			}
			report += "Name : " + name + "\n";
			if (cpu.architectureName != "") {
				report += "Model : " + cpu.architectureName + "\n";
			}
			report += "CPUs : " + cpu.amountOfCores + "\n";
			report += "\n";
			if (cpu.firstCluster != null) {
				report += " Core set 0 : " + cpu.firstCluster.name + "\n";
				report += " Core set 0 Nb Cores : " + cpu.firstCluster.numCores + "\n";
				// The integer division drops the remainder, so a maxClock of 1512000 prints as
				// 1512 MHz; unlike core set 1, this line is written even when the clock is 0.
				report += " Core set 0 Max Clock : " + (cpu.firstCluster.maxClock / 1000) + " MHz" + "\n";
				if  (cpu.firstCluster instanceof ArmCoreSet) {
					ArmCoreSet arm = (ArmCoreSet) cpu.firstCluster;
					// Each ID line is skipped when its value is negative; the others print in hex
					// except variant and revision, so an implementer of 255 prints as 0xff.
					if (arm.implementer >= 0) {
						report += "Core set 0 Impl.id : 0x" + Integer.toHexString(arm.implementer) + "\n";
					}
					if (arm.architecture >= 0) {
						report += "Core set 0 Arch.id : 0x" + Integer.toHexString(arm.architecture) + "\n";
					}
					if (arm.variant >= 0) {
						report += "Core set 0 Var.id : " + arm.variant + "\n";
					}
					if (arm.part >= 0) {
						report += "Core set 0 Part.id : 0x" + Integer.toHexString(arm.part) + "\n";
					}
					if (arm.revision >= 0) {
						report += "Core set 0 Rev.id : " + arm.revision + "\n";
					}
					if (arm.revisionName != "") {
						report += "Core set 0 Revision : " + arm.revisionName + "\n";
					}
				} else if  (cpu.firstCluster instanceof X86CoreSet) {
					X86CoreSet x86 = (X86CoreSet) cpu.firstCluster;
					// The three values are joined in hex with dots, so family 6, model 30 and
					// stepping 1 print as 6.1e.1.
					report += "Core set 0"
							+ " Family.Model.Stepping : " + Integer.toHexString(x86.family)
							+ "." + Integer.toHexString(x86.model)
							+ "." + Integer.toHexString(x86.stepping)
							+ "\n";
				}
				report += "\n";
			}
			if (cpu.secondCluster != null) {
				report += " Core set 1 : " + cpu.secondCluster.name + "\n";
				report += " Core set 1 NbCores : " + cpu.secondCluster.numCores + "\n";
				// The clock line for core set 1 appears only for a positive maxClock.
				if (cpu.secondCluster.maxClock > 0) {
					report += " Core set 1 Max Clock : " + (cpu.secondCluster.maxClock / 1000) + " MHz" + "\n";
				}
				// There is no x86 branch for core set 1, so an x86 second cluster shows only its
				// name, core count and clock.
				if  (cpu.secondCluster instanceof ArmCoreSet) {
					ArmCoreSet arm = (ArmCoreSet) cpu.secondCluster;
					if (arm.implementer >= 0) {
						report += "Core set 1 Impl.id : 0x" + Integer.toHexString(arm.implementer) + "\n";
					}
					if (arm.architecture >= 0) {
						report += "Core set 1 Arch.id : 0x" + Integer.toHexString(arm.architecture) + "\n";
					}
					if (arm.variant >= 0) {
						report += "Core set 1 Var.id : " + arm.variant + "\n";
					}
					if (arm.part >= 0) {
						report += "Core set 1 Part.id : 0x" + Integer.toHexString(arm.part) + "\n";
					}
					if (arm.revision >= 0) {
						report += "Core set 1 Rev.id : " + arm.revision + "\n";
					}
					if (arm.revisionName != "") {
						report += "Core set 1 Revision : " + arm.revisionName + "\n";
					}
				}
				report += "\n";
			}
			//compute arch text
			String arch = "";
			// A non-empty socArchitecture is used as is; otherwise the text is built from the
			// clusters, for example "4x N @1.50 GHz+4x M @800 MHz".
			if (!"".equals(cpu.socArchitecture)) {
				arch += cpu.socArchitecture;
			} else {
				// The core set 0 fields are read without a null check, so this fallback needs
				// firstCluster to be set; the same holds for the name at the top of the loop.
				if (cpu.firstCluster.numCores > 0) {
					arch += Integer.toString(cpu.firstCluster.numCores) + "x ";
				}
				arch += cpu.firstCluster.name;
				if (cpu.firstCluster.maxClock > 0) {
					// At 1000000 and above the value is shown in GHz with two decimals, so 1500000
					// gives 1.50 GHz; below that it is shown in whole MHz, so 800000 gives 800
					// MHz.
					if (cpu.firstCluster.maxClock >= 1000000) {
						// String.format uses the default locale, so the decimal separator can be a
						// comma on some devices.
						arch += " @" + (String.format("%.02f",(float) cpu.firstCluster.maxClock / 1E06)) + " GHz";
					} else {
						arch += " @" + (cpu.firstCluster.maxClock / 1000) + " MHz";
					}
				}
				if (cpu.secondCluster != null) {
					arch += "+";
					if (cpu.secondCluster.numCores > 0) {
						arch += Integer.toString(cpu.secondCluster.numCores) + "x ";
					}
					arch += cpu.secondCluster.name;
					if (cpu.secondCluster.maxClock > 0) {
						if (cpu.secondCluster.maxClock >= 1000000) {
							arch += " @" + (String.format("%.02f",(float) cpu.secondCluster.maxClock / 1E06)) + " GHz";
						} else {
							arch += " @" + (cpu.secondCluster.maxClock / 1000) + " MHz";
						}
					}
				}
			}
			report += "Arch : " + arch + "\n";
			//end
			report += "Codename : " + cpu.codeName + "\n";
			// The process line is written only when processNode is positive.
			if (cpu.processNode > 0) {
				report += "Process : " + cpu.processNode + " nm" + "\n";
			}
			report += "GPU Vendor : " + cpu.gpuVendor + "\n";
			report += "GPU Renderer : " + cpu.gpuRenderer + "\n";
		}
		report += "\n";
		/**
		 * end cpu info
		 */
		/**
		 * start device info
		 */
		report += "Model : " + Build.MODEL + " (" + Build.PRODUCT + ")" + "\n";
		report += "Manufacturer : " + Build.MANUFACTURER + "\n";
		report += "Board : " + Build.BOARD + "\n";
		report += "Hardware : " + Build.HARDWARE + "\n";
		report += "Android Ver. : " + Build.VERSION.RELEASE + "\n";
		// The value comes from the Java os.arch system property, not from a kernel query.
		report += "Kernel Arch. : " + System.getProperty("os.arch") + "\n";
		/**
		 * end device info
		 */
		/**
		 * start battery info
		 */
		report += "\n";
		// The cast drops any fraction, so a capacity of 2999.9 prints as 2999.
		report += "Battery capacity : " + (int) this.batteryInfo.getCapacityMah(context) + "\n";
		/**
		 * end battery info
		 */
		/**
		 * start cpuinfos
		 */
		report += "\n";
		report += "--- CPUInfos ---\n";
		// The whole cpuinfo text from the shared reader is inserted before the numbered debug
		// lines.
		report += sysfsReader.getCpuInfoText() + "\n";
		/**
		 * end cpuinfos
		 */
		/**
		 * start sysfs reads
		 */
		report += "--- Debug Infos ---\n";
		// The number before each value identifies the source path in the output, so 4= means
		// max_gpuclk and 13= means the dfrgx cur_freq.
		try {
			String value = "";
			value = sysfsReader.readFirstLine("/sys/devices/system/gpu/freq_table");
			if (value != "") {
				report += "1=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/class/misc/gpu_clock_control/gpu_control");
			if (value != "") {
				report += "2=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/gpu_cur_freq");
			if (value != "") {
				report += "3=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/class/kgsl/kgsl-3d0/max_gpuclk");
			if (value != "") {
				report += "4=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/class/kgsl/kgsl-3d0/gpubusy");
			if (value != "") {
				report += "5=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/module/msm_thermal/parameters/temp_threshold");
			if (value != "") {
				report += "6=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/module/msm_kgsl_core/parameters/up_threshold");
			if (value != "") {
				report += "7=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies");
			if (value != "") {
				report += "8=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/class/kgsl/kgsl-3d0/kgsl/kgsl-3d0/min_pwrlevel");
			if (value != "") {
				report += "9=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/kernel/tegra_gpu/gpu_rate");
			if (value != "") {
				report += "10=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/kernel/tegra_gpu/gpu_available_rates");
			if (value != "") {
				report += "11=" + value + "\n";
			}
			
			value = sysfsReader.readFirstLine("/sys/class/misc/mali0/device/clock");
			if (value != "") {
				report += "12=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/class/misc/mali0/device/utilization");
			if (value != "") {
				report += "12.1=" + value + "\n";
			}
			
			value = sysfsReader.readFirstLine("/sys/class/devfreq/dfrgx/cur_freq");
			if (value != "") {
				report += "13=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/class/devfreq/dfrgx/min_freq");
			if (value != "") {
				report += "14=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/class/devfreq/dfrgx/max_freq");
			if (value != "") {
				report += "14.1=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/devices/platform/gpusysfs/gpu_clock");
			if (value != "") {
				report += "15=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/class/devfreq/devfreq-vpu.0/cur_freq");
			if (value != "") {
				report += "15.1=" + value + "\n";
			}
			
			value = sysfsReader.readFirstLine("/sys/class/devfreq/ddrfreq/cur_freq");
			if (value != "") {
				report += "16=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/class/devfreq/ddrfreq/min_freq");
			if (value != "") {
				report += "17=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/class/devfreq/ddrfreq/max_freq");
			if (value != "") {
				report += "18=" + value + "\n";
			}
			value = sysfsReader.readFirstLine("/sys/class/devfreq/ddrfreq/available_frequencies");
			if (value != "") {
				report += "19=" + value + "\n";
			}
			report += "\n";
			
			// The temperature is read into value first and the zone type is read separately as a
			// label, so zone 0 with type cpu and temp 45000 gives "20=cpu=45000"; zones 0 to 17
			// map to keys 20 to 37.
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone0/temp")) != "") {
				report += "20=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone0/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone1/temp")) != "") {
				report += "21=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone1/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone2/temp")) != "") {
				report += "22=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone2/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone3/temp")) != "") {
				report += "23=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone3/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone4/temp")) != "") {
				report += "24=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone4/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone5/temp")) != "") {
				report += "25=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone5/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone6/temp")) != "") {
				report += "26=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone6/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone7/temp")) != "") {
				report += "27=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone7/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone8/temp")) != "") {
				report += "28=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone8/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone9/temp")) != "") {
				report += "29=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone9/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone10/temp")) != "") {
				report += "30=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone10/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone11/temp")) != "") {
				report += "31=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone11/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone12/temp")) != "") {
				report += "32=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone12/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone13/temp")) != "") {
				report += "33=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone13/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone14/temp")) != "") {
				report += "34=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone14/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone15/temp")) != "") {
				report += "35=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone15/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone16/temp")) != "") {
				report += "36=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone16/type") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone17/temp")) != "") {
				report += "37=" + sysfsReader.readFirstLine("/sys/class/thermal/thermal_zone17/type") + "=" + value + "\n";
			}
			
			// hwmon0 to hwmon2 expose soc_temp_input under their device directory and take the
			// label from device/name there, giving keys 40 to 42.
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon0/device/soc_temp_input")) != "") {
				report += "40=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon0/device/name") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon1/device/soc_temp_input")) != "") {
				report += "41=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon1/device/name") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon2/device/soc_temp_input")) != "") {
				report += "42=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon2/device/name") + "=" + value + "\n";
			}
			
			// hwmon0 to hwmon10 map to keys 50 to 60; the label is read from name in the hwmon
			// directory itself, not from the device subdirectory used above.
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon0/temp1_input")) != "") {
				report += "50=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon0/name") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon1/temp1_input")) != "") {
				report += "51=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon1/name") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon2/temp1_input")) != "") {
				report += "52=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon2/name") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon3/temp1_input")) != "") {
				report += "53=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon3/name") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon4/temp1_input")) != "") {
				report += "54=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon4/name") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon5/temp1_input")) != "") {
				report += "55=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon5/name") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon6/temp1_input")) != "") {
				report += "56=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon6/name") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon7/temp1_input")) != "") {
				report += "57=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon7/name") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon8/temp1_input")) != "") {
				report += "58=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon8/name") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon9/temp1_input")) != "") {
				report += "59=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon9/name") + "=" + value + "\n";
			}
			if ((value = sysfsReader.readFirstLine("/sys/class/hwmon/hwmon10/temp1_input")) != "") {
				report += "60=" + sysfsReader.readFirstLine("/sys/class/hwmon/hwmon10/name") + "=" + value + "\n";
			}
			report += "\n";
	        // One line per core index up to coreCount, so a coreCount of 4 writes clock0 to
	        // clock3; an exception here stops the loop but keeps the earlier lines.
	        for (int i = 0; i < this.cpuTopology.coreCount; i++) {
	        	report += "clock" + i + "=" + this.cpuTopology.getMaxCoreFreq(i) + "\n";
	        }
		} catch (Exception e) {
			//ignored, the report keeps what was read so far
		}
		/**
		 * end sysfs reads
		 */
	}
	
	/**
	 * get data storage total in GB
	 */
	public float getStorageTotalGb() {
		// Measures the data partition returned by Environment.getDataDirectory.
		File root = Environment.getDataDirectory();
	    StatFs stat = new StatFs(root.getPath());
	    long blockSize = stat.getBlockSize();
	    long totalBlocks = stat.getBlockCount();
	    // Both counts are held as long before multiplying, so partitions larger than 2 GB don't
	    // overflow an int.
	    long value = totalBlocks * blockSize;
	    // The byte count is divided by 1024 three times, so 4096-byte blocks times 1000000 blocks
	    // give 4096000000 bytes, about 3.81.
	    return (float) value / 1024 / 1024 / 1024;
	}
	
	/**
	 * get data storage free in GB
	 */
	public float getStorageFreeGb() {
		File root = Environment.getDataDirectory();
	    StatFs stat = new StatFs(root.getPath());
	    long blockSize = stat.getBlockSize();
	    // getFreeBlocks counts every free block, including ones reserved from normal apps, so this
	    // can be larger than what an app can actually write.
	    long freeBlocks = stat.getFreeBlocks();
	    long value = freeBlocks * blockSize;
	    return (float) value / 1024 / 1024 / 1024;
	}
	
	/**
	 * get available RAM in MB
	 * @param context
	 */
    public int getAvailableMemoryMb(Context context) {
    	ActivityManager mi = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // availMem is in bytes, so 1610612736 becomes 1536 after the two divisions by 1024.
        mi.getMemoryInfo(info);		//bytes
        return (int) (info.availMem / 1024 / 1024);
    }
    
    /**
     * get total memory in MB
     */
	public int getTotalMemoryMb() {
		int value = 0;
		try {
		      // Only the first line of /proc/meminfo is read; on Linux that line is MemTotal.
		      RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
		      String load = reader.readLine();
		      reader.close();
		      // Get the Number value from the string
		      String[] tbStr = load.split(" kB");
		      tbStr = tbStr[0].split(" ");
		      value = Integer.parseInt(tbStr[tbStr.length - 1]);
	      
		      // Integer division happens before Math.round, so the value is already truncated:
		      // 1855820 becomes 1812.
		      value = Math.round(value / 1024);
		}
		catch (IOException ex) {
			// An IOException leaves value at 0; a line that does not parse as an int throws to the
			// caller instead.
			ex.printStackTrace();
		}
		return value;
	}
	
	/**
	 * refresh changing values
	 */
    public void refresh() {
		// Any exception is printed and swallowed, so a failed refresh keeps whatever values the
		// detector and battery objects held before.
		try {
			//cpu frequencies
			this.cpuTopology.fillCoreFrequencies();
			//battery charge cycles
			this.batteryInfo.getChargeCycles();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
