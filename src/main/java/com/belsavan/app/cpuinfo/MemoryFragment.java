package com.belsavan.app.cpuinfo;

import GALRALOR.BatteryInfo;
import GALRALOR.CPUID;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The battery page: rows from CPUID.batteryInfo, which BatteryReceiver fills from the battery
 * broadcast. Each row's position is its index in TITLES, so refreshValues can rewrite it.
 */
public class MemoryFragment extends ListFragment {
	static final String[] TITLES = { "电量", "健康状况", "状态", "电源", "技术", "温度", "电压", "容量" };

	ArrayList items = null;
	CpuInfoAdapter adapter = null;
	/** The rated capacity in mAh, read once when the page is made; -1 when unknown. */
	float capacity = -1;

	/** The row texts in TITLES order; the capacity is null while it is unknown. */
	private String[] values() {
		BatteryInfo battery = CPUID.getInstance().batteryInfo;
		int percent = battery.getLevelPercent();
		// The broadcast gives tenths of a degree Celsius, so 305 is 30.5 °C.
		float t = battery.temperature / 10f;
		String temperature;
		if (CPUID.temperatureUnit == 0)
			temperature = String.format("%.1f", t) + " \u00b0C";
		else
			temperature = String.format("%.1f", t * 1.8f + 32) + " \u00b0F";
		return new String[] { percent >= 0 ? percent + " %" : "未知", battery.getHealthText(),
				battery.getStatusText(), battery.getPluggedText(), battery.technology, temperature,
				battery.voltage + " mV", capacity > 0 ? (int) capacity + " mAh" : null };
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		items = new ArrayList();
		capacity = CPUID.getInstance().batteryInfo.getCapacityMah(getActivity().getBaseContext());
		String[] values = values();
		for (int i = 0; i < TITLES.length; i++) {
			if (values[i] != null) {
				InfoEntry ie = new InfoEntry(TITLES[i], values[i]);
				ie.position = i;
				items.add(ie);
			}
		}
		adapter = new CpuInfoAdapter(getActivity().getBaseContext(), R.layout.listitem, items);
		setListAdapter(adapter);
		setHasOptionsMenu(true);

		return super.onCreateView(layoutInflater, container, savedInstanceState);
	}

	/**
	 * Rewrites every row from the latest broadcast. Nothing happens until the adapter exists.
	 */
	public void refreshValues() {
		if (adapter == null)
			return;
		String[] values = values();
		for (Object o : items) {
			InfoEntry ie = (InfoEntry) o;
			if (values[ie.position] != null)
				ie.summary = values[ie.position];
		}
		adapter.notifyDataSetChanged();
	}
}
