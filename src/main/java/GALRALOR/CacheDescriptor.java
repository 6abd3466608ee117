package GALRALOR;

class CacheDescriptor {
	/**
	 * apicId -1 marks a descriptor that is never counted as a cache instance.
	 */
	public int apicId = -1, level, size, ways, partitions, lineSize;
	public int packageId, coreId, threadId, coresPerPackage, logicalPerPackage;
	public CacheDescriptor()
	{
		level = 0;
		size = 0;
		ways = 1;
		partitions = 1;
		lineSize = 1;
		coresPerPackage = 1;
		logicalPerPackage = 1;
	}
}
