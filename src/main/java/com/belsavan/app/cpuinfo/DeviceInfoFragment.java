/*
 * Builds the device-information list: one InfoEntry row each for Android release, API level,
 * security patch, bootloader, build ID, Java VM, OpenGL ES version, kernel architecture and
 * version, and root status, plus uptime. The rows go to a CpuInfoAdapter that backs this
 * ListFragment. Only the uptime row is tagged with position 0. That lets updateUptime find it
 * again through findItem, rewrite its text and tell the adapter to redraw. onCreateView must run
 * before updateUptime has any effect, because adapter stays null until then.
 */
package com.belsavan.app.cpuinfo;

import GALRALOR.CPUID;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class DeviceInfoFragment extends ListFragment {
	ArrayList items = null;
	CpuInfoAdapter adapter = null;

	@SuppressLint("NewApi")
	private static String formatDuration(long time)
	{
		long days = 0, hours = 0, minutes = 0, seconds = 0;
		String fmt;
		
        days = TimeUnit.MILLISECONDS.toDays(time);
        hours = TimeUnit.MILLISECONDS.toHours(time - TimeUnit.DAYS.toMillis(days));
        minutes = TimeUnit.MILLISECONDS.toMinutes(time - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours));
        seconds = TimeUnit.MILLISECONDS.toSeconds(time - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes));

		if(days > 0)
			fmt = String.format("%d天, %02d:%02d:%02d", days, hours, minutes, seconds);
		else
			fmt = String.format("%02d:%02d:%02d", hours, minutes, seconds);

		return fmt;
	}
	
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
    	// Rebuilds the list from scratch each time the view is created, so rows from an earlier
    	// view never stay behind.
    	items = null;
    	items = new ArrayList();
    	
		InfoEntry ie;
		ie = new InfoEntry("安卓版本", Build.VERSION.RELEASE);
		items.add(ie);

		ie = new InfoEntry("API版本号", Build.VERSION.SDK);
		items.add(ie);

		// The security patch field exists only from API 23, so older devices get no row.
		if(Build.VERSION.SDK_INT >=23)
		{
			ie = new InfoEntry("安全补丁版本号", Build.VERSION.SECURITY_PATCH);
			items.add(ie);
		}

		ie = new InfoEntry("引导程序", Build.BOOTLOADER);
		items.add(ie);

		ie = new InfoEntry("Build ID", Build.DISPLAY);
		items.add(ie);
		
		// Java 虚拟机
		{
			String name, version;
			
			// From API 21 the VM is reported as "ART" instead of the system property value, and
			// the version still comes from java.vm.version.
			if(Build.VERSION.SDK_INT >= 21)
				name = "ART";
			else
				name = System.getProperty("java.vm.name");

			version = System.getProperty("java.vm.version");
			
			if(name != null)
			{
				ie = new InfoEntry("Java虚拟机", name + " " + version);
				items.add(ie);
			}
		}

		// OpenGL ES
		{
			// Min: 65536 (1.0)
			int openGlVersion = 1 << 16;
	        // The OpenGL ES version is packed with the major number in the high 16 bits and the
	        // minor number in the low 16 bits. The value starts at 1.0, and the loop keeps the
	        // largest value reported by the device configuration or by any system feature.
	        ActivityManager activityManager = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
	        if(activityManager != null) {
		        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		        if((configurationInfo.reqGlEsVersion != ConfigurationInfo.GL_ES_VERSION_UNDEFINED) && (configurationInfo.reqGlEsVersion > openGlVersion))
		        	openGlVersion = configurationInfo.reqGlEsVersion;
	        }
	        
	        PackageManager packageManager = getActivity().getPackageManager();
	        if(packageManager != null){
		        FeatureInfo[] featureInfoArray = packageManager.getSystemAvailableFeatures();
		        if((featureInfoArray != null) && (featureInfoArray.length > 0))
					for(FeatureInfo featureInfo : featureInfoArray)
					{
						if(featureInfo == null) continue;
						
						// A system feature with a null name is the entry that carries the
						// supported GL ES version, so only those entries are compared.
						if((featureInfo.name == null) && (featureInfo.reqGlEsVersion != FeatureInfo.GL_ES_VERSION_UNDEFINED) && (featureInfo.reqGlEsVersion > openGlVersion))
							openGlVersion = featureInfo.reqGlEsVersion;
					}
	        }
	        
			// Unpacks the major and minor numbers, for example 196610 (3 << 16 | 2) becomes "3.2".
			ie = new InfoEntry("OpenGL ES", ""+(openGlVersion >> 16)+"."+(openGlVersion & 65535));
			items.add(ie);
		}
		
		ie = new InfoEntry("内核架构", System.getProperty("os.arch"));
		items.add(ie);

		ie = new InfoEntry("内核版本号", System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ")");
		items.add(ie);

		ie = new InfoEntry("是否Root", CPUID.sysfsReader.isRooted() ? "是" : "否");
		items.add(ie);

		// elapsedRealtime counts milliseconds since boot, including time spent in deep sleep.
		long uptime = SystemClock.elapsedRealtime();
		ie = new InfoEntry("运行时长", formatDuration(uptime));
		// Tags this row so findItem(0) can locate it for refreshes.
		ie.position = 0;
		items.add(ie);

        adapter = new CpuInfoAdapter(getActivity().getBaseContext(), R.layout.listitem, items);
        setListAdapter(adapter);
        
    	setHasOptionsMenu(true);
        
        return (super.onCreateView(layoutInflater, container, savedInstanceState));
    }

	/**
	 * Returns the first InfoEntry in list order whose position matches, or null if the list was
	 * never built or nothing matches.
	 */
	public InfoEntry findItem(int position)
	{
		if(items == null) return null;
		
		for(Object o : items)
		{
			if(o instanceof InfoEntry)
			{
				InfoEntry ie;
				
				ie =  (InfoEntry)o;
				if(ie.position == position)
					return ie;
			}
		}

		return null;
	}
	
    /**
     * Recomputes the uptime text in place and notifies the adapter, so the list redraws without
     * being rebuilt.
     */
    public void updateUptime()
    {
    	if(adapter == null) return;

    	InfoEntry ie;
    	ie = findItem(0);
    	if(ie != null)
    		ie.summary = formatDuration(SystemClock.elapsedRealtime());
    	adapter.notifyDataSetChanged();
    }
}
