/*
 * Lists the device sensors from the CPUID singleton, one row each. Alongside the rows it keeps a
 * list of SensorEntry objects in the same order, each linked to its row. A caller can find a
 * sensor's entry with findSensorItem, change the linked row's summary, then call refreshValues to
 * redraw.
 */
package com.belsavan.app.cpuinfo;

import GALRALOR.CPUID;

import android.hardware.Sensor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One level-1 row per sensor in cpuid.sensorList, titled with the sensor name and with an empty
 * value.
 */
public class SensorListFragment extends ListFragment {
    ArrayList items = null;
    /**
     * Kept in step with items: the SensorEntry at index n is linked to the InfoEntry at index n.
     */
    ArrayList sensorItems = null;
    CpuInfoAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CPUID cpuid = CPUID.getInstance();
        items = null;
        sensorItems = new ArrayList();
        items = new ArrayList();

        // A null sensorList leaves the list empty.
        if (cpuid.sensorList != null) {
            Iterator iter = ((List<Sensor>) cpuid.sensorList).iterator();

            while (iter.hasNext()) {
                Sensor s = (Sensor)iter.next();
                SensorEntry se = new SensorEntry(s);
                InfoEntry ie = new InfoEntry(se.sensor.getName(), "");
                ie.level = 1;
                // This link is the only way from a sensor to its row, and findSensorItem depends
                // on it.
                se.item = ie;
                items.add(ie);
                sensorItems.add(se);
            }
        }

        adapter = new CpuInfoAdapter(getActivity().getBaseContext(), R.layout.listitem2, items);
        setListAdapter(adapter);
        setHasOptionsMenu(true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Matches by object identity (==), not by equals, and returns the first match or null.
     * sensorItems is only created in onCreateView, so this must not be called before it.
     */
    public SensorEntry findSensorItem(Sensor sh) {
        Iterator iter = sensorItems.iterator();
        while (iter.hasNext()) {
            SensorEntry sei = (SensorEntry)iter.next();
            if (sei.sensor == sh)
                return sei;
        }
        return null;
    }

    /**
     * Only redraws. Any new values must already be written into the rows through SensorEntry.item.
     */
    public void refreshValues() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    }

}
