/*
 * Tests how the device page looks up specs by model from the server and caches them in cpuz02.dat.
 * A first start fetches and stores them, and a later start without a server reads the cache. An
 * unknown model leaves status 404, shows Build's values and writes no cache. DeviceSpecs refuses a
 * cache for another model or with any line count other than 14.
 */
package com.belsavan.app.cpuinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import GALRALOR.CPUID;
import GALRALOR.DeviceSpecs;

import android.app.Activity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

import server.StandInServer;

public class SpecLookupTest extends AppTestBase {
	private StandInServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	@Test
	public void devicePageShowsTheLookedUpSpecsAndASecondStartUsesTheCache() throws Exception {
		server = new StandInServer(LicenseChecker.key);
		ShadowBuild.setModel("Nexus 5");
		// The page at index 1 shows the specs fetched for the model that ShadowBuild set.
		List<String> rows = Launcher.rows(Launcher.showPage(Launcher.launch(), 1));
		assertEquals("型号: LG Nexus 5", rows.get(0));
		assertTrue(rows.toString(), rows.contains("Distributor: Google"));
		assertTrue(rows.toString(), rows.contains("屏幕大小: 4.95 英寸"));
		assertTrue(rows.toString(), rows.contains("体积: 69.2 x 137.9 x 8.6 毫米"));
		assertTrue(rows.toString(), rows.contains("重量: 130 克"));
		assertTrue(rows.toString(), rows.contains("发布日期: 2013-10-31"));

		server.stop();
		server = null;
		// With the server gone and the static state reset, these rows can only come from the cache
		// file.
		resetApp();
		rows = Launcher.rows(Launcher.showPage(Launcher.launch(), 1));
		assertEquals("型号: LG Nexus 5", rows.get(0));
		assertTrue(rows.toString(), rows.contains("发布日期: 2013-10-31"));
	}

	@Test
	public void aRecordWithoutAReleaseDateIsCachedToo() throws Exception {
		server = new StandInServer(LicenseChecker.key);
		ShadowBuild.setModel("GT-I9300");
		Launcher.launch();
		server.stop();
		server = null;
		resetApp();
		// This record has no release date, so that row is left out, yet the record was still
		// cached.
		List<String> rows = Launcher.rows(Launcher.showPage(Launcher.launch(), 1));
		assertEquals("Model: Samsung Galaxy S III (GT-I9300)", rows.get(0));
		assertFalse(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("发布日期")));
	}

	@Test
	public void aModelTheServerDoesNotKnowShowsBuildsValues() throws Exception {
		server = new StandInServer(LicenseChecker.key);
		ShadowBuild.setModel("Phone 9");
		MainActivity main = Launcher.launch();
		List<String> rows = Launcher.rows(Launcher.showPage(main, 1));
		// The server's 404 is kept as the status, and nothing is written to the cache.
		assertEquals(404, CPUID.getInstance().deviceInfo.status);
		assertTrue(rows.get(0), rows.get(0).startsWith("型号: Phone 9 ("));
		assertFalse(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("发布日期")));
		assertFalse(main.getFileStreamPath("cpuz02.dat").exists());
	}

	@Test
	public void aCacheOfAnotherModelOrOfTheWrongLengthIsRefused() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		server = new StandInServer(LicenseChecker.key);
		new DeviceSpecs(activity).loadSpecs("Nexus 5");
		server.stop();
		server = null;
		File cache = activity.getFileStreamPath("cpuz02.dat");
		List<String> lines = Files.readAllLines(cache.toPath());
		// A cached record is 14 lines long.
		assertEquals(14, lines.size());

		DeviceSpecs specs = new DeviceSpecs(activity);
		specs.loadSpecs("Nexus 5");
		// 100 marks specs read from the cache; -1 marks a cache that was refused, here because it
		// is for another model.
		assertEquals(100, specs.status);
		specs = new DeviceSpecs(activity);
		specs.loadSpecs("SM-G900F");
		assertEquals(-1, specs.status);

		// At 13 lines the cache is one line short and is refused.
		Files.write(cache.toPath(), lines.subList(0, 13));
		specs = new DeviceSpecs(activity);
		specs.loadSpecs("Nexus 5");
		assertEquals(-1, specs.status);
		// At 15 lines it is one line over, and that is refused too.
		lines.add(lines.get(0));
		Files.write(cache.toPath(), lines);
		specs = new DeviceSpecs(activity);
		specs.loadSpecs("Nexus 5");
		assertEquals(-1, specs.status);
	}
}
