/*
 * Stand-in for the billing service's interface (no billing service is rebuilt here): the one call
 * the app makes, the list of items the user owns.
 */
package com.a.a.a;

import android.os.Bundle;
import android.os.RemoteException;

public interface a {
	/** Owned items of this type for the package, in INAPP_PURCHASE_ITEM_LIST; RESPONSE_CODE 0. */
	Bundle a(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;
}
