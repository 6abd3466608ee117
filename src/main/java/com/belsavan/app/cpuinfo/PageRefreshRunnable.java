/*
 * Tick that refreshes only the page now visible, once a second. Each run picks a fragment by
 * ViewPager index (0 CPU detail, 1 system info, 2 device uptime, 3 memory, 4 temperatures) and
 * calls its update method. It then posts itself again on the activity's refreshHandler, so one
 * initial post starts a loop that runs until it is removed from that handler.
 */
package com.belsavan.app.cpuinfo;

import GALRALOR.CPUID;

class PageRefreshRunnable implements Runnable {
    final MainActivity activity;

    PageRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.activity.viewPager.getCurrentItem()) {
            case 0: {
                CPUID cpuid = CPUID.getInstance();
                // The shared CPUID data is refreshed first, so the CPU fragment redraws from new
                // values.
                cpuid.refresh();
                CpuDetailFragment cpuDetailFragment = (CpuDetailFragment) this.activity.getFragment(0);
                // A fragment that getFragment returns as null is skipped, and the tick is still
                // rescheduled.
                if (cpuDetailFragment != null) {
                    cpuDetailFragment.refreshValues();
                }
                break;
            }
            case 1: {
                SystemInfoFragment systemInfoFragment = (SystemInfoFragment) this.activity.getFragment(1);
                if (systemInfoFragment != null) {
                    systemInfoFragment.refreshValues();
                }
                break;
            }
            case 2: {
                DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) this.activity.getFragment(2);
                if (deviceInfoFragment != null) {
                    deviceInfoFragment.updateUptime();
                }
                break;
            }
            case 3: {
                MemoryFragment memoryFragment = (MemoryFragment) this.activity.getFragment(3);
                if (memoryFragment != null) {
                    memoryFragment.refreshValues();
                }
                break;
            }
            case 4: {
                TemperatureFragment temperatureFragment = (TemperatureFragment) this.activity.getFragment(4);
                if (temperatureFragment != null) {
                    temperatureFragment.updateTemperatures();
                }
                break;
            }
            default:
                break;
        }
        // The repost happens for every index, including unknown ones, so the loop never stops by
        // itself.
        this.activity.refreshHandler.postDelayed(this, 1000);
    }
}
