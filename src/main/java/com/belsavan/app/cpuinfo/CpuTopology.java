package com.belsavan.app.cpuinfo;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The purchase check: asks the bound billing service for the items the user owns and, when one is
 * owned, shows the thank-you dialog on the UI thread.
 */
class CpuTopology implements Runnable {
	final MainActivity activity;

	CpuTopology(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Bundle owned = activity.billingService.a(3, activity.getPackageName(), "inapp", null);
			ArrayList<String> items = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			if (owned.getInt("RESPONSE_CODE") == 0 && items != null && !items.isEmpty())
				activity.runOnUiThread(new ThanksDialogRunnable(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
