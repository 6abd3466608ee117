/*
 * Lists temperature readings from sysfs. The code first tries hwmon0 to hwmon29 (temp1_input,
 * labelled by name) and uses thermal_zone0 to thermal_zone29 (temp, labelled by type) only when no
 * hwmon row was added. Each row's position is its sensor index, so updateTemperatures can reread
 * the same files and use findItem to rewrite just the text of matching rows. If neither source
 * yields a row, a single placeholder row is shown.
 */
package com.belsavan.app.cpuinfo;

import GALRALOR.CPUID;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TemperatureFragment extends ListFragment {
	ArrayList items = null;
	CpuInfoAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
	{
    	items = null;
    	items = new ArrayList();
    	
		InfoEntry ie;
		float temperature = 0, t;
		int i;
		boolean found = false;
		
		// Any index whose file is missing or unreadable throws, and the exception is caught per
		// index, so the scan simply moves on to the next one.
		for(i=0; i<30; i++)
		{
			String path = "/sys/class/hwmon/hwmon" + i + "/temp1_input";
			try {
				temperature = CPUID.sysfsReader.readFloat(path);
				if(temperature > 0)
				{
					path = "/sys/class/hwmon/hwmon" + i + "/name";
					String name = CPUID.sysfsReader.readFirstLine(path);
	
					// Readings must fall strictly between 0 and 150000 before scaling, and
					// anything else is skipped.
					if((temperature > 0) && (temperature < 150*1000))
					{
						// Scales the raw value to °C: above 15000 it is read as millidegrees
						// (45000 → 45.0), above 1500 as hundredths (4500 → 45.0), above 150 as
						// tenths (450 → 45.0), otherwise as degrees.
						if(temperature > 15*1000)
							t = temperature / 1000;  // 15*1000 以上，转换为C
						else if(temperature > 1500)
							t = temperature / 100;  // 1500 以上，转换为C
						else if(temperature > 150)
							t = temperature / 10; // 150 以上，转换为C
						else
							t = temperature;  // 保持原值
						
						String strTemperature;
						// A temperatureUnit of 0 shows Celsius; any other value shows Fahrenheit, e.g.
						// 45 → 113.0.
						if(CPUID.temperatureUnit == 0)
							strTemperature = String.format("%.1f", t) + " \u00b0C";
						else
							strTemperature = String.format("%.1f", t * 1.8f + 32) + " \u00b0F";
						ie = new InfoEntry(name, strTemperature);
						ie.level = 0;
						// The sensor index becomes the row key used by findItem when updating.
						ie.position = 0 + i;
						items.add(ie);
						found = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Thermal zones are a fallback only. found is set only in the hwmon loop, so a single
		// valid hwmon reading suppresses this whole pass.
		if(found == false)
		{
			for(i=0; i<30; i++)
			{
				String path = "/sys/class/thermal/thermal_zone" + i + "/temp";
				try {
					temperature = CPUID.sysfsReader.readFloat(path);
					if(temperature > 0)
					{
						path = "/sys/class/thermal/thermal_zone" + i + "/type";
						String name = CPUID.sysfsReader.readFirstLine(path);
		
						if((temperature > 0) && (temperature < 150*1000))
						{
							// Uses the same raw-to-Celsius scaling as the hwmon loop.
							if(temperature > 15*1000)
								t = temperature / 1000;  // 15*1000 以上，转换为C
							else if(temperature > 1500)
								t = temperature / 100;  // 1500 以上，转换为C
							else if(temperature > 150)
								t = temperature / 10; // 150 以上，转换为C
							else
								t = temperature;  // 保持原值
							
							String strTemperature;
							if(CPUID.temperatureUnit == 0)
								strTemperature = String.format("%.1f", t) + " \u00b0C";
							else
								strTemperature = String.format("%.1f", t * 1.8f + 32) + " \u00b0F";
							ie = new InfoEntry(name, strTemperature);
							ie.level = 0;
							ie.position = 0 + i;
							items.add(ie);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if(items.isEmpty())
		{
			ie = new InfoEntry("无温度数据", "");
			ie.level = 0;
			// Position -1 never equals an index from 0 to 29, so updates never touch this
			// placeholder.
			ie.position = -1;
			items.add(ie);
		}

        adapter = new CpuInfoAdapter(getActivity().getBaseContext(), R.layout.listitem, items);
        setListAdapter(adapter);
    	setHasOptionsMenu(true);
        
        return (super.onCreateView(layoutInflater, container, savedInstanceState));
	}

	/**
	 * Returns the first InfoEntry in list order with the given position, or null if there is no
	 * list or no match.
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
	 * Refreshes only the summaries of rows that already exist. A sensor that appears after
	 * onCreateView gets no row. It does nothing before the adapter is built.
	 */
	public void updateTemperatures()
	{
    	if(adapter == null) return;
    	
    	float temperature, t;
		int i;
		boolean found = false;

		for(i=0; i<30; i++)
		{
			String path = "/sys/class/hwmon/hwmon" + i + "/temp1_input";

			try {
				temperature = CPUID.sysfsReader.readFloat(path);
				if((temperature > 0) && (temperature < 150*1000))
				{
					// 仅仅更新温度，Sensor是固定的
					if(temperature > 15*1000)
						t = temperature / 1000;  // 15*1000 以上，转换为C
					else if(temperature > 1500)
						t = temperature / 100;  // 1500 以上，转换为C
					else if(temperature > 150)
						t = temperature / 10; // 150 以上，转换为C
					else
						t = temperature;  // 保持原值
					
		        	InfoEntry ie;

		        	// Rows are matched by sensor index. An index with no row is skipped, but it
		        	// still counts as found.
		        	ie = findItem(0 + i);
		        	if(ie != null)
					{
						if(CPUID.temperatureUnit == 0)
							ie.summary = String.format("%.1f", t) + " \u00b0C";
						else
							ie.summary = String.format("%.1f", t * 1.8f + 32) + " \u00b0F";
					}

		        	// found depends only on valid hwmon readings, not on whether a row was
		        	// updated, and it decides whether the thermal-zone pass runs.
		        	found = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The choice between sources is made again on each refresh with the same rule as
		// onCreateView.
		if(found == false)
		{
			for(i=0; i<30; i++)
			{
				String path = "/sys/class/thermal/thermal_zone" + i + "/temp";
	
				try {
					temperature = CPUID.sysfsReader.readFloat(path);
					if((temperature > 0) && (temperature < 150*1000))
					{
						// 仅仅更新温度，Sensor是固定的
						if(temperature > 15*1000)
							t = temperature / 1000;  // 15*1000 以上，转换为C
						else if(temperature > 1500)
							t = temperature / 100;  // 1500 以上，转换为C
						else if(temperature > 150)
							t = temperature / 10; // 150 以上，转换为C
						else
							t = temperature;  // 保持原值
						
			        	InfoEntry ie;
	
			        	ie = findItem(0 + i);
			        	if(ie != null)
						{
							if(CPUID.temperatureUnit == 0)
								ie.summary = String.format("%.1f", t) + " \u00b0C";
							else
								ie.summary = String.format("%.1f", t * 1.8f + 32) + " \u00b0F";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Notifying once after both loops redraws every changed row together.
		adapter.notifyDataSetChanged();
		
	}
}
