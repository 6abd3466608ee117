/*
 * Stand-in billing service: answers that nothing is owned. Only a test's own call may add an
 * owned item to {@link #owned}.
 */
package com.a.a.a;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class b extends Binder implements a {
	public static final ArrayList<String> owned = new ArrayList<String>();

	/** The service behind a bound binder; this stand-in serves every binder, null too. */
	public static a a(IBinder binder) {
		return (binder instanceof a) ? (a) binder : new b();
	}

	@Override
	public Bundle a(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		// Only the item list is set; Google Play billing's getPurchases also returns purchase data
		// and signature lists.
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
		return answer;
	}
}
