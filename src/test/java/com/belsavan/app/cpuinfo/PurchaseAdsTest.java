/*
 * A thanks dialog appears only when the billing class reports an owned item. The interstitial ad
 * is requested at start and again each time a shown ad is closed.
 */
package com.belsavan.app.cpuinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PurchaseAdsTest extends AppTestBase {

	@Test
	public void unpaidShowsNoThanks() throws Exception {
		MainActivity main = Launcher.launch();
		assertNotNull(main.billingService);
		// Ten tenths: the test waits one second and expects no thanks dialog in that time.
		assertFalse(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("thanks") != null, 10));
	}

	@Test
	public void anOwnedItemShowsTheThanksDialog() throws Exception {
		// The billing class returns this list as the owned items when the app asks at start.
		com.a.a.a.b.owned.add("premium");
		MainActivity main = Launcher.launch();
		assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("thanks") instanceof ThanksDialog));
	}

	@Test
	public void anAdIsRequestedAtStartAndAgainWhenClosed() {
		MainActivity main = Launcher.launch();
		assertEquals(1, main.interstitialAd.requests);
		Launcher.showPage(main, 1);
		// Closing calls the listener the activity set on the ad, and that listener requests the
		// next ad.
		main.interstitialAd.getAdListener().onAdClosed();
		assertEquals(2, main.interstitialAd.requests);
	}
}
