/*
 * Builds the processor detail list from processor 0 of the CPUID singleton and hands it to
 * CpuInfoAdapter. onCreateView creates the InfoEntry rows in display order. It tags the per-core
 * clock rows with positions from 0 upward and the CPU load and GPU rows with 8 to 12.
 * refreshValues later rereads the singleton, finds the tagged rows with findItem and rewrites
 * their summaries in place, so it only acts once onCreateView has set items and adapter. The
 * adapter holds the same items list, so notifyDataSetChanged is what makes the new text appear.
 */
package com.belsavan.app.cpuinfo;

import GALRALOR.CPUID;
import GALRALOR.CacheInfo;
import GALRALOR.CpuEntry;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class CpuDetailFragment extends ListFragment {
    /**
     * Holds the InfoEntry rows in display order. The adapter gets this same list, so changing an
     * entry's summary here changes what the list shows after the next notify.
     */
    ArrayList items = null;
    CpuInfoAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every value in this fragment is read from processor 0 of the topology. Other processors
        // are not read.
        CPUID cpuid = CPUID.getInstance();
        CpuEntry ci = cpuid.cpuTopology.getProcessor(0);
        InfoEntry ie;
        items = null;
        items = new ArrayList();

        String freqstr = "";
        // Values of 1000000 and above show as GHz with two decimals, and lower values as whole MHz
        // by integer division. For example, 1800000 gives "1.80 GHz" and 998000 gives "998 MHz". A
        // value of 0 or below leaves the second line of the name row blank.
        int fmax = ci.thirdCluster.maxClock;
        if (fmax > 0) {
            if (fmax >= 1000000)
                freqstr = String.format("%.02f", (float)fmax / 1E06) + " GHz";
            else
                freqstr = String.valueOf(fmax / 1000) + " MHz";
        }

        String name = ci.brand;
        if ("".equals(name)) {
            if (ci.secondCluster == null)
                name = ci.firstCluster.name;
            else
                name = ci.firstCluster.name;

            // With an empty brand, the name row lists the first cluster's name and, when there is
            // a second cluster, its name on the next line.
            if (ci.secondCluster != null)
                name += "\n" + ci.secondCluster.name;
        }

        ie = new InfoEntry("名称", name + "\n" + freqstr);
        // A level-2 row shows a logo instead of a title, so logoIndex must be a valid logo
        // index (0 to 16).
        ie.level = 2;
        ie.logoIndex = ci.logoIndex;
        items.add(ie);

        if (ci.architectureName != "") {
            ie = new InfoEntry("型号", ci.architectureName);
            items.add(ie);
        }

        if (ci.firstCluster != null) {
            // The count comes from getCoreCount and is compared with amountOfCores to pick the row
            // format.
            int core_cnt = ci.getCoreCount();

            // When fewer cores are counted than amountOfCores, both are shown, for example "4
            // (8 CPUs)".
            if (core_cnt < ci.amountOfCores)
                ie = new InfoEntry("内核数量", Integer.toString(core_cnt) + " (" + Integer.toString(ci.amountOfCores) + " CPUs)");
            else
                ie = new InfoEntry("内核数量", Integer.toString(core_cnt));
            items.add(ie);

            if (ci.secondCluster != null) {
                // This row is only added when a second cluster exists.
                String hmp = "";
                // bigLittleMode values other than 1, 2, 3 and 7 leave the value empty.
                switch (ci.bigLittleMode) {
                    case 1:
                        hmp = "集群交换";
                        break;
                    case 2:
                        hmp = "异构多处理HMP";
                        break;
                    case 3:
                        hmp = "核内切换IKS";
                        break;
                    case 7:
                        hmp = "是";
                        break;
                }
                ie = new InfoEntry("big.LITTLE", hmp);
                items.add(ie);
            }

            // An empty socArchitecture is rebuilt from the clusters as, for example, "4x name @
            // 1.50 GHz" for numCores 4 and maxClock 1500000. A numCores of 0 drops the "4x "
            // prefix, and a maxClock of 0 drops the clock part. It uses the same GHz and MHz
            // threshold as the name row.
            String arch = ci.socArchitecture;
            if ("".equals(arch)) {
                if (ci.firstCluster.numCores > 0)
                    arch += Integer.toString(ci.firstCluster.numCores) + "x ";
                arch += ci.firstCluster.name;
                if (ci.firstCluster.maxClock > 0) {
                    if (ci.firstCluster.maxClock >= 1000000)
                        arch += " @ " + String.format("%.02f", (float)ci.firstCluster.maxClock / 1E06) + " GHz";
                    else
                        arch += " @ " + String.valueOf(ci.firstCluster.maxClock / 1000) + " MHz";
                }

                if (ci.secondCluster != null) {
                    arch += "\n";
                    if (ci.secondCluster.numCores > 0)
                        arch += Integer.toString(ci.secondCluster.numCores) + "x ";
                    arch += ci.secondCluster.name;
                    if (ci.secondCluster.maxClock > 0) {
                        if (ci.secondCluster.maxClock >= 1000000)
                            arch += " @ " + String.format("%.02f", (float)ci.secondCluster.maxClock / 1E06) + " GHz";
                        else
                            arch += " @ " + String.valueOf(ci.secondCluster.maxClock / 1000) + " MHz";
                    }
                }
            }

            // This row is added whenever firstCluster is set, with either the given
            // socArchitecture or the text built above.
            ie = new InfoEntry("架构", arch);
            items.add(ie);

            String cpuid_str = ci.thirdCluster.getId();

            if (cpuid_str != "") {
                ie = new InfoEntry("CPUID", cpuid_str);
                items.add(ie);
            }
        }

        if (ci.codeName != "") {
            ie = new InfoEntry("代号", ci.codeName);
            items.add(ie);
        }

        if (ci.thirdCluster.revisionName != "") {
            ie = new InfoEntry("版本", ci.thirdCluster.revisionName);
            items.add(ie);
        }

        if (ci.processNode > 0) {
            ie = new InfoEntry("制程", Integer.toString(ci.processNode) + " nm");
            items.add(ie);
        }

        // Each coreList entry becomes one cache row. Type 1 and type 2 get their own labels and
        // any other type gets the generic label. A count above 1 shows as, for example, "2 x 32
        // KB".
        for (CacheInfo ch : (ArrayList<CacheInfo>) ci.coreList) {
            String label = "";
            switch (ch.type) {
                case 1:
                    label = ch.levelName + "级数据缓存";
                    break;
                case 2:
                    label = ch.levelName + "级指令缓存";
                    break;
                default:
                    label = ch.levelName + "级缓存";
                    break;
            }

            if (ch.count > 1)
                ie = new InfoEntry(label, Integer.toString(ch.count) + " x " + Integer.toString(ch.sizeKb) + " KB");
            else
                ie = new InfoEntry(label, Integer.toString(ch.sizeKb) + " KB");
            items.add(ie);
        }

        String range = "";
        int fstep = ci.thirdCluster.minClock;
        // The test here is strictly greater than 1000000, unlike the name row. Exactly 1000000
        // shows as "1000 MHz" here but as "1.00 GHz" in the name row.
        if (fstep > 0) {
            if (fstep > 1000000)
                range = String.format("%.02f", (float)fstep / 1E06) + " GHz";
            else
                range = Integer.toString(fstep / 1000) + " MHz";
        } else
            range = "不适用";

        // The range is minClock first, then maxClock. Each side falls back to the not-available text
        // when it is 0 or below.
        fstep = ci.thirdCluster.maxClock;

        if (fstep > 0) {
            if (fstep > 1000000)
                range += " - " + String.format("%.02f", (float)fstep / 1E06) + " GHz";
            else
                range += " - " + Integer.toString(fstep / 1000) + " MHz";
        } else
            range += " - 不适用";

        ie = new InfoEntry("时钟频率", range);
        items.add(ie);

        // Positions identify rows updated in refreshValues(): one per core, then load and GPU rows
        for (int i = 0; i < cpuid.cpuTopology.coreCount; i++) {
            // One row per topology core, titled with two leading tabs. It starts with a
            // placeholder summary that refreshValues replaces with the current clock.
            String fstr = "\t\tCPU " + i;
            ie = new InfoEntry(fstr, "已停止");
            ie.position = 0 + i;
            items.add(ie);
        }

        if (cpuid.cpuTopology.monitor != null) {
            // This row only exists when a monitor is present, and refreshValues updates it under
            // the same condition.
            ie = new InfoEntry("CPU负载", Long.toString(cpuid.cpuTopology.monitor.usage) + " %");
            ie.position = 8;
            items.add(ie);
        }

        // The vendor row (9) and the renderer row (10) get positions, but refreshValues never
        // rewrites them, so they keep their first text.
        if (ci.gpuVendor != "") {
            ie = new InfoEntry("GPU厂商", ci.gpuVendor);
            ie.position = 9;
            items.add(ie);
        }

        if (ci.gpuRenderer != "") {
            // gpuMaxClock is divided by 1000000 and truncated, so 650000000 shows as 650 MHz.
            if (ci.gpuMaxClock > 0)
                ie = new InfoEntry("GPU渲染器", ci.gpuRenderer + " @ " + Integer.toString(ci.gpuMaxClock / 1000000) + " MHz");
            else
                ie = new InfoEntry("GPU渲染器", ci.gpuRenderer);
            ie.position = 10;
            items.add(ie);
        }

        if (ci.gpuClock > 0) {
            // gpuClock is divided by 1000000 and truncated, the same way refreshValues formats it.
            ie = new InfoEntry("GPU时钟频率", Integer.toString(ci.gpuClock / 1000000) + " MHz");
            ie.position = 11;
            items.add(ie);
        }

        // A gpuLoad of 0 still shows a row. Only a negative value hides it.
        if (ci.gpuLoad >= 0) {
            ie = new InfoEntry("GPU Load", Long.toString(ci.gpuLoad) + " %");
            ie.position = 12;
            items.add(ie);
        }

        // The governor row has no position, so it is read once here and never refreshed.
        ie = new InfoEntry("变频控制器", cpuid.cpuTopology.getGovernor());
        items.add(ie);

        // The layout id is passed in, but getView picks each row's layout from its level.
        adapter = new CpuInfoAdapter(getActivity().getBaseContext(), R.layout.listitem, items);
        setListAdapter(adapter);
        setHasOptionsMenu(true);

        // The ListFragment default view is returned. The adapter set above fills its list.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Scans items in order and returns the first entry whose position matches. It returns null
     * when items is still null or nothing matches.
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
     * Does nothing until onCreateView has created the adapter. After that, only the tagged rows
     * are rewritten.
     */
    public void refreshValues() {
        CPUID cpuid = CPUID.getInstance();
        CpuEntry ci = cpuid.cpuTopology.getProcessor(0);

        if (adapter != null) {
            // frequencyTable needs at least amountOfCores entries. Cores whose row was never
            // added are skipped because findItem returns null.
            for (int i = 0; i < ci.amountOfCores; i++) {
                InfoEntry iei = findItem(0 + i);
                if (iei != null && ci.frequencyTable != null) {
                    // The clock is divided by 1000 into whole MHz, so 1200000 becomes "1200 MHz".
                    // A value of 0 or below puts back the placeholder text.
                    if (ci.frequencyTable[i] > 0)
                        iei.summary = String.valueOf(ci.frequencyTable[i] / 1000) + " MHz";
                    else
                        iei.summary = "已停止";
                }
            }

            InfoEntry iel = findItem(8);
            if (iel != null && cpuid.cpuTopology.monitor != null)
                iel.summary = String.valueOf(cpuid.cpuTopology.monitor.usage) + " %";

            iel = findItem(11);
            // When gpuClock drops to 0, the row keeps its last shown value instead of being
            // cleared.
            if (iel != null && ci.gpuClock > 0)
                iel.summary = Integer.toString(ci.gpuClock / 1000000) + " MHz";

            iel = findItem(12);
            // A negative gpuLoad leaves the previous text in place.
            if (iel != null && ci.gpuLoad >= 0)
                iel.summary = String.valueOf(ci.gpuLoad) + " %";

            // Redraws the list so the rewritten summaries become visible.
            adapter.notifyDataSetChanged();
        }
    }
}
