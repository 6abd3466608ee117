package GALRALOR;

/**
 * Provides basic information about a class of CPUs.
 */
public class CpuInfoBase {
	/** The number of cores in this cluster */
	public int numCores = 0;

	/** Display name */
	public String name = "";

	/** Friendly name */
	public String codeName = "";

	/** Revision, e.g. "r2p1" */
	public String revisionName = "";

	/** Min frequency */
	public int minClock = -1;

	/** Max frequency */
	public int maxClock = -1;
	
	/**
	 * Defaults for subclasses that have no id or description. ArmCoreSet overrides getId.
	 */
	public String getId() {
		return "";
	}

	public String getDescription() {
		return "";
	}

}
