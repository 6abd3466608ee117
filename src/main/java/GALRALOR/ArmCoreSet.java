/*
 * Describes one core cluster by five integer codes and turns them into text. getId joins the codes
 * as dotted hex once all are set. getProcessorName picks a vendor and model label, by implementer
 * and then by part, or by architecture for one implementer, and copies any label it finds into the
 * inherited name field.
 */
package GALRALOR;

class ArmCoreSet extends CpuInfoBase {
		
		/**
		 * All five codes start at -1, meaning unset, and stay so until a caller assigns them;
		 * getId checks every one of them.
		 */
		public int implementer = -1;
		
		public int architecture = -1;

		public int variant = -1;

		public int part = -1;

		public int revision = -1;

		@Override
		public String getId() {
			// Any code that is still negative makes the id empty, so a partly filled cluster never
			// yields a partial id.
			if (implementer < 0 || variant < 0 || architecture < 0 || part < 0 || revision < 0)
				return "";
				
			// The order is implementer, variant, architecture, part, revision, which is not the
			// field order. Hex is lowercase without padding, so 0x41, 0, 7, 0xc07 and 3 give
			// "41.0.7.c07.3".
			return "" + Integer.toHexString(implementer) + "." + Integer.toHexString(variant) + "." + Integer.toHexString(architecture) + "." + Integer.toHexString(part) + "." + Integer.toHexString(revision);
		}

		public String getProcessorName() {
			String s = "";
			// An implementer with no case leaves s empty. A known implementer with an unlisted
			// part still gets a label: the vendor word, then "0x", then the part in hex, so part
			// 0xabc gives a label ending in "0xabc".
			switch (implementer) {

			case 0x41:
				switch (part) {
					case 0x920:
						s = "ARM" + " " + "ARM920T";
						break;
					case 0x926:
						s = "ARM" + " " + "ARM926EJ";
						break;
					case 0xb36:
						s = "ARM" + " " + "ARM1136";
						break;
					case 0xb56:
						s = "ARM" + " " + "ARM1156";
						break;
					case 0xb76:
						s = "ARM" + " " + "ARM1176";
						break;
					case 0xc05:
						s = "ARM" + " " + "Cortex-A5";
						break;
					case 0xc07:
						s = "ARM" + " " + "Cortex-A7";
						break;
					case 0xc08:
						s = "ARM" + " " + "Cortex-A8";
						break;
					case 0xc09:
						s = "ARM" + " " + "Cortex-A9";
						break;
					case 0xc0c:
						s = "ARM" + " " + "Cortex-A12";
						break;
					case 0xc0e:
						s = "ARM" + " " + "Cortex-A17";
						break;
					case 0xc0f:
						s = "ARM" + " " + "Cortex-A15";
						break;
					case 0xc14:
						s = "ARM" + " " + "Cortex-R4";
						break;
					case 0xc15:
						s = "ARM" + " " + "Cortex-R5";
						break;
					case 0xc20:
						s = "ARM" + " " + "Cortex-M0";
						break;
					case 0xc21:
						s = "ARM" + " " + "Cortex-M1";
						break;
					case 0xc23:
						s = "ARM" + " " + "Cortex-M3";
						break;
					case 0xc24:
						s = "ARM" + " " + "Cortex-M4";
						break;
					case 0xd03:
						s = "ARM" + " " + "Cortex-A53";
						break;
					case 0xd07:
						s = "ARM" + " " + "Cortex-A57";
						break;
					case 0xd08:
						s = "ARM" + " " + "Cortex-A72";
						break;
					default:
						s = "ARM" + " " + "0x" + Integer.toHexString(part);
						break;
				}
				break;

			case 0x51:
				switch (part) {
					case 0x0f:
						s = "Qualcomm" + " " + "Snapdragon S1/S2";
						break;
					case 0x2d:
						s = "Qualcomm" + " " + "Snapdragon S2/S3";
						break;
					case 0x4d:
						s = "Qualcomm" + " " + "Snapdragon S4";
						break;
					case 0x6f:
						s = "Qualcomm" + " " + "Snapdragon 200/400/600/800";
						break;
					default:
						s = "Qualcomm" + " " + "0x" + Integer.toHexString(part);
						break;
				}
				break;

			case 0x53:
				switch (part) {
					case 0x01:
						s = "Samsung" + " " + "Exynos M1";
						break;
					default:
						s = "Samsung" + " " + "0x" + Integer.toHexString(part);
						break;
				}
				break;

			case 0x56:
				s = "Marvell" + " " + "0x" + Integer.toHexString(part);
				break;

			case 0x44:
				s = "Digital" + " " + "0x" + Integer.toHexString(part);
				break;

			case 0x69:
				s = "Intel" + " " + "0x" + Integer.toHexString(part);
				break;
				
			case 0x4D:
				s = "Motorola" + " " + "0x" + Integer.toHexString(part);
				break;
				
			// For this implementer the name comes from architecture, not from part.
			case 0x4E:
				switch (architecture) {
				case 0x8:
					s = "NVIDIA" + " " + "Tegra K1";
					break;
				default:
					// Here the fallback prints architecture in hex, not part.
					s = "NVIDIA" + " " + "0x" + Integer.toHexString(architecture);
					break;
				}
				break;

			}

			// name changes only when a vendor matched, so an unmatched call keeps the
			// earlier name.
			if (s != "")
				name = s;

			return s;
		}

		public ArmCoreSet() {
		}

	}
