package GALRALOR;

import java.util.ArrayList;

/**
 * Provides information about the overall CPU and SoC
 */
public class ProcessorInfo {
	
	public String vendor = "";
	
	public String brand = "";
	
	public String codeName = "";
	
	public String architectureName = "";
	
	public String socName = "";
	
	public String hardware = "";
	
	public int cacheSize = 0;
	
	public int defaultCoreCount = 1;
	
	public int maxFreq = -1;
	
	public int bigCoreCount = 0;
	
	public int[] frequencyTable = null;
	
	public int littleCoreCount = 0;
	
	public CpuInfoBase firstCluster = null;
	
	public CpuInfoBase secondCluster = null;

	public CpuInfoBase thirdCluster = null;
	
	public CpuInfoBase fourthCluster = null;
	
	public String serial = "";
	
	public String description = "";
	
	public int familyId = -1;
	
	public int modelId = -1;
	
	public int steppingId = -1;
	
	public ArrayList coreList = new ArrayList();

	/**
	 * Sums only the first two clusters. firstCluster must be non-null. A sum of zero or less
	 * returns defaultCoreCount, which is 1 unless changed.
	 */
	public int getCoreCount() {
		int res = 0;
		if (firstCluster.coreCount > 0)
			res += firstCluster.coreCount;
		if (secondCluster != null)
			if (secondCluster.coreCount > 0)
				res += secondCluster.coreCount;
		if (res <= 0)
			return defaultCoreCount;
		return res;
	}

}
