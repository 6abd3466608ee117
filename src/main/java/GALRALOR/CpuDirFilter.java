package GALRALOR;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the cpuN folders of /sys/devices/system/cpu (cpu0, cpu1, ...), not cpufreq or cpuidle.
 */
class CpuDirFilter implements FileFilter {
	final CpuDetector owner;

	CpuDirFilter(CpuDetector owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File pathname) {
		return pathname.getName().matches("cpu[0-9]+");
	}
}
