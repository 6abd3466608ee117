/*
 * Tests the processor page at index 0. The first tests compare its rows with this machine's
 * /sys/devices/system/cpu directories and with the CPU-load setting. The others overwrite
 * processor 0's detected entry with fixed big.LITTLE values and rebuild the view. They then check
 * how clusters, clocks, caches, the GPU and the per-second refresh are formatted.
 */
package com.belsavan.app.cpuinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import GALRALOR.CPUID;
import GALRALOR.CacheInfo;
import GALRALOR.CpuEntry;
import GALRALOR.CpuInfoBase;

import android.view.LayoutInflater;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class SocPageTest extends AppTestBase {

	@Test
	public void socPageListsThisMachinesCoresAndGovernor() {
		CpuDetailFragment page = (CpuDetailFragment) Launcher.showPage(Launcher.launch(), 0);
		List<String> rows = Launcher.rows(page);
		// One core row is expected per cpuN directory; the pattern leaves out entries such as
		// cpufreq or cpuidle.
		int cpuDirs = new File("/sys/devices/system/cpu").listFiles(f -> f.getName().matches("cpu[0-9]+")).length;
		int coreRows = 0;
		for (String row : rows)
			if (row.startsWith("\t\tCPU "))
				coreRows++;
		assertEquals(cpuDirs, coreRows);
		assertEquals(cpuDirs, CPUID.getInstance().cpuTopology.coreCount);
		// The governor row is always the last one.
		assertTrue(rows.toString(), rows.get(rows.size() - 1).startsWith("变频控制器: "));
		assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.matches("CPU负载: \\d+ %")));
	}

	@Test
	public void cpuLoadRowNeedsItsSetting() throws Exception {
		// The third line, 0, turns CPU load off, so the page leaves out its row.
		writeFile("cpuz01.dat", "0\n1\n0\n1\n");
		List<String> rows = Launcher.rows(Launcher.showPage(Launcher.launch(), 0));
		assertFalse(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("CPU负载")));
	}

	/** Detected values of a big.LITTLE SoC, set on the shown page's CpuEntry. */
	private static CpuDetailFragment bigLittlePage() {
		CpuDetailFragment page = (CpuDetailFragment) Launcher.showPage(Launcher.launch(), 0);
		CpuEntry ci = CPUID.getInstance().cpuTopology.getProcessor(0);
		// Detection builds its strings at run time.
		ci.brand = new String("");
		ci.socArchitecture = new String("");
		ci.architectureName = "Exynos 5420";
		ci.firstCluster = new CpuInfoBase();
		ci.firstCluster.name = "ARM Cortex-A15";
		ci.firstCluster.numCores = 4;
		ci.firstCluster.minClock = 1000000;
		ci.firstCluster.maxClock = 1900000;
		ci.secondCluster = new CpuInfoBase();
		ci.secondCluster.name = "ARM Cortex-A7";
		ci.secondCluster.numCores = 4;
		ci.secondCluster.maxClock = 1300000;
		ci.thirdCluster = ci.firstCluster;
		ci.amountOfCores = 8;
		ci.bigLittleMode = 2;
		ci.logoIndex = 6;
		ci.processNode = 28;
		ci.gpuVendor = "ARM";
		ci.gpuRenderer = "Mali-T628";
		ci.gpuMaxClock = 533000000;
		ci.gpuClock = 350000000;
		ci.gpuLoad = 17;
		ci.frequencyTable = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		ci.coreList.clear();
		// These values map to rows as shown below: the first argument is a count, and 32 or 2048
		// is a size in KB. Type 1 becomes the L1 data row and type 2 the L1 instruction row. A
		// count of 8 gives "8 x 32 KB", while a count of 1 drops the multiplier and gives "2048
		// KB".
		ci.coreList.add(new CacheInfo(8, 1, 1, 32));
		ci.coreList.add(new CacheInfo(8, 2, 1, 32));
		ci.coreList.add(new CacheInfo(1, 3, 2, 2048));
		// Rebuilt so the rows are made from the values just set, not from the ones detected at
		// launch.
		page.onCreateView(LayoutInflater.from(page.getActivity()), null, null);
		return page;
	}

	@Test
	public void rowsFormatClustersClocksCachesAndGpu() {
		List<String> rows = Launcher.rows(bigLittlePage());
		// The name row stacks both cluster names and the top clock: 1900000 kHz / 1000000 = 1.90
		// GHz.
		assertEquals("名称: ARM Cortex-A15\nARM Cortex-A7\n1.90 GHz", rows.get(0));
		assertTrue(rows.toString(), rows.contains("型号: Exynos 5420"));
		assertTrue(rows.toString(), rows.contains("内核数量: 8"));
		assertTrue(rows.toString(), rows.contains("big.LITTLE: 异构多处理HMP"));
		// Each cluster shows as numCores x name @ maxClock; the second cluster's 1300000 kHz gives
		// 1.30 GHz.
		assertTrue(rows.toString(), rows.contains("架构: 4x ARM Cortex-A15 @ 1.90 GHz\n4x ARM Cortex-A7 @ 1.30 GHz"));
		assertTrue(rows.toString(), rows.contains("制程: 28 nm"));
		assertTrue(rows.toString(), rows.contains("一级数据缓存: 8 x 32 KB"));
		assertTrue(rows.toString(), rows.contains("一级指令缓存: 8 x 32 KB"));
		assertTrue(rows.toString(), rows.contains("二级缓存: 2048 KB"));
		// The low end is exactly 1000000 kHz, which stays in MHz.
		assertTrue(rows.toString(), rows.contains("时钟频率: 1000 MHz - 1.90 GHz"));
		// The renderer row uses gpuMaxClock in Hz: 533000000 / 1000000 = 533 MHz.
		assertTrue(rows.toString(), rows.contains("GPU渲染器: Mali-T628 @ 533 MHz"));
		assertTrue(rows.toString(), rows.contains("GPU时钟频率: 350 MHz"));
		assertTrue(rows.toString(), rows.contains("GPU Load: 17 %"));
	}

	@Test
	public void refreshRewritesCoreClocksAndGpuRows() {
		CpuDetailFragment page = bigLittlePage();
		CpuEntry ci = CPUID.getInstance().cpuTopology.getProcessor(0);
		// Core clocks stay in MHz even above 1 GHz, so 1800000 kHz shows as 1800 MHz, and 0 shows
		// as stopped.
		ci.frequencyTable[0] = 1800000;
		ci.frequencyTable[1] = 0;
		ci.gpuClock = 600000000;
		ci.gpuLoad = 0;
		page.refreshValues();
		assertEquals("1800 MHz", page.findItem(0).summary);
		assertEquals("已停止", page.findItem(1).summary);
		// Items 11 and 12 hold the GPU clock and load; 600000000 Hz shows as 600 MHz.
		assertEquals("600 MHz", page.findItem(11).summary);
		assertEquals("0 %", page.findItem(12).summary);
	}
}
