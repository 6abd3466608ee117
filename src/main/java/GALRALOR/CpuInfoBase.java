package GALRALOR;

/**
 * Provides basic information about a class of CPUs.
 */
public class CpuInfoBase {
	/** The number of cores in this cluster */
	public int coreCount = 0;

	/** Display name */
	public String displayName = "";

	/** Friendly name */
	public String codeName = "";

	/** Min frequency */
	public int minFrequency = -1;

	/** Max frequency */
	public int maxFrequency = -1;
	
	/**
	 * Defaults for subclasses that have no id or description. CpuIdentity overrides getId.
	 */
	public String getId() {
		return "";
	}

	public String getDescription() {
		return "";
	}

}
