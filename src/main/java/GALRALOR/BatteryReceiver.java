package GALRALOR;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Copies each extra of a battery broadcast into the owner's systemMonitor. A missing int extra
 * becomes 0, not -1.
 */
class BatteryReceiver extends BroadcastReceiver {

		BatteryReceiver(CPUID owner) {
			this.owner = owner;
		}

		final CPUID owner;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			this.owner.systemMonitor.health = intent.getIntExtra("health", 0);
			this.owner.systemMonitor.level = intent.getIntExtra("level", 0);
			this.owner.systemMonitor.plugged = intent.getIntExtra("plugged", 0);
			this.owner.systemMonitor.present = intent.getExtras().getBoolean("present");
			this.owner.systemMonitor.scale = intent.getIntExtra("scale", 0);
			this.owner.systemMonitor.status = intent.getIntExtra("status", 0);
			this.owner.systemMonitor.technology = intent.getExtras().getString("technology");
			this.owner.systemMonitor.temperature = intent.getIntExtra("temperature", 0);
			this.owner.systemMonitor.voltage = intent.getIntExtra("voltage", 0);
			// Values below 10 are multiplied by 1000, for example 4 becomes 4000.
			if (this.owner.systemMonitor.voltage < 10) {
				this.owner.systemMonitor.voltage *= 1000;
			}
		}
	}
