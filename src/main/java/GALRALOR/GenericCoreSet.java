/*
 * Cluster record with only the fields and defaults it inherits.
 */
package GALRALOR;

class GenericCoreSet extends CpuInfoBase {
		public GenericCoreSet() {
		}
	}
