package GALRALOR;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads /proc/stat and computes the total CPU usage (all cores) since the previous sample
 */
public class CpuUsageMonitor {

	/**
	 * Instantiate new monitor covering the current timespan
	 */
	public CpuUsageMonitor() {
		// The first sample only sets the baseline. Its usage covers everything since the counters
		// started.
		sample();
	}
	
	public long lastTotal = 0;
	public long lastIdle = 0;
	
	/**
	 * CPU usage in percent
	 */
	public long usage = 0;
	
	private void sample() {
		try {
			BufferedReader statReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
			String load = statReader.readLine();
			statReader.close();
			// The first line starts with "cpu" and two spaces, so toks[1] is empty and the
			// counters start at toks[2]. toks[5] is the idle counter.
			String[] toks = load.split(" ");
			long total = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
			long idle = Long.parseLong(toks[5]);
			// Busy share of the interval, for example busy delta 300 and idle delta 700 give 30.
			// Two identical samples give 0/0, which is NaN and casts to 0.
			usage = (long) ((total - lastTotal) * 100f / (total - lastTotal + idle - lastIdle));
			lastTotal = total;
			lastIdle = idle;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Reads /proc/stat and updates the monitor; the result is clamped to [0..100]
	 */
	public long getUsage() {
		sample();
		if (usage < 0)
			usage = 0;
		if (usage > 100)
			usage = 100;
		return usage;
	}
		

}
