/*
 * Holds x86 identification fields and a raw list of CacheDescriptor entries, and turns those
 * entries into a CacheInfo for a given cache type and level; the id is family.model.stepping in
 * hex.
 */
package GALRALOR;

import java.util.ArrayList;

class X86CoreSet extends CpuInfoBase {
	public int vendor = -1, family = -1, model = -1, stepping = -1, revision = -1;
	
	public ArrayList entries = new ArrayList();

	public int signature = -1, physicalCores = 0;

	public X86CoreSet() {}

	// Counts distinct cache instances by grouping APIC ids on the power-of-two sharing boundary
	public CacheInfo buildCacheInfo(int cacheType, int cacheLevel, int sharingCount, int cacheSize)
	{
		int[] seenBases = new int[this.entries.size()];
		for (int i = 0; i < seenBases.length; i++) 
			seenBases[i] = -1;
		int count = 0;
		for (CacheDescriptor descriptor: (ArrayList<CacheDescriptor>)this.entries) 
			if (descriptor.apicId >= 0)
			{
				// A sharingCount of 2 gives mask 1, so APIC ids 0,1,2,3 fall on bases 0,0,2,2 and
				// count two instances; seenBases is sized to the entry count, so it cannot
				// overflow.
				int mask = CPUID.sysfsReader.nextPowerOfTwo(sharingCount) - 1;
				int base = descriptor.apicId & (~mask);
				boolean found = false;
				for (int n = 0; n < count; n++) 
					if (seenBases[n] == base)
						found = true;						
				if (!found) 
				{
					seenBases[count] = base;
					count++;
				}
			}
		// Null when no descriptor has an APIC id.
		return (count > 0) ? new CacheInfo(count, cacheType, cacheLevel, cacheSize) : null;
	}
	
	@Override
	public String getId()
	{
		// Any of these fields still at -1 gives an empty id.
		if ((family >= 0) && (model >= 0) && (stepping >= 0))
			return ""+Integer.toHexString(family)+"."+Integer.toHexString(model)+"."+Integer.toHexString(stepping);
		else
			return "";
	}
	
	@Override
	public String getDescription()
	{
		return getId();
	}
}
