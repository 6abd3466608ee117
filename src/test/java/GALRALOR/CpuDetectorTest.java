package GALRALOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CpuDetectorTest {

	private static CpuDetector detect(String abi, String manufacturer, String model) {
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
		CpuDetector detector = new CpuDetector();
		detector.gpuVendor = manufacturer;
		detector.gpuRenderer = model;
		detector.detect();
		return detector;
	}

	@Test
	public void armReaderBuildsClustersAndBrandsFromBuild() {
		ShadowBuild.setHardware("universal5420");
		CpuEntry soc = detect("armeabi-v7a", "ARM", "Mali-T628").getProcessor(0);
		ArmCoreSet main = (ArmCoreSet) soc.firstCluster;
		assertEquals("ARM", soc.gpuVendor);
		assertEquals("Mali-T628", soc.gpuRenderer);
		assertTrue(soc.thirdCluster == soc.firstCluster || soc.thirdCluster == soc.secondCluster);
		if (main.implementer == 0x41) {
			// An ARM machine's own cpuinfo: the hardware name makes it an Exynos with a second cluster.
			assertEquals("Samsung Exynos Octa 5420", soc.brand);
			assertEquals(1, soc.bigLittleMode);
			assertTrue(soc.secondCluster.name.matches("ARM Cortex-A(7|15)"));
			if (main.variant >= 0 && main.revision >= 0)
				assertEquals("r" + main.variant + "p" + main.revision, main.revisionName);
		} else {
			// No ARM implementer line: no vendor rule applies and there is one cluster.
			assertEquals("", soc.brand);
			assertNull(soc.secondCluster);
		}
	}

	@Test
	public void armCoreNamesComeFromImplementerAndPart() {
		ArmCoreSet core = new ArmCoreSet();
		core.implementer = 0x41;
		core.part = 0xd03;
		assertEquals("ARM Cortex-A53", core.getProcessorName());
		assertEquals("ARM Cortex-A53", core.name);
		core.part = 0xd99;
		assertEquals("ARM 0xd99", core.getProcessorName());
		core.implementer = 0x4E;
		core.architecture = 0x8;
		assertEquals("NVIDIA Tegra K1", core.getProcessorName());
		core.implementer = 0x12;
		assertEquals("", core.getProcessorName());
		assertEquals("NVIDIA Tegra K1", core.name);
		assertEquals("", core.getId());
		core.variant = 0;
		core.revision = 4;
		assertEquals("12.0.8.d99.4", core.getId());
	}

	@Test
	public void x86ReaderGroupsCpusIntoOnePackage() {
		CpuDetector detector = detect("x86_64", "Intel", "HD Graphics");
		CpuEntry soc = detector.getProcessor(0);
		X86CoreSet set = (X86CoreSet) soc.firstCluster;
		assertEquals(1, detector.sockets.size());
		assertEquals(detector.coreCount, soc.amountOfCores);
		assertEquals(detector.coreCount, set.numCores);
		assertSame(set, soc.thirdCluster);
		assertEquals("x86", soc.socArchitecture);
		assertTrue(set.physicalCores >= 1 && set.physicalCores <= set.numCores);
		assertFalse(detector.getSummary().contains(";"));
	}

	@Test
	public void cachesAreCountedOnTheSharingBoundary() {
		X86CoreSet set = new X86CoreSet();
		assertNull(set.buildCacheInfo(1, 1, 2, 32));
		for (int apic = 0; apic < 8; apic++) {
			CacheDescriptor cpu = new CacheDescriptor();
			cpu.apicId = apic;
			set.entries.add(cpu);
		}
		CacheInfo l1 = set.buildCacheInfo(1, 1, 2, 32);
		assertEquals(4, l1.count);
		assertEquals(1, l1.type);
		assertEquals(32, l1.sizeKb);
		// Three sharing CPUs round up to a boundary of four.
		CacheInfo l2 = set.buildCacheInfo(3, 2, 3, 1024);
		assertEquals(2, l2.count);
		assertEquals(3, l2.type);
		assertEquals("二", l2.levelName);
		assertEquals(1, set.buildCacheInfo(3, 3, 8, 4096).count);
		// A per-CPU cache on more than 32 CPUs.
		for (int apic = 8; apic < 40; apic++) {
			CacheDescriptor cpu = new CacheDescriptor();
			cpu.apicId = apic;
			set.entries.add(cpu);
		}
		assertEquals(40, set.buildCacheInfo(1, 1, 1, 32).count);
	}

	@Test
	public void bufferedFileSignalsTheEndToABulkRead() throws Exception {
		File file = File.createTempFile("cpu", ".txt");
		Files.write(file.toPath(), "42\n".getBytes("UTF-8"));
		BufferedLineFile in = new BufferedLineFile(file.getPath(), "r", 16);
		byte[] bytes = new byte[8];
		assertEquals(3, in.read(bytes, 0, 8));
		assertEquals(-1, in.read(bytes, 0, 8));
		in.close();
	}

	@Test
	public void reportDescribesTheDetectedSoc() {
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
		CPUID cpuid = CPUID.getInstance();
		cpuid.resetInstance();
		cpuid = CPUID.getInstance();
		cpuid.cpuTopology.gpuVendor = "Intel";
		cpuid.cpuTopology.gpuRenderer = "HD Graphics";
		cpuid.cpuTopology.detect();
		CpuEntry soc = cpuid.cpuTopology.getProcessor(0);
		cpuid.buildReport(org.robolectric.RuntimeEnvironment.getApplication());
		assertTrue(cpuid.report.startsWith("CPUs : " + cpuid.cpuTopology.coreCount + "\nSoCs : 1\n"));
		assertTrue(cpuid.report.contains("Name : " + soc.brand + "\n"));
		assertTrue(cpuid.report.contains("Arch : x86\n"));
		assertTrue(cpuid.report.contains("GPU Vendor : Intel\nGPU Renderer : HD Graphics\n"));
	}
}
