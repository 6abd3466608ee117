/*
 * When the bound service connects, stores what com.a.a.a.b.a returns for its binder in the
 * activity's billingService and starts a CpuTopology runnable on a new thread; on disconnect the
 * field is set to null.
 */
package com.belsavan.app.cpuinfo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnector implements ServiceConnection {
    final MainActivity activity;

    ServiceConnector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.billingService = com.a.a.a.b.a(service);
        Thread thread = new Thread(new CpuTopology(this.activity));
        thread.start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.billingService = null;
    }
}
