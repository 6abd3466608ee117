package GALRALOR;

import java.util.ArrayList;

/**
 * Provides information about the overall CPU and SoC
 */
public class CpuEntry {
	
	public String vendor = "";
	
	public String brand = "";
	
	public String codeName = "";
	
	public String architectureName = "";
	
	public String socArchitecture = "";
	
	public String hardware = "";
	
	public int cacheSize = 0;
	
	public int amountOfCores = 1;
	
	public int processNode = -1;
	
	public int logoIndex = 0;
	
	public int[] frequencyTable = null;
	
	public int bigLittleMode = 0;
	
	public CpuInfoBase firstCluster = null;
	
	public CpuInfoBase secondCluster = null;

	public CpuInfoBase thirdCluster = null;
	
	public CpuInfoBase fourthCluster = null;
	
	public String gpuVendor = "";
	
	public String gpuRenderer = "";
	
	public int gpuClock = -1;
	
	public int gpuMaxClock = -1;
	
	public int gpuLoad = -1;
	
	public ArrayList coreList = new ArrayList();

	public int physicalId = -1;

	/**
	 * Sums only the first two clusters. firstCluster must be non-null. A sum of zero or less
	 * returns amountOfCores, which is 1 unless changed.
	 */
	public int getCoreCount() {
		int res = 0;
		if (firstCluster.numCores > 0)
			res += firstCluster.numCores;
		if (secondCluster != null)
			if (secondCluster.numCores > 0)
				res += secondCluster.numCores;
		if (res <= 0)
			return amountOfCores;
		return res;
	}

}
