package GALRALOR;

/**
 * Holds only the base defaults: zero cores, empty names and -1 frequencies.
 */
class PlaceholderCpuInfo extends CpuInfoBase {
		public PlaceholderCpuInfo() {
		}
	}
