/*
 * Writes each battery extra straight into the batteryInfo of the CPUID it was built with, so that
 * object must exist before a broadcast arrives.
 */
package GALRALOR;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Copies each extra of a battery broadcast into the owner's batteryInfo. A missing int extra
 * becomes 0, not -1.
 */
class BatteryReceiver extends BroadcastReceiver {

		BatteryReceiver(CPUID owner) {
			this.owner = owner;
		}

		final CPUID owner;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			this.owner.batteryInfo.health = intent.getIntExtra("health", 0);
			this.owner.batteryInfo.level = intent.getIntExtra("level", 0);
			this.owner.batteryInfo.plugged = intent.getIntExtra("plugged", 0);
			// present and technology come from the extras bundle with no default given, so a
			// missing key yields false and null.
			this.owner.batteryInfo.present = intent.getExtras().getBoolean("present");
			this.owner.batteryInfo.scale = intent.getIntExtra("scale", 0);
			this.owner.batteryInfo.status = intent.getIntExtra("status", 0);
			this.owner.batteryInfo.technology = intent.getExtras().getString("technology");
			this.owner.batteryInfo.temperature = intent.getIntExtra("temperature", 0);
			this.owner.batteryInfo.voltage = intent.getIntExtra("voltage", 0);
			// A voltage below 10 is scaled by 1000, so 4 becomes 4000; a missing extra stays 0.
			if (this.owner.batteryInfo.voltage < 10) {
				this.owner.batteryInfo.voltage *= 1000;
			}
		}
	}
