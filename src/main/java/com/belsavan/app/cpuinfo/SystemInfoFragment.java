/*
 * Lists device, display, memory and storage details from the CPUID singleton and android.os.Build.
 * When the singleton's deviceInfo record has status 100, its brand and model lead the list.
 * Otherwise only Build values are used. The available memory row gets position 0 and the free
 * storage row position 1, so refreshValues can find them with findItem and recompute them with the
 * same formulas as onCreateView.
 */
package com.belsavan.app.cpuinfo;

import GALRALOR.CPUID;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class SystemInfoFragment extends ListFragment {
    ArrayList items = null;
    CpuInfoAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CPUID cpuid = CPUID.getInstance();
        InfoEntry ie;
        items = null;
        items = new ArrayList();
        DisplayMetrics dm = new DisplayMetrics();

        // With status 100 the device record's brand and model are shown. Build values are
        // added only where they differ from it.
        if (cpuid.deviceInfo.status == 100) {
            // When the record's model differs from Build.MODEL, both are shown, with the Build
            // value in parentheses after the record's brand and model.
            if (!cpuid.deviceInfo.model.equals(Build.MODEL))
                ie = new InfoEntry(
                        "Model",
                        cpuid.deviceInfo.brand + " " + cpuid.deviceInfo.model + " (" + Build.MODEL + ")");
            else
                ie = new InfoEntry("型号", cpuid.deviceInfo.brand + " " + cpuid.deviceInfo.model);
            items.add(ie);
            if (!cpuid.deviceInfo.distribution.equals(cpuid.deviceInfo.brand)) {
                ie = new InfoEntry("Distributor", cpuid.deviceInfo.distribution);
                items.add(ie);
            }
            if (!cpuid.deviceInfo.brand.equals(Build.BRAND)) {
                ie = new InfoEntry("品牌", Build.BRAND);
                items.add(ie);
            }
        }
        else {
            // Without the record, the model row shows Build.MODEL followed by Build.PRODUCT in
            // parentheses. A brand row is added only when the brand differs from the manufacturer.
            ie = new InfoEntry("型号", Build.MODEL + " (" + Build.PRODUCT + ")");
            items.add(ie);
            ie = new InfoEntry("制造商", Build.MANUFACTURER);
            items.add(ie);
            if (!Build.BRAND.equals(Build.MANUFACTURER)) {
                ie = new InfoEntry("品牌", Build.BRAND);
                items.add(ie);
            }
        }

        ie = new InfoEntry("硬件名", Build.BOARD);
        items.add(ie);

        // The hardware row is only added when it differs from the board, so equal values are not
        // shown twice.
        if (!Build.BOARD.equals(Build.HARDWARE)) {
            ie = new InfoEntry("硬件", Build.HARDWARE);
            items.add(ie);
        }

        int[] size = new int[2];
        // getDisplaySize fills the array as width then height in pixels.
        cpuid.getDisplaySize(getActivity(), size);
        int rw = size[0];
        int rh = size[1];

        double ds = 0;
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // A positive record size is used as is. Otherwise the diagonal is worked out from pixels
        // over dpi on each axis. For example, 1080/400 = 2.7 and 1920/400 = 4.8 give sqrt(7.29 +
        // 23.04), about 5.51, shown as "5.51".
        if (cpuid.deviceInfo.screenSize > 0)
            ds = cpuid.deviceInfo.screenSize;
        else
            ds = Math.sqrt(Math.pow(rw / dm.xdpi, 2) + Math.pow(rh / dm.ydpi, 2));

        int di = dm.densityDpi;
        // With a diagonal known, the density is the pixel diagonal over the diagonal size. For
        // example, sqrt(1080² + 1920²), about 2202.9, divided by 5.5 is 400.5, truncated to 400.
        // Otherwise the system densityDpi is kept.
        if (ds > 0)
            di = (int)(Math.sqrt(rw * rw + rh * rh) / ds);

        ie = new InfoEntry("屏幕大小", String.format("%.2f", ds) + " 英寸");
        items.add(ie);
        ie = new InfoEntry("屏幕分辨率", String.valueOf(rw) + " x " + String.valueOf(rh) + " 像素");
        items.add(ie);
        ie = new InfoEntry("屏幕色深", String.valueOf(di) + " dpi");
        items.add(ie);
        // The record's width, height and depth are shown to one decimal whenever its dimensions
        // text is not empty.
        if (!"".equals(cpuid.deviceInfo.dimensions)) {
            ie = new InfoEntry("体积", String.format("%.1f", cpuid.deviceInfo.width) + " x " + String.format("%.1f", cpuid.deviceInfo.height) + " x " + String
                    .format("%.1f", cpuid.deviceInfo.depth) + " 毫米");
            items.add(ie);
        }
        if (cpuid.deviceInfo.weight > 0) {
            ie = new InfoEntry("重量", String.valueOf(cpuid.deviceInfo.weight) + " 克");
            items.add(ie);
        }

        int tm = cpuid.getTotalMemoryMb();
        int am = cpuid.getAvailableMemoryMb(getActivity().getBaseContext());
        ie = new InfoEntry("总内存(RAM)", String.valueOf(tm) + " MB");
        items.add(ie);
        // The percentage uses integer arithmetic and truncates. For example, 1500 of 3800 gives
        // 150000/3800 = 39.
        ie = new InfoEntry("可用内存（RAM）", String.valueOf(am) + " MB  (" + am * 100 / tm + "%)");
        ie.position = 0;
        items.add(ie);

        float ts = cpuid.getStorageTotalGb();
        float fs = cpuid.getStorageFreeGb();
        ie = new InfoEntry("存储空间", String.format("%.2f", ts) + " GB");
        items.add(ie);
        // The share is cast to int and truncates, so 12.3 of 64 GB gives 19.2, shown as 19%.
        ie = new InfoEntry("可用空间", String.format("%.2f", fs) + " GB (" + (int)(100.0 * fs / ts) + "%)");
        ie.position = 1;
        items.add(ie);

        // The release date row is skipped when the text is empty or the all-zero date.
        if (!cpuid.deviceInfo.releaseDate.equals("") && !cpuid.deviceInfo.releaseDate.equals("0000-00-00")) {
            ie = new InfoEntry("发布日期", cpuid.deviceInfo.releaseDate);
            items.add(ie);
        }

        adapter = new CpuInfoAdapter(getActivity().getBaseContext(), R.layout.listitem, items);
        setListAdapter(adapter);
        setHasOptionsMenu(true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns the first row whose position matches, or null when items is unset or nothing
     * matches.
     */
    public InfoEntry findItem(int position) {
        if (items != null) {
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
                InfoEntry ie = (InfoEntry)iter.next();
                if (ie.position == position)
                    return ie;
            }
        }
        return null;
    }

    /**
     * Does nothing before onCreateView has created the adapter. After that, it rereads memory and
     * storage and rewrites only rows 0 and 1.
     */
    public void refreshValues() {
        CPUID cpuid = CPUID.getInstance();

        if (adapter != null) {
            int tm = cpuid.getTotalMemoryMb();
            int am = cpuid.getAvailableMemoryMb(getActivity().getBaseContext());
            InfoEntry iem = findItem(0);
            if (iem != null)
                iem.summary = String.valueOf(am) + " MB  (" + am * 100 / tm + "%)";

            float ts = cpuid.getStorageTotalGb();
            float fs = cpuid.getStorageFreeGb();
            iem = findItem(1);
            if (iem != null)
                iem.summary = String.format("%.2f", fs) + " GB (" + (int)(100.0 * fs / ts) + "%)";

            adapter.notifyDataSetChanged();
        }
    }
}
