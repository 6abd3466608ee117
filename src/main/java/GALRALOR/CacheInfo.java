package GALRALOR;

/**
 * One cache row: how many instances of it the SoC has, its type (1 data, 2 instruction, 3
 * unified), its level and its size in KB.
 */
public class CacheInfo {
	private static final String[] LEVEL_NAMES = { "零", "一", "二", "三", "四" };

	public int count;
	public int type;
	public int level;
	public String levelName;
	public int sizeKb;

	public CacheInfo(int count, int type, int level, int sizeKb) {
		this.count = count;
		this.type = type;
		this.level = level;
		this.levelName = (level >= 0 && level < LEVEL_NAMES.length) ? LEVEL_NAMES[level] : String.valueOf(level);
		this.sizeKb = sizeKb;
	}
}
