/*
 * Detects the device's processor packages into a list of CpuEntry records and supplies live clock,
 * load and governor readings from sysfs. detect runs a fixed order: it counts cores under
 * /sys/devices/system/cpu, optionally creates a usage monitor, parses /proc/cpuinfo with the
 * reader chosen by Build.CPU_ABI, and then fills per-core current frequencies and GPU readings
 * into each socket. The ARM reader builds one socket with up to two core sets from cpuinfo fields,
 * then overrides brand, process node and cluster layout from build strings, board ids and the GL
 * vendor and renderer strings. The x86 reader splits CPUID APIC ids into packages, cores and
 * threads, making one socket per package with caches from CPUID leaf 4. Each numeric sysfs reader
 * returns -1 when its read throws, and the fallback chains and cluster logic test for that value.
 */
package GALRALOR;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;

public class CpuDetector {
    /**
     * Number of entries under /sys/devices/system/cpu that CpuDirFilter accepts, set first in
     * detect; the readers size coreCache and frequencyTable by it, and the ARM and MIPS readers
     * copy it into amountOfCores.
     */
    public int coreCount;
    /**
     * Created only when CPUID.showCpuLoad is set during detect; fillCoreFrequencies calls getUsage
     * on it only when it is non-null.
     */
    public CpuUsageMonitor monitor = null;
    /**
     * Raw list whose elements are CpuEntry; readCpuInfo clears it before each read, the ARM and
     * MIPS readers add exactly one entry, and the x86 reader adds one per distinct package id.
     */
    public ArrayList sockets = new ArrayList();
    /**
     * Copied into every socket at the moment the socket is created, so it has to be assigned
     * before detect; the ARM reader picks a brand by substring matches on that copy.
     */
    public String gpuVendor = "";
    /**
     * Copied into each socket the same way; the ARM reader's model choices test it for digit
     * substrings, and one branch uses the whole string as the brand.
     */
    public String gpuRenderer = "";

    CpuDetector() {
    }

    /**
     * Counts the directory entries the filter accepts; File.listFiles returns null when the path
     * cannot be listed, and the resulting NullPointerException, like any other exception, is
     * swallowed so the count stays at 1. A listing with no accepted entries gives 0.
     */
    private int countCpuCores() {
        int numCores = 1;
        try {
            numCores = new File(
                    "/sys/devices/system/cpu/")
                    .listFiles(new CpuDirFilter(this)).length;
        } catch (Exception e) {
        }

        return numCores;
    }

    /**
     * Sets brand, process node and logo index from the first key found as a substring of the
     * lower-cased id string. Every key is six characters long and distinct, so no key contains
     * another, and only a string holding two keys depends on the order. A string with no key
     * leaves the socket unchanged, and readArmCpuInfo calls this twice, so a match in its second
     * string overrides one in the first.
     */
    private void applyMediaTekModel(String str, CpuEntry socket) {
        if (str.contains("mt6517")) {
            socket.brand = "MediaTek MT6517";
            socket.processNode = 40;
            socket.logoIndex = 11;
        } else if (str.contains("mt6572")) {
            socket.brand = "MediaTek MT6572";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6575")) {
            socket.brand = "MediaTek MT6575";
            socket.processNode = 40;
            socket.logoIndex = 11;
        } else if (str.contains("mt6577")) {
            socket.brand = "MediaTek MT6577";
            socket.processNode = 40;
            socket.logoIndex = 11;
        } else if (str.contains("mt6580")) {
            socket.brand = "MediaTek MT6580";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6582")) {
            socket.brand = "MediaTek MT6582";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6588")) {
            socket.brand = "MediaTek MT6588";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6589")) {
            socket.brand = "MediaTek MT6589";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6591")) {
            socket.brand = "MediaTek MT6591";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6592")) {
            socket.brand = "MediaTek MT6592";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6595")) {
            socket.brand = "MediaTek MT6595";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6732")) {
            socket.brand = "MediaTek MT6732";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6735")) {
            socket.brand = "MediaTek MT6735";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6752")) {
            socket.brand = "MediaTek MT6752";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6753")) {
            socket.brand = "MediaTek MT6753";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6795")) {
            socket.brand = "MediaTek MT6795";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt6797")) {
            socket.brand = "MediaTek MT6797";
            socket.processNode = 28;
            socket.logoIndex = 11;
        } else if (str.contains("mt8377")) {
            socket.brand = "MediaTek MT8377";
            socket.processNode = 40;
            socket.logoIndex = 11;
        } else if (str.contains("mt8382")) {
            socket.brand = "MediaTek MT8382";
            socket.logoIndex = 11;
        } else if (str.contains("mt8127")) {
            socket.brand = "MediaTek MT8127";
            socket.logoIndex = 11;
        }
    }

    /**
     * Parses /proc/cpuinfo on ARM devices and adds the detected socket.
     *
     * @return always true.
     */
    private boolean readArmCpuInfo() throws FileNotFoundException {
        FileInputStream fs = new FileInputStream("/proc/cpuinfo");
        Scanner scan = new Scanner(fs);
        String line = "";
        CpuEntry newSocket = null;
        ArmCoreSet currentCpu = null;
        ArmCoreSet mainCpu = null;
        String hardware = "";
        int value;
        // Lower-casing with a fixed locale keeps the substring checks below independent of the
        // device's language settings.
        String arm = Build.HARDWARE.toLowerCase(Locale.ENGLISH);
        String modelId = Build.MODEL.toLowerCase(Locale.ENGLISH);
        String boardId = Build.BOARD.toLowerCase(Locale.ENGLISH);
        // The socket is added to the list before parsing, so it stays in sockets even if parsing
        // ends early; every later step edits this same object.
        newSocket = new CpuEntry();
        newSocket.amountOfCores = coreCount;
        newSocket.gpuVendor = gpuVendor;
        newSocket.gpuRenderer = gpuRenderer;
        // Reads the kgsl maximum clock once; a missing file stores -1.
        newSocket.gpuMaxClock = getMaxGpuClock();
        // One slot per counted core; fillCoreFrequencies writes the current frequencies into it
        // later.
        newSocket.frequencyTable = new int[coreCount];
        sockets.add(newSocket);
        // mainCpu collects the first value seen for each cpuinfo field; currentCpu is created only
        // when a second, differing value or an "&" pair appears.
        mainCpu = new ArmCoreSet();
        newSocket.logoIndex = 1;
        // Counting starts at zero and grows with each matching "CPU part" line.
        mainCpu.numCores = 0;
        // The clock range starts as core 0's; the cluster step at the end may replace it.
        mainCpu.minClock = getMinCoreFreq(0);
        mainCpu.maxClock = getMaxCoreFreq(0);
        try {
            // Scanner.findInLine looks for its pattern only in the current line and does not
            // advance on a miss, so each else-if tests the same line; on a hit it moves past the
            // match and nextLine returns the rest of the line, leading space included. Every
            // branch ends by consuming the rest of its line, and the final else skips a line that
            // matched nothing.
            while (scan.hasNextLine()) {
                // This key and "model name" both write vendor, so whichever appears last in the
                // file wins.
                if (scan.findInLine("Processor\t:") != null) {
                    newSocket.vendor = scan.nextLine();
                } else if (scan.findInLine("processor\t:") != null) {
                    line = scan.next();
                    try {
                        Integer.decode(line);
                    } catch (Exception e) {
                    }
                    line = scan.nextLine();
                } else if (scan.findInLine("model name\t:") != null) {
                    newSocket.vendor = scan.nextLine();
                } else if (scan.findInLine("CPU implementer\t:") != null) {
                    // The first implementer becomes the main set's; a different later value goes
                    // to the second set, but only while that set's variant is still -1. Equal
                    // values change nothing, so a file that repeats one implementer for every core
                    // never creates currentCpu from this branch.
                    line = scan.next();
                    try {
                        value = Integer.decode(line);
                        if (mainCpu.implementer == -1)
                            mainCpu.implementer = value;
                        else if (mainCpu.implementer != value) {
                            if (currentCpu == null)
                                currentCpu = new ArmCoreSet();
                            if (currentCpu.variant == -1)
                                currentCpu.implementer = value;
                        }
                    } catch (Exception e) {
                    }
                    line = scan.nextLine();
                } else if (scan.findInLine("CPU variant\t:") != null) {
                    line = scan.nextLine();
                    try {
                        // A value written as "a & b" gives a to the main set and b to the second
                        // set outright: " 0x0 & 0x3" yields main variant 0 and second variant 3
                        // once spaces are stripped, since Integer.decode accepts the 0x prefix. A
                        // plain value follows the first-seen rule, going to the second set only
                        // when it differs and that set has no variant yet.
                        if (line.contains("&")) {
                            String[] result = line.split("&");
                            mainCpu.variant = Integer.decode(result[0]
                                    .replaceAll(" ", ""));
                            if (currentCpu == null)
                                currentCpu = new ArmCoreSet();
                            currentCpu.variant = Integer.decode(result[1]
                                    .replaceAll(" ", ""));
                        } else {
                            value = Integer.decode(line
                                    .replaceAll(" ", ""));
                            if (mainCpu.variant == -1)
                                mainCpu.variant = value;
                            else if (mainCpu.variant != value) {
                                if (currentCpu == null)
                                    currentCpu = new ArmCoreSet();
                                if (currentCpu.variant == -1)
                                    currentCpu.variant = value;
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (scan.findInLine("CPU architecture:") != null) {
                    line = scan.next();
                    try {
                        mainCpu.architecture = Integer.decode(line);
                    } catch (Exception e) {
                    }
                    line = scan.nextLine();
                } else if (scan.findInLine("CPU architecture\t:") != null) {
                    line = scan.next();
                    try {
                        mainCpu.architecture = Integer.decode(line);
                    } catch (Exception e) {
                    }
                    line = scan.nextLine();
                } else if (scan.findInLine("CPU part\t:") != null) {
                    line = scan.nextLine();
                    try {
                        if (line.contains("&")) {
                            String[] result = line.split("&");
                            mainCpu.part = Integer
                                    .decode(result[0]
                                            .replaceAll(" ", ""));
                            if (currentCpu == null)
                                currentCpu = new ArmCoreSet();
                            currentCpu.part = Integer
                                    .decode(result[1]
                                            .replaceAll(" ", ""));
                        } else {
                            value = Integer.decode(line
                                    .replaceAll(" ", ""));
                            if (mainCpu.part == -1) {
                                mainCpu.part = value;
                                mainCpu.numCores++;
                            } else if (mainCpu.part == value)
                                mainCpu.numCores++;
                            else {
                                if (currentCpu == null)
                                    currentCpu = new ArmCoreSet();
                                if (currentCpu.part == -1) {
                                    currentCpu.part = value;
                                    currentCpu.numCores++;
                                } else if (currentCpu.part == value)
                                    currentCpu.numCores++;
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (scan.findInLine("CPU revision\t:") != null) {
                    line = scan.nextLine();
                    try {
                        // Follows the variant branch's rules: an "&" pair splits between the sets,
                        // and a plain value goes to main first and to the second set only when it
                        // differs.
                        if (line.contains("&")) {
                            String[] result = line.split("&");
                            mainCpu.revision = Integer
                                    .decode(result[0]
                                            .replaceAll(" ", ""));
                            if (currentCpu == null)
                                currentCpu = new ArmCoreSet();
                            currentCpu.revision = Integer
                                    .decode(result[1]
                                            .replaceAll(" ", ""));
                        } else {
                            value = Integer.decode(line
                                    .replaceAll(" ", ""));
                            if (mainCpu.revision == -1)
                                mainCpu.revision = value;
                            else if (mainCpu.revision != value) {
                                if (currentCpu == null)
                                    currentCpu = new ArmCoreSet();
                                if (currentCpu.revision == -1)
                                    currentCpu.revision = value;
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (scan.findInLine("Hardware\t:") != null) {
                    // The Hardware value is kept raw, leading space and case included, for the
                    // vendor checks and the architecture-name fallback below.
                    hardware = scan.nextLine();
                } else
                    scan.nextLine();
            }
        } catch (Exception e) {
        } finally {
            scan.close();
        }
        // A single counted part line is taken to describe the whole package: a 4-core device whose
        // file has one "CPU part" line ends with 4. A count of zero stays zero.
        if (mainCpu.numCores == 1)
            mainCpu.numCores = newSocket.amountOfCores;

        if (currentCpu != null) {
            // A second set from cpuinfo marks the socket with mode 7; vendor branches below may
            // overwrite it.
            newSocket.bigLittleMode = 7;
            // Fields the second set never saw are borrowed from the main set before its name is
            // resolved.
            if (currentCpu.implementer == -1)
                currentCpu.implementer = mainCpu.implementer;
            if (currentCpu.architecture == -1)
                currentCpu.architecture = mainCpu.architecture;

            currentCpu.getProcessorName();
        }

        // Both sets are finished before the lookup below. Sets created later replace currentCpu
        // without going through getProcessorName, so those blocks fill in name themselves.
        mainCpu.getProcessorName();

        // Only implementer codes 0x41, 0x51 and 0x53 get further matching; any other code keeps
        // the brand and fields cpuinfo produced. Within the 0x41 case the checks are independent
        // if chains run in source order, so the last chain that matches decides the values.
        switch (mainCpu.implementer) {
            case 0x41: // ARM
                // This first switch only picks the logo index for the listed parts; the next
                // switch refines the brand for one of them.
                switch (mainCpu.part) {
                    case 0xC05:
                    case 0xC07:
                    case 0xC08:
                    case 0xC09:
                    case 0xC0C:
                    case 0xC0E:
                    case 0xC0F:
                    case 0xC14:
                    case 0xC15:
                    case 0xC20:
                    case 0xC21:
                    case 0xC23:
                    case 0xC24:
                    case 0xD03:
                    case 0xD07:
                    case 0xD08:
                        newSocket.logoIndex = 4;
                        break;
                }
                switch (mainCpu.part) {
                    case 0xD03: // Cortex-A53
                        // The brand here needs a second set, read from cpuinfo, whose implementer
                        // is 0x53 and part 0x1.
                        if (currentCpu != null) {
                            switch (currentCpu.implementer) {
                                case 0x53: // Samsung
                                    switch (currentCpu.part) {
                                        case 0x1: // Exynos 8890
                                            newSocket.brand = "Samsung Exynos Octa 8890";
                                            newSocket.bigLittleMode = 2;
                                            newSocket.logoIndex = 6;
                                            newSocket.processNode = 14;
                                            break;
                                    }
                                    break;
                            }
                        }
                        break;
                }

                // lHardware and hiHardware below hold this same lower-cased text.
                String hardware2 = hardware.toLowerCase(Locale.ENGLISH);

                // Samsung Exynos
                if (arm.contains("smdkc210") || arm.contains("smdk4210")) {
                    newSocket.brand = "Samsung Exynos 4210";
                    newSocket.processNode = 45;
                    newSocket.logoIndex = 6;
                } else if (arm.contains("smdk4x12")) {
                    // Brand is set only for 4 or 2 cores, and other counts keep any earlier brand.
                    // Process node and logoIndex are set in every case.
                    if (newSocket.amountOfCores == 4)
                        newSocket.brand = "Samsung Exynos 4412";
                    else if (newSocket.amountOfCores == 2)
                        newSocket.brand = "Samsung Exynos 4212";
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 32;
                }
                //
                // Exynos 5
                if (arm.contains("universal5410") || hardware2.contains("universal5410")) {
                    newSocket.brand = "Samsung Exynos Octa 5410";
                    newSocket.bigLittleMode = 1;
                    currentCpu = new ArmCoreSet();
                    if (mainCpu.part == 0xC0F) {
                        currentCpu.part = 0xC07;
                        currentCpu.name = "ARM Cortex-A7";
                        currentCpu.numCores = 4;
                    } else {
                        currentCpu.part = 0xC0F;
                        currentCpu.name = "ARM Cortex-A15";
                        currentCpu.numCores = 4;
                    }
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 28;
                }
                if (arm.contains("universal5420") || hardware2.contains("universal5420")) {
                    newSocket.brand = "Samsung Exynos Octa 5420";
                    newSocket.bigLittleMode = 1;
                    currentCpu = new ArmCoreSet();
                    if (mainCpu.part == 0xC0F) {
                        currentCpu.part = 0xC07;
                        currentCpu.name = "ARM Cortex-A7";
                        currentCpu.numCores = 4;
                    } else {
                        currentCpu.part = 0xC0F;
                        currentCpu.name = "ARM Cortex-A15";
                        currentCpu.numCores = 4;
                    }
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 28;
                }
                if (arm.contains("universal5430") || hardware2.contains("universal5430")) {
                    newSocket.brand = "Samsung Exynos Octa 5430";
                    newSocket.bigLittleMode = 1;
                    currentCpu = new ArmCoreSet();
                    if (mainCpu.part == 0xC0F) {
                        currentCpu.part = 0xC07;
                        currentCpu.name = "ARM Cortex-A7";
                        currentCpu.numCores = 4;
                    } else {
                        currentCpu.part = 0xC0F;
                        currentCpu.name = "ARM Cortex-A15";
                        currentCpu.numCores = 4;
                    }
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 20;
                }
                // Here the sets differ in size: when main is 0xC0F it keeps 2 cores and the new
                // 0xC07 set gets 4; otherwise the new 0xC0F set gets 2 and main 4.
                if (arm.contains("universal5260")) {
                    newSocket.brand = "Samsung Exynos Hexa 5260";
                    newSocket.bigLittleMode = 2;
                    currentCpu = new ArmCoreSet();
                    if (mainCpu.part == 0xC0F) {
                        currentCpu.part = 0xC07;
                        currentCpu.name = "ARM Cortex-A7";
                        currentCpu.numCores = 4;
                        mainCpu.numCores = 2; // Only 2 core A15
                    } else {
                        currentCpu.part = 0xC0F;
                        currentCpu.name = "ARM Cortex-A15";
                        currentCpu.numCores = 2; // Only 2 core A15
                        mainCpu.numCores = 4;
                    }
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 28;
                } else if (arm.contains("universal5422")) {
                    newSocket.brand = "Samsung Exynos Octa 5422";
                    newSocket.bigLittleMode = 2;
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 28;
                } else if (arm.contains("universal5433")) {
                    newSocket.brand = "Samsung Exynos Octa 5433";
                    newSocket.bigLittleMode = 2;
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 20;
                } else if (arm.contains("samsungexynos7420")) {
                    // Both sets end with four cores; the new second set takes 0xD03 when main is
                    // 0xD07 and 0xD07 otherwise.
                    newSocket.brand = "Samsung Exynos Octa 7420";
                    newSocket.bigLittleMode = 2;
                    currentCpu = new ArmCoreSet();
                    if (mainCpu.part == 0xD07) {
                        currentCpu.part = 0xD03;
                        currentCpu.name = "ARM Cortex-A53";
                        currentCpu.numCores = 4;
                        mainCpu.numCores = 4;
                    } else {
                        currentCpu.part = 0xD07;
                        currentCpu.name = "ARM Cortex-A57";
                        currentCpu.numCores = 4;
                        mainCpu.numCores = 4;
                    }
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 14;
                } else if (arm.contains("samsungexynos7580")) {
                    newSocket.brand = "Samsung Exynos Octa 7580";
                    newSocket.bigLittleMode = 2;
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 28;
                } else if (arm.contains("samsungexynos8890")) {
                    newSocket.brand = "Samsung Exynos Octa 8890";
                    newSocket.bigLittleMode = 2;
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 14;
                }

                //
                // Others
                if (boardId.contains("herring") || boardId.contains("aries")) {
                    newSocket.brand = "Samsung Exynos 3110";
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 45;
                } else if (boardId.contains("manta")) {
                    newSocket.brand = "Samsung Exynos 5250";
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 32;
                } else if (boardId.contains("smdk4x12")) {
                    if (newSocket.amountOfCores == 4)
                        newSocket.brand = "Samsung Exynos 4412";
                    else if (newSocket.amountOfCores == 2)
                        newSocket.brand = "Samsung Exynos 4212";
                    newSocket.logoIndex = 6;
                    newSocket.processNode = 32;
                }

                // Allwinner
                if (arm.contains("sun4i")) {
                    newSocket.brand = "Allwinner A10";
                    newSocket.processNode = 55;
                } else if (arm.contains("sun5i")) {
                    newSocket.brand = "Allwinner A13";
                    newSocket.processNode = 45;
                } else if (arm.contains("sun7i")) {
                    newSocket.brand = "Allwinner A20";
                } else if (arm.contains("sun8i")) {
                    newSocket.brand = "Allwinner A23";
                    newSocket.processNode = 40;
                } else if (arm.contains("sun6i")) {
                    newSocket.brand = "Allwinner A31";
                    newSocket.processNode = 40;
                } else if (arm.contains("sun9i")) {
                    newSocket.brand = "Allwinner A80";
                    newSocket.processNode = 28;
                }

                // MediaTek
                String lHardware = hardware.toLowerCase(Locale.ENGLISH);
                // The build hardware string is matched first and the cpuinfo Hardware value
                // second, so a key found in the cpuinfo value wins.
                applyMediaTekModel(arm, newSocket);
                applyMediaTekModel(lHardware, newSocket);
                // The test reads whatever brand the earlier steps left. For this model both sets
                // end with four cores and the new second set takes 0xC07 when main is 0xC0E,
                // otherwise 0xC0E; for the next model the 0xD03 side ends with eight cores and the
                // other side two.
                if (newSocket.brand.contains("MT6595")) {
                    mainCpu.numCores = 4;
                    newSocket.bigLittleMode = 2;
                    currentCpu = new ArmCoreSet();
                    if (mainCpu.part == 0xC0E) {
                        currentCpu.part = 0xC07;
                        currentCpu.name = "ARM Cortex-A7";
                        currentCpu.numCores = 4;
                    } else {
                        currentCpu.part = 0xC0E;
                        currentCpu.name = "ARM Cortex-A17";
                        currentCpu.numCores = 4;
                    }
                } else if (newSocket.brand.contains("MT6797")) {
                    currentCpu = new ArmCoreSet();
                    if (mainCpu.part == 0xD03) {
                        currentCpu.part = 0xD08;
                        currentCpu.name = "ARM Cortex-A72";
                        currentCpu.numCores = 2;
                        mainCpu.numCores = 8;
                    } else {
                        currentCpu.part = 0xD03;
                        currentCpu.name = "ARM Cortex-A53";
                        currentCpu.numCores = 8;
                        mainCpu.numCores = 2;
                    }
                }

                // Broadcom
                if (arm.contains("bcm21553")) {
                    newSocket.brand = "Broadcom BCM21553";
                    newSocket.processNode = 65;
                }
                if (boardId.contains("capri")) {
                    newSocket.brand = "Broadcom BCM28155";
                    newSocket.processNode = 40;
                } else if (boardId.contains("rhea") && !boardId.contains("hammerhead")) {
                    newSocket.brand = "Broadcom BCM21654/G";
                    newSocket.processNode = 40;
                } else if (boardId.contains("hawaii")) {
                    newSocket.brand = "Broadcom BCM21664";
                    newSocket.processNode = 40;
                }

                // TI OMAP
                if (boardId.contains("tuna")) {
                    newSocket.brand = "TI OMAP 4460";
                    newSocket.logoIndex = 7;
                    newSocket.processNode = 45;
                } else if (boardId.contains("piranha") || modelId.contains("gt-i9100g")
                        || modelId.contains("xt910")) {
                    newSocket.brand = "TI OMAP 4430";
                    newSocket.logoIndex = 7;
                    newSocket.processNode = 45;
                }
                if (modelId.contains("gt-i9100g") || modelId.contains("xt910")) {
                    newSocket.brand = "TI OMAP 4430";
                    newSocket.logoIndex = 7;
                    newSocket.processNode = 45;
                }

                // ST Ericsson
                if (boardId.contains("montblanc")) {
                    newSocket.brand = "STE NovaThor U8500";
                    newSocket.logoIndex = 8;
                    newSocket.processNode = 45;
                }
                // The first model key is tested before the second because the second is a prefix
                // of it; with the order reversed, ids holding the longer key would take the other
                // brand.
                if (modelId.contains("gt-i8190l")) {
                    newSocket.brand = "STE NovaThor U8420";
                    newSocket.logoIndex = 8;
                    newSocket.processNode = 45;
                } else if (modelId.contains("gt-i8190") || modelId.contains("gt-i9070p")
                        || modelId.contains("st25i")) {
                    newSocket.brand = "STE NovaThor U8500";
                    newSocket.logoIndex = 8;
                    newSocket.processNode = 45;
                }

                // Rockchip
                if (boardId.contains("rk32sdk")) {
                    newSocket.brand = "Rockchip RK3288";
                    newSocket.logoIndex = 12;
                    newSocket.processNode = 28;
                } else if (boardId.contains("rk31sdk")) {
                    newSocket.brand = "Rockchip RK31";
                    newSocket.logoIndex = 12;
                    newSocket.processNode = 28;
                    if (newSocket.amountOfCores == 4)
                        newSocket.brand = "Rockchip RK3188";
                    if (newSocket.amountOfCores == 2)
                        newSocket.brand = "Rockchip RK3168";
                } else if (boardId.contains("rk30sdk")) {
                    newSocket.brand = "Rockchip RK3066";
                    newSocket.logoIndex = 12;
                    newSocket.processNode = 40;
                    if (modelId.contains("m9pro")) {
                        newSocket.brand = "Rockchip RK3188";
                        newSocket.processNode = 28;
                    }
                } else if (boardId.contains("rk29sdk")) {
                    newSocket.brand = "Rockchip RK29";
                    newSocket.logoIndex = 12;
                    // Only main parts 0xC08 and 0xC09 refine this brand and set a process node;
                    // other parts keep the generic name with no node.
                    if (mainCpu.part == 0xC08) {
                        newSocket.brand = "Rockchip RK2928";
                        newSocket.processNode = 40;
                    } else if (mainCpu.part == 0xC09) {
                        newSocket.brand = "Rockchip RK2918";
                        newSocket.processNode = 55;
                    }
                } else if (boardId.contains("rk2928sdk")) {
                    newSocket.brand = "Rockchip RK2928";
                    newSocket.logoIndex = 12;
                    newSocket.processNode = 40;
                } else if (boardId.contains("rk28sdk")) {
                    newSocket.brand = "Rockchip RK28";
                    newSocket.logoIndex = 12;
                }

                // HiSilicon
                String hiHardware = hardware.toLowerCase(Locale.ENGLISH);
                // The first pair of HiSilicon checks is exclusive; the later blocks are separate
                // ifs and can overwrite their result.
                if (hiHardware.contains("kirin 950")) {
                    newSocket.brand = "HiSilicon Kirin 950";
                    newSocket.bigLittleMode = 2;
                    newSocket.logoIndex = 15;
                    newSocket.processNode = 16;
                } else if (hiHardware.contains("kirin 940")) {
                    newSocket.brand = "HiSilicon Kirin 940";
                    newSocket.bigLittleMode = 2;
                    newSocket.logoIndex = 15;
                    newSocket.processNode = 16;
                }
                // The outer test accepts either the build string or the "kirin 935" text, and the
                // inner test picks 930 only when the text says so, so a build-string match with
                // neither text gets 935. The second set is always replaced by a four-core 0xD03
                // set, and main is set to four cores with its part unchanged.
                if (arm.contains("hi3635") || hiHardware.contains("kirin 935")) {
                    if (hiHardware.contains("kirin 930"))
                        newSocket.brand = "HiSilicon Kirin 930";
                    else
                        newSocket.brand = "HiSilicon Kirin 935";
                    newSocket.bigLittleMode = 2;
                    newSocket.logoIndex = 15;
                    newSocket.processNode = 28;
                    currentCpu = new ArmCoreSet();
                    currentCpu.part = 0xD03;
                    currentCpu.name = "ARM Cortex-A53";
                    currentCpu.numCores = 4;
                    mainCpu.numCores = 4;
                }
                // Unlike the blocks above, this one keeps an existing second set and creates one
                // only when none exists yet, choosing 0xC07 beside a main 0xC0F and 0xC0F
                // otherwise; both sets are then forced to four cores. The brand stays as before
                // when the text names neither model.
                if (boardId.contains("hi3630") || arm.contains("hi3630")
                        || hiHardware.contains("kirin92")) {
                    if (hiHardware.contains("kirin920") || hiHardware.contains("kirin 920")) {
                        newSocket.brand = "HiSilicon Kirin 920";
                    } else if (hiHardware.contains("kirin925") || hiHardware.contains("kirin 925")) {
                        newSocket.brand = "HiSilicon Kirin 925";
                    }
                    if (currentCpu == null) {
                        currentCpu = new ArmCoreSet();
                        if (mainCpu.part == 0xC0F) {
                            currentCpu.part = 0xC07;
                            currentCpu.name = "ARM Cortex-A7";
                        } else {
                            currentCpu.part = 0xC0F;
                            currentCpu.name = "ARM Cortex-A15";
                        }
                    }
                    mainCpu.numCores = 4;
                    currentCpu.numCores = 4;
                    newSocket.bigLittleMode = 2;
                    newSocket.logoIndex = 15;
                    newSocket.processNode = 28;
                }
                // Kirin 620 uses hardware code hi6210
                if (hiHardware.contains("hi6210")) {
                    // This block sets brand and socket fields only; the core sets stay as the
                    // earlier steps left them.
                    newSocket.brand = "HiSilicon Kirin 620";
                    newSocket.bigLittleMode = 2;
                    newSocket.logoIndex = 15;
                    newSocket.processNode = 28;
                }

                // Marvell
                if (arm.contains("pxa1088")) {
                    newSocket.brand = "Marvell PXA1088";
                    newSocket.logoIndex = 16;
                    newSocket.processNode = 40;
                }

                // gpuVendor and gpuRenderer hold the GL vendor and renderer set on this object.
                // These checks and the number matches below depend on those two strings.
                if (newSocket.gpuVendor
                        .contains("NVIDIA Corporation")) {
                    // the vendor name alone is not useful, use the renderer name
                    newSocket.brand = newSocket.gpuRenderer;
                    newSocket.logoIndex = 9;

                    // For main parts other than 0xC09 and 0xC0F the renderer string stays the
                    // brand.
                    switch (mainCpu.part) {
                        case 0xC09:
                            // Four cores with main variant 4 select one brand; four cores with any
                            // other variant take the branch that adds a one-core companion set and
                            // a clock suffix; other core counts take the last brand.
                            if (newSocket.amountOfCores == 4) {
                                if (mainCpu.variant == 4) {
                                    newSocket.brand = "NVIDIA Tegra 4i";
                                    newSocket.codeName = "Grey";
                                    newSocket.processNode = 28;
                                } else {
                                    newSocket.brand = "NVIDIA Tegra 3";
                                    newSocket.codeName = "Kal-El";
                                    newSocket.processNode = 40;

                                    newSocket.bigLittleMode = 3;
                                    currentCpu = new ArmCoreSet();
                                    currentCpu.part = 0xC09;
                                    currentCpu.name = "ARM Cortex-A9";
                                    currentCpu.numCores = 1;
                                    newSocket.logoIndex = 10;

                                    // maxClock is core 0's cpuinfo_max_freq, in kHz by the cpufreq
                                    // convention, so 1300000 is 1.3 GHz: a maximum of 1400000
                                    // appends " T30", and one above 1700000 appends nothing. A
                                    // failed read leaves -1, which passes the first test and
                                    // appends " T30L".
                                    if (mainCpu.maxClock <= 1300000)
                                        newSocket.brand += " T30L";
                                    else if (mainCpu.maxClock <= 1500000)
                                        newSocket.brand += " T30";
                                    else if (mainCpu.maxClock <= 1700000)
                                        newSocket.brand += " T33";
                                }
                            } else {
                                newSocket.brand = "NVIDIA Tegra 2";
                                newSocket.processNode = 40;
                            }
                            break;
                        case 0xC0F:
                            // Main variant 3 selects one brand with no second set; any other
                            // variant gets a one-core 0xC0F companion set.
                            if (mainCpu.variant == 3) {
                                newSocket.brand = "NVIDIA Tegra K1";
                                newSocket.codeName = "Logan";
                                newSocket.processNode = 28;
                            } else {
                                newSocket.brand = "NVIDIA Tegra 4";
                                newSocket.codeName = "Wayne";
                                newSocket.processNode = 28;

                                newSocket.bigLittleMode = 3;
                                currentCpu = new ArmCoreSet();
                                currentCpu.part = 0xC0F;
                                currentCpu.name = "ARM Cortex-A15";
                                currentCpu.numCores = 1;
                            }
                            break;
                    }
                    break;
                } else if (newSocket.gpuVendor
                        .contains("Hisilicon")) {
                    // Only main parts 0xC09 and 0xC0F change the brand; the logo index is set for
                    // any part.
                    if (mainCpu.part == 0xC09) {
                        newSocket.brand = "HiSilicon K3V2";
                    } else if (mainCpu.part == 0xC0F) {
                        newSocket.brand = "HiSilicon K3V3";
                    }
                    newSocket.logoIndex = 15;
                    break;
                } else if (newSocket.gpuVendor
                        .contains("Qualcomm")) {
                    //
                    // Qualcomm
                    //
                    if (newSocket.gpuRenderer
                            .contains("530")) {
                        // The renderer is tested by substring in this order and the first hit
                        // wins, so a renderer string holding several of these numbers takes the
                        // earliest one listed.
                        newSocket.brand = "Qualcomm Snapdragon 820";
                        newSocket.socArchitecture = "Kryo";
                        newSocket.processNode = 14;
                        newSocket.logoIndex = 5;
                    } else if (newSocket.gpuRenderer
                            .contains("510")) {
                        newSocket.brand = "Qualcomm Snapdragon 650";
                        newSocket.processNode = 28;
                        newSocket.logoIndex = 5;
                    } else if (newSocket.gpuRenderer
                            .contains("450")) {
                        newSocket.brand = "Qualcomm Snapdragon 815";
                        newSocket.processNode = 20;
                        newSocket.logoIndex = 5;
                    } else if (newSocket.gpuRenderer
                            .contains("430")) {
                        // The new second set gets four cores and takes 0xD07 beside a main 0xD03,
                        // 0xD03 otherwise; main is set to four cores either way.
                        newSocket.brand = "Qualcomm Snapdragon 810";
                        newSocket.bigLittleMode = 2;
                        currentCpu = new ArmCoreSet();
                        if (mainCpu.part == 0xD03) {
                            currentCpu.part = 0xD07;
                            currentCpu.name = "ARM Cortex-A57";
                            currentCpu.numCores = 4;
                            mainCpu.numCores = 4;
                        } else {
                            currentCpu.part = 0xD03;
                            currentCpu.name = "ARM Cortex-A53";
                            currentCpu.numCores = 4;
                            mainCpu.numCores = 4;
                        }
                        newSocket.processNode = 20;
                        newSocket.logoIndex = 5;
                    } else if (newSocket.gpuRenderer
                            .contains("420")) {
                        newSocket.brand = "Qualcomm Snapdragon 805";
                        newSocket.socArchitecture = "Krait 450";
                        newSocket.processNode = 28;
                        newSocket.logoIndex = 5;
                    } else if (newSocket.gpuRenderer
                            .contains("418")) {
                        newSocket.brand = "Qualcomm Snapdragon 808";
                        // The 0xD03 side ends with four cores and the other side two: main 0xD03
                        // gets 4 with a 2-core 0xD07 set, any other main part gets 2 with a 4-core
                        // 0xD03 set.
                        newSocket.bigLittleMode = 2;
                        currentCpu = new ArmCoreSet();
                        if (mainCpu.part == 0xD03) {
                            currentCpu.part = 0xD07;
                            currentCpu.name = "ARM Cortex-A57";
                            currentCpu.numCores = 2;
                            mainCpu.numCores = 4;
                        } else {
                            currentCpu.part = 0xD03;
                            currentCpu.name = "ARM Cortex-A53";
                            currentCpu.numCores = 4;
                            mainCpu.numCores = 2;
                        }
                        newSocket.processNode = 20;
                        newSocket.logoIndex = 5;
                    } else if (newSocket.gpuRenderer
                            .contains("405")) {
                        // Eight cores select the larger model and add a four-core 0xD03 second set
                        // beside a four-core main set; any other count keeps cpuinfo's sets.
                        if (newSocket.amountOfCores == 8) {
                            newSocket.brand = "Qualcomm Snapdragon 615";
                            newSocket.bigLittleMode = 2;
                            currentCpu = new ArmCoreSet();
                            currentCpu.part = 0xD03;
                            currentCpu.name = "ARM Cortex-A53";
                            currentCpu.numCores = 4;
                            mainCpu.numCores = 4;
                        } else
                            newSocket.brand = "Qualcomm Snapdragon 610";
                        newSocket.processNode = 28;
                        newSocket.logoIndex = 5;
                    } else if (newSocket.gpuRenderer
                            .contains("330")) {
                        // Only variant 2 together with revision 1 selects the first brand; variant
                        // 2 with revision 0, for example, takes the second.
                        if (mainCpu.variant == 2 && mainCpu.revision == 1)
                            newSocket.brand = "Qualcomm Snapdragon 801";
                        else
                            newSocket.brand = "Qualcomm Snapdragon 800";
                        newSocket.socArchitecture = "Krait 400";
                        newSocket.processNode = 28;
                        newSocket.logoIndex = 5;
                    } else if (newSocket.gpuRenderer
                            .contains("306")) {
                        newSocket.brand = "Qualcomm Snapdragon 400/410";
                        newSocket.processNode = 28;
                        newSocket.logoIndex = 5;
                    } else if (newSocket.gpuRenderer
                            .contains("305")) {
                        newSocket.brand = "Qualcomm Snapdragon 400";
                        newSocket.architectureName = "MSM8926";
                        newSocket.processNode = 28;
                        newSocket.logoIndex = 5;
                    } else if (newSocket.gpuRenderer
                            .contains("203")) {
                        newSocket.brand = "Qualcomm Snapdragon 200";
                        newSocket.processNode = 45;
                        newSocket.logoIndex = 5;
                    } else if (newSocket.gpuRenderer
                            .contains("200")) {
                        newSocket.brand = "Qualcomm MSM7x27";
                    }
                }

                break;
            case 0x51: // Qualcomm
                // Under implementer 0x51 the main part picks the CPU architecture name and the
                // renderer substring refines brand and process node.
                switch (mainCpu.part) {
                    case 0x0F:
                        newSocket.socArchitecture = "Scorpion";
                        newSocket.logoIndex = 5;
                        // When neither renderer key matches, this part falls back to the S1 brand.
                        if (newSocket.gpuRenderer
                                .contains("205")) {
                            newSocket.brand = "Qualcomm Snapdragon S2";
                            newSocket.processNode = 45;
                        } else if (newSocket.gpuRenderer
                                .contains("225")) {
                            newSocket.socArchitecture = "Krait";
                            newSocket.brand = "Qualcomm Snapdragon S4";
                            newSocket.logoIndex = 5;
                            newSocket.processNode = 28;
                        } else
                            newSocket.brand = "Qualcomm Snapdragon S1";
                        break;
                    case 0x2D:
                        newSocket.socArchitecture = "Scorpion";
                        newSocket.logoIndex = 5;
                        // Unlike part 0x0F, this part keeps any earlier brand when neither
                        // renderer key matches.
                        if (newSocket.gpuRenderer
                                .contains("205")) {
                            newSocket.brand = "Qualcomm Snapdragon S2";
                            newSocket.processNode = 45;
                        } else if (newSocket.gpuRenderer
                                .contains("220")) {
                            newSocket.brand = "Qualcomm Snapdragon S3";
                            newSocket.processNode = 45;
                        }
                        break;
                    case 0x4D:
                        newSocket.socArchitecture = "Krait";
                        newSocket.brand = "Qualcomm Snapdragon S4";
                        newSocket.logoIndex = 5;
                        // The brand is fixed for this part; the renderer only chooses the process
                        // node, which stays unchanged when no key matches.
                        if (newSocket.gpuRenderer
                                .contains("203"))
                            newSocket.processNode = 45;
                        else if (newSocket.gpuRenderer
                                .contains("225")
                                || newSocket.gpuRenderer
                                .contains("305")
                                || newSocket.gpuRenderer
                                .contains("320"))
                            newSocket.processNode = 28;
                        break;
                    case 0x6F:
                        // Brand, architecture and node defaults are set first so the renderer
                        // checks below only override what differs.
                        newSocket.brand = "Qualcomm Snapdragon";
                        newSocket.socArchitecture = "Krait";
                        newSocket.processNode = 28;
                        newSocket.logoIndex = 5;
                        if (newSocket.gpuRenderer
                                .contains("430")) {
                            newSocket.brand = "Qualcomm Snapdragon 810";
                            newSocket.socArchitecture = "Krait 450";
                        } else if (newSocket.gpuRenderer
                                .contains("420")) {
                            newSocket.brand = "Qualcomm Snapdragon 805";
                            newSocket.socArchitecture = "Krait 450";
                        } else if (newSocket.gpuRenderer
                                .contains("418")) {
                            newSocket.brand = "Qualcomm Snapdragon 808";
                            newSocket.socArchitecture = "Krait 450";
                        } else if (newSocket.gpuRenderer
                                .contains("330")) {
                            if (mainCpu.variant == 2 && mainCpu.revision == 1)
                                newSocket.brand = "Qualcomm Snapdragon 801";
                            else
                                newSocket.brand = "Qualcomm Snapdragon 800";
                            newSocket.socArchitecture = "Krait 400";
                        } else if (newSocket.gpuRenderer
                                .contains("405")) {
                            if (newSocket.amountOfCores == 8)
                                newSocket.brand = "Qualcomm Snapdragon 615";
                            else
                                newSocket.brand = "Qualcomm Snapdragon 610";
                        } else if (newSocket.gpuRenderer
                                .contains("320")) {
                            // Variants 0 and 1 each select a brand and architecture name; other
                            // variants keep the generic brand.
                            if (mainCpu.variant == 0) {
                                newSocket.brand = "Qualcomm Snapdragon S4 Pro";
                                newSocket.architectureName = "APQ8064";
                            } else if (mainCpu.variant == 1) {
                                newSocket.brand = "Qualcomm Snapdragon 600";
                                newSocket.socArchitecture = "Krait 300";
                                newSocket.architectureName = "APQ8064T";
                            }
                        } else if (newSocket.gpuRenderer
                                .contains("305")) {
                            newSocket.brand = "Qualcomm Snapdragon 400";
                            // The 1650000 kHz threshold splits by core 0's maximum: 1600000 gives
                            // the first architecture name, 1700000 the second.
                            if (mainCpu.maxClock <= 1650000)
                                newSocket.socArchitecture = "Krait 200";
                            else
                                newSocket.socArchitecture = "Krait 300";
                        } else if (newSocket.gpuRenderer
                                .contains("203")) {
                            newSocket.brand = "Qualcomm Snapdragon 200";
                            newSocket.processNode = 45;
                        }
                        break;
                    case 0x205:
                    case 0x211:
                        newSocket.brand = "Qualcomm Snapdragon";
                        newSocket.socArchitecture = "Kryo";
                        newSocket.processNode = 14;
                        newSocket.logoIndex = 5;
                        newSocket.bigLittleMode = 2;
                        if (currentCpu != null && (mainCpu.part == 0x211 && currentCpu.part == 0x205
                                || currentCpu.part == 0x211 && mainCpu.part == 0x205)) {
                            if (mainCpu.numCores == 2 && currentCpu.numCores == 2) {
                                newSocket.brand = "Qualcomm Snapdragon 820";
                            }
                        }
                        break;
                }

                if (boardId.contains("mahimahi"))
                    newSocket.architectureName = "QSD 8250";

                if (newSocket.architectureName == "") {
                    String lowerHardware = hardware.toLowerCase(Locale.ENGLISH);
                    if (lowerHardware.contains("qualcomm") || lowerHardware.contains("qct")
                            || lowerHardware.contains("msm")) {
                        // The replacements are case-sensitive on the raw value, so only those
                        // exact spellings are removed and surrounding spaces stay: " XYZ SURF"
                        // becomes " XYZ ".
                        newSocket.architectureName = hardware.replace(
                                "(Flattened Device Tree)", "").replace("SURF",
                                "").replace("FUSION FFA", "").replace(
                                "HAMMERHEAD", "");
                    }
                }
                break;
            case 0x53: // Samsung
                switch (mainCpu.part) {
                    case 0x1: // Exynos 8890
                        // Only part 0x1 sets a brand here; other parts keep what cpuinfo produced.
                        newSocket.brand = "Samsung Exynos Octa 8890";
                        newSocket.bigLittleMode = 2;
                        newSocket.processNode = 14;
                        newSocket.logoIndex = 6;
                        break;
                }
                break;
        }
        // Variant 2 and revision 1 give "r2p1"; a -1 in either field leaves revisionName as it
        // was.
        if (mainCpu.variant != -1 && mainCpu.revision != -1) {
            mainCpu.revisionName = "r" + mainCpu.variant + "p" + mainCpu.revision;
        }
        // firstCluster and thirdCluster both refer to the main set. When a second set exists, thirdCluster
        // may be reassigned below.
        newSocket.firstCluster = mainCpu;
        newSocket.thirdCluster = mainCpu;
        if (currentCpu != null) {
            // secondCluster is set whenever a second set exists, even when the frequency check
            // below fails and fourthCluster is left unassigned.
            newSocket.secondCluster = currentCpu;
            if (currentCpu.variant != -1 && currentCpu.revision != -1) {
                currentCpu.revisionName = "r" + currentCpu.variant + "p" + currentCpu.revision;
            }
            // Both values are maximum frequencies, of the first and the last core; both must be
            // positive, so a failed read of -1 skips the reordering. Core 0 at 1300000 and core 7
            // at 1900000 give the last core's range to thirdCluster and core 0's to fourthCluster.
            int minSpeed = getMaxCoreFreq(0), maxSpeed = getMaxCoreFreq(coreCount - 1);
            if (minSpeed > 0 && maxSpeed > 0) {
                // The set with the higher part number goes to thirdCluster. On a tie, the main set
                // goes there.
                if (mainCpu.part >= currentCpu.part) {
                    newSocket.thirdCluster = mainCpu;
                    newSocket.fourthCluster = currentCpu;
                } else {
                    newSocket.thirdCluster = currentCpu;
                    newSocket.fourthCluster = mainCpu;
                }
                // the faster cluster gets the frequencies of whichever end of the core list is higher
                if (minSpeed >= maxSpeed) {
                    newSocket.thirdCluster.minClock = getMinCoreFreq(0);
                    newSocket.thirdCluster.maxClock = getMaxCoreFreq(0);
                    newSocket.fourthCluster.minClock = getMinCoreFreq(coreCount - 1);
                    newSocket.fourthCluster.maxClock = getMaxCoreFreq(coreCount - 1);
                } else if (maxSpeed > minSpeed) {
                    newSocket.thirdCluster.minClock = getMinCoreFreq(coreCount - 1);
                    newSocket.thirdCluster.maxClock = getMaxCoreFreq(coreCount - 1);
                    newSocket.fourthCluster.minClock = getMinCoreFreq(0);
                    newSocket.fourthCluster.maxClock = getMaxCoreFreq(0);
                }
            }
        }

        return true;
    }

    /**
     * Parses /proc/cpuinfo and CPUID on x86 devices and adds one socket per package.
     *
     * @return always true.
     */
    private boolean readX86CpuInfo() throws FileNotFoundException {
        // Each CPUID call fills regs as EAX, EBX, ECX, EDX, in that order, matching the bit fields
        // read below.
        int[] regs = new int[4];

        CpuEntry newSocket;
        // One descriptor per core index; a core whose apicid line is never seen keeps apicId -1
        // and is skipped by the split below.
        CacheDescriptor[] coreCache = new CacheDescriptor[coreCount];
        int maxLeaf = 0;
        FileInputStream fs = new FileInputStream("/proc/cpuinfo");
        Scanner scan = new Scanner(fs);
        String systemBrand = "";
        String line;
        int processorIndex = 0;
        for (int i = 0; i < coreCount; i++) {
            coreCache[i] = new CacheDescriptor();
        }
        try {
            while (scan.hasNextLine()) {
                // processorIndex remembers the last processor line so the following apicid line is
                // stored for that core; indexes at or beyond coreCount are dropped.
                if (scan.findInLine("processor\t:") != null) {
                    line = scan.next();
                    try {
                        processorIndex = Integer.decode(line);
                    } catch (Exception e) {
                    }
                } else if (scan.findInLine("apicid\t\t:") != null) {
                    line = scan.next();
                    try {
                        int apicId = Integer.decode(line);
                        if (processorIndex < coreCount)
                            coreCache[processorIndex].apicId = apicId;
                    } catch (Exception e) {
                    }
                } else if (scan.findInLine("model name\t:") != null) {
                    systemBrand = scan.nextLine();
                }
                scan.nextLine();
            }
        } finally {
            scan.close();
        }

        // Leaf 0 gives the highest supported standard leaf, so leaf 4 is queried only when it
        // exists.
        CPUID.iCPUID(0, 0, regs);
        maxLeaf = regs[0];
        CPUID.iCPUID(1, 0, regs);
        // With EDX bit 28 set, EBX bits 16-23 give the logical processors per package and seed
        // both counts; leaf 4 EAX bits 26-31 plus one then replace the core count. Only
        // coreCache[0] holds these counts, and every core's split reads them from there.
        if (((regs[3] >> 28) & 0x1) == 1) {
            coreCache[0].coresPerPackage = coreCache[0].logicalPerPackage = ((regs[1] >> 16) & 0xff);
        }
        if (maxLeaf >= 4) {
            CPUID.iCPUID(4, 0, regs);
            coreCache[0].coresPerPackage = ((regs[0] >> 26) & 0x3f) + 1;
        }
        // split each APIC id into package, core and thread parts
        for (int i = 0; i < coreCount; i++) {
            // With 4 logical processors and 2 cores per package, j shifts twice so packageId is
            // apicid >> 2, and realphysicalcores is 4 / 2 = 2, so coreShift is 1. APIC id 5 then
            // gives package 1, localId 1, core 0 and thread 1. j and mask are chars, so their
            // shifts stay within 16 bits.
            int apicid = coreCache[i].apicId;
            if (apicid != -1) {
                char j = 0xff;
                int packages = 0;
                for (int k = 1; k < coreCache[0].logicalPerPackage; k *= 2) {
                    j <<= 1;
                    packages++;
                }
                coreCache[i].packageId = apicid >> packages;
                int localId = apicid & ~j;
                char mask = 0xff;
                int coreShift = 0;
                int realphysicalcores = coreCache[0].logicalPerPackage / coreCache[0].coresPerPackage;
                for (int k = 1; k < realphysicalcores; k *= 2) {
                    mask <<= 1;
                    coreShift++;
                }
                coreCache[i].coreId = localId >> coreShift;
                coreCache[i].threadId = ~mask & localId;
            }
        }
        for (int i = 0; i < coreCount; i++) {
            // Core 0 always creates the first socket, and each later core creates one only for a
            // package id not yet in the list: package ids 0, 0, 1, 1 give two sockets.
            if (i != 0) {
                boolean founded = false;
                for (CpuEntry socket : (ArrayList<CpuEntry>) sockets) {
                    if (socket.physicalId == coreCache[i].packageId) {
                        founded = true;
                    }
                }
                if (!founded) {
                    newSocket = new CpuEntry();
                    newSocket.gpuVendor = gpuVendor;
                    newSocket.gpuRenderer = gpuRenderer;
                    newSocket.physicalId = coreCache[i].packageId;
                    sockets.add(newSocket);
                }
            } else {
                newSocket = new CpuEntry();
                newSocket.gpuVendor = gpuVendor;
                newSocket.gpuRenderer = gpuRenderer;
                newSocket.physicalId = coreCache[i].packageId;
                sockets.add(newSocket);
            }
        }
        // Each socket's set collects the coreCache entries of its package, and that logical count
        // sizes frequencyTable. Every socket takes its clock range from core 0.
        for (CpuEntry socket : (ArrayList<CpuEntry>) sockets) {
            X86CoreSet set = new X86CoreSet();
            set.numCores = 0;
            set.entries.clear();
            for (int i = 0; i < coreCount; i++) {
                if (coreCache[i].packageId == socket.physicalId) {
                    set.entries.add(coreCache[i]);
                    set.numCores++;
                }
            }
            set.minClock = getMinCoreFreq(0);
            set.maxClock = getMaxCoreFreq(0);
            socket.firstCluster = set;
            socket.thirdCluster = set;
            socket.amountOfCores = set.numCores;
            socket.frequencyTable = new int[socket.amountOfCores];
        }
        for (CpuEntry socket : (ArrayList<CpuEntry>) sockets) {
            // Physical cores are the entries with threadId 0: threads 0, 1, 0, 1 count as two.
            X86CoreSet set = ((X86CoreSet) socket.firstCluster);
            set.physicalCores = 0;
            for (CacheDescriptor cache : (ArrayList<CacheDescriptor>) set.entries) {
                if (cache.threadId == 0) {
                    set.physicalCores++;
                }
            }
            // vendor keeps the full model-name text; the brand drops everything from " @ " on, so
            // "Brand Name CPU @ 1.60GHz" becomes "Brand Name CPU", and text without the separator
            // stays whole.
            socket.vendor = systemBrand;
            socket.brand = systemBrand;
            socket.brand = socket.brand.split(" @ ")[0];
            socket.socArchitecture = "x86";
            // Leaf 1 is read again because the previous socket's leaf 4 loop left other values in
            // regs.
            CPUID.iCPUID(1, 0, regs);
            set.signature = regs[0];
            // family is the extended family (bits 20-27) shifted left four plus the base family
            // (bits 8-11), and model is built the same way from bits 16-19 and 4-7: EAX 0x30678
            // gives family 6, model 0x37 and stepping 8.
            set.family = (regs[0] >> 20) & 0x0ff;
            set.family <<= 4;
            set.family += ((regs[0] >> 8) & 0x00f);
            set.model = (regs[0] >> 16) & 0x00f;
            set.model <<= 4;
            set.model += ((regs[0] >> 4) & 0x00f);
            set.stepping = regs[0] & 0x00f;
            // Only family 6 with one of the listed models gets a code name, node and logo; other
            // signatures keep the defaults.
            switch (set.family) {
                case 6:
                    switch (set.model) {
                        case 0x25:
                            socket.codeName = "Arrandale";
                            socket.processNode = 32;
                            break;
                        case 0x27:
                        case 0x35:
                            socket.codeName = "Saltwell";
                            socket.processNode = 32;
                            socket.logoIndex = 13;
                            break;
                        case 0x36:
                            socket.codeName = "Cedarview";
                            socket.processNode = 32;
                            socket.logoIndex = 13;
                            break;
                        case 0x37:
                        case 0x4A:
                        case 0x4D:
                            socket.codeName = "Bay Trail";
                            socket.processNode = 22;
                            socket.logoIndex = 14;
                            break;
                        case 0x4C:
                            socket.codeName = "Cherry Trail";
                            socket.processNode = 14;
                            socket.logoIndex = 14;
                            break;
                        case 0x5A:
                            socket.codeName = "Moorefield";
                            socket.processNode = 22;
                            socket.logoIndex = 14;
                            break;
                        case 0x5D:
                            socket.codeName = "SoFIA 3GR";
                            socket.processNode = 28;
                            socket.logoIndex = 14;
                            break;
                    }
                    break;
            }
            // Cleared so the list holds only the caches read for this socket.
            socket.coreList.clear();
            // enumerate the caches through CPUID leaf 4 until the null cache type
            for (int cpuid4 = 0; ; cpuid4++) {
                CPUID.iCPUID(4, cpuid4, regs);
                // A cache type of 0 ends the enumeration; the loop has no other bound.
                if ((regs[0] & 0x1f) == 0)
                    break;
                int cacheLevel = (regs[0] >> 5) & 7;
                int cacheType = regs[0] & 0x1f;
                // Leaf 4 stores each of these counts minus one, hence the additions.
                int coresPerPhysical = ((regs[0] >> 14) & 0xfff) + 1;
                int linePartitions = ((regs[1] >> 12) & 0x3ff) + 1;
                int numWays = ((regs[1] >> 22) & 0x3ff) + 1;
                int numSets = regs[2] + 1;
                // Size in KB is partitions times ways times line size times sets, divided by 1024.
                // Eight ways of 64-byte lines, one partition and 64 sets give 8 * 64 * 1 * 64 =
                // 32768 bytes, passed as 32. A null from buildCacheInfo adds nothing to coreList.
                CacheInfo cache = set.buildCacheInfo(cacheType, cacheLevel, coresPerPhysical,
                        linePartitions * numWays * ((regs[1] & 0xfff) + 1) * numSets / 1024);
                if (cache != null)
                    socket.coreList.add(cache);
            }
        }
        return true;
    }

    /**
     * Builds a single socket from core 0's maximum clock and the "cpu model" and "processor" lines
     * of /proc/cpuinfo.
     */
    private boolean readMipsCpuInfo() throws FileNotFoundException {
        FileInputStream fs = new FileInputStream("/proc/cpuinfo");
        Scanner scan = new Scanner(fs);
        String line = "";
        CpuEntry newSocket = new CpuEntry();
        newSocket.gpuVendor = gpuVendor;
        newSocket.gpuRenderer = gpuRenderer;
        GenericCoreSet core0 = new GenericCoreSet();
        newSocket.firstCluster = core0;
        newSocket.thirdCluster = core0;
        newSocket.amountOfCores = coreCount;
        newSocket.frequencyTable = new int[coreCount];
        sockets.add(newSocket);
        newSocket.logoIndex = 2;
        core0.maxClock = getMaxCoreFreq(0);
        try {
            while (scan.hasNextLine()) {
                // line holds the previously read line, so the first pass tests the empty initial
                // value and each read line is examined on the following pass.
                if (line.contains("cpu model")) {
                    try {
                        newSocket.brand = line;
                        // The text after ": " becomes the brand; a line without that separator
                        // throws on index 1, which is caught, leaving the whole line as the brand.
                        newSocket.brand = newSocket.brand.split(": ")[1];
                    } catch (Exception e) {
                    }
                } else if (line.contains("processor")) {
                    try {
                        newSocket.vendor = line;
                        newSocket.vendor = newSocket.vendor.split(": ")[1];
                    } catch (Exception e) {
                    }
                }
                line = scan.nextLine();
            }
        } finally {
            scan.close();
        }
        newSocket.socArchitecture = "MIPS";
        // A vendor value equal to "0" is not copied into the architecture name.
        if (!"0".equals(newSocket.vendor)) {
            newSocket.architectureName = newSocket.vendor;
        }
        return true;
    }

    /**
     * Clears the socket list and fills it for the ABI of this device.
     *
     * @return the result of the ABI specific reader, true if none applies.
     */
    private boolean readCpuInfo() throws FileNotFoundException {
        boolean success = true;
        // contains lets "armeabi" match "armeabi-v7a", "x86" match "x86_64" and "mips" match
        // "mips64"; an ABI matching none leaves sockets empty and the method returns true.
        String arch = Build.CPU_ABI;

        // Clearing first means a repeated detect replaces the sockets instead of adding to them.
        sockets.clear();

        if (arch.contains("armeabi")) {
            success = readArmCpuInfo();
        } else if (arch.contains("x86")) {
            success = readX86CpuInfo();
        } else if (arch.contains("mips")) {
            success = readMipsCpuInfo();
        }

        return success;
    }

    /**
     * Returns the raw kgsl value, or -1 on any failure so getGpuClock tries its next source.
     */
    private int readKgslGpuClock() {
        int clock;

        try {
            clock = CPUID.sysfsReader.readInt("/sys/class/kgsl/kgsl-3d0/gpuclk");
        } catch (Exception e) {
            e.printStackTrace();
            clock = -1;
        }

        return clock;
    }

    private int readTegraGpuClock() {
        int clock;

        try {
            clock = CPUID.sysfsReader.readInt("/sys/kernel/tegra_gpu/gpu_rate");
        } catch (Exception e) {
            e.printStackTrace();
            clock = -1;
        }

        return clock;
    }

    private int readDevfreqGpuClock() {
        int clock;

        try {
            clock = CPUID.sysfsReader.readInt("/sys/class/devfreq/gr3d/cur_freq");
        } catch (Exception e) {
            e.printStackTrace();
            clock = -1;
        }

        return clock;
    }

    private int readMaliGpuClock() {
        int clock;

        try {
            // This source's value is multiplied by 1,000,000 before it is returned.
            clock = CPUID.sysfsReader.readInt("/sys/class/misc/mali0/device/clock") * 1000000;
        } catch (Exception e) {
            e.printStackTrace();
            clock = -1;
        }

        return clock;
    }

    private int readDfrgxGpuClock() {
        int clock;

        try {
            // This source's value is multiplied by 1000 before it is returned, like the VPU reader
            // below.
            clock = CPUID.sysfsReader.readInt("/sys/class/devfreq/dfrgx/cur_freq") * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            clock = -1;
        }

        return clock;
    }

    private int readVpuClock() {
        int clock;

        try {
            clock = CPUID.sysfsReader.readInt("/sys/class/devfreq/devfreq-vpu.0/cur_freq") * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            clock = -1;
        }

        return clock;
    }

    private int readMaliGpuUtilization() {
        int util;

        try {
            util = CPUID.sysfsReader.readInt("/sys/class/misc/mali0/device/utilization");
        } catch (Exception e) {
            e.printStackTrace();
            util = -1;
        }

        return util;
    }

    /**
     * Read once per ARM socket when it is created; -1 when the kgsl file is absent.
     */
    public int getMaxGpuClock() {
        int maxClock;

        try {
            maxClock = CPUID.sysfsReader.readInt("/sys/class/kgsl/kgsl-3d0/max_gpuclk");
        } catch (Exception e) {
            e.printStackTrace();
            maxClock = -1;
        }

        return maxClock;
    }

    public CpuEntry getProcessor(int index) {
        // Returns null only for an empty list; an out-of-range index on a non-empty list makes
        // ArrayList.get throw IndexOutOfBoundsException.
        return sockets.size() > 0 ? (CpuEntry) sockets.get(index) : null;
    }

    public int getGpuClock() {
        // Tries six sources in order and returns the first non-negative value, so a source reading
        // 0 ends the chain; -1 when all fail. Each value keeps its own source's scaling.
        int clock = readKgslGpuClock();

        if (clock < 0)
            clock = readTegraGpuClock();

        if (clock < 0)
            clock = readDevfreqGpuClock();

        if (clock < 0)
            clock = readMaliGpuClock();

        if (clock < 0)
            clock = readDfrgxGpuClock();

        if (clock < 0)
            clock = readVpuClock();

        return clock;
    }

    /**
     * Reads the current frequency of one core; -1 when the file cannot be read.
     */
    public int getCurrentCoreFreq(int core) {
        int freq;

        try {
            freq = CPUID.sysfsReader.readInt("/sys/devices/system/cpu/cpu" + core
                    + "/cpufreq/scaling_cur_freq");
        } catch (Exception e) {
            e.printStackTrace();
            freq = -1;
        }

        return freq;
    }

    public int getGk20aLoad() {
        int clock;

        try {
            // Integer division by 10 truncates: a raw 753 becomes 75.
            clock = CPUID.sysfsReader
                    .readInt("/sys/devices/platform/host1x/gk20a.0/load") / 10;
        } catch (Exception e) {
            e.printStackTrace();
            clock = -1;
        }

        return clock;
    }

    /**
     * cpuinfo_max_freq of one core; the cluster step in readArmCpuInfo treats any value not above
     * zero as unavailable.
     */
    public int getMaxCoreFreq(int core) {
        int freq;

        try {
            freq = CPUID.sysfsReader.readInt("/sys/devices/system/cpu/cpu" + core
                    + "/cpufreq/cpuinfo_max_freq");
        } catch (Exception e) {
            e.printStackTrace();
            freq = -1;
        }

        return freq;
    }

    public int getGpuBusyPercent() {
        int busy = -1;

        try {
            // Reads two digit runs separated by spaces: "150 600" gives 150 and 600 and returns
            // 25. Digits are appended before the separator test, so a digit in the last position
            // is kept. A third run overflows the two-slot array and the caught exception returns
            // -1; a missing or zero second number returns 0, and an empty line returns -1.
            String gpubusy = CPUID.sysfsReader
                    .readFirstLine("/sys/class/kgsl/kgsl-3d0/gpubusy");
            int len = gpubusy.length();
            if (len != 0) {
                String first = "";
                int ret[] = {-1, -1}, increment = 0;
                for (int i = 0; i < len; i++) {
                    Character n = gpubusy.charAt(i);
                    if (Character.isDigit(n)) {
                        first += n;
                    }
                    if (n == ' ' || i == len - 1) {
                        if (first.length() > 0) {
                            ret[increment] = Integer.parseInt(first);
                            increment++;
                        }
                        first = "";
                    }
                }

                busy = (ret[0] != -1 && ret[1] > 0) ? (int) (100.0f * (float) ret[0] / (float) ret[1])
                        : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return busy;
    }

    /**
     * cpuinfo_min_freq of one core; -1 when the file cannot be read.
     */
    public int getMinCoreFreq(int core) {
        int freq;

        try {
            freq = CPUID.sysfsReader.readInt("/sys/devices/system/cpu/cpu" + core
                    + "/cpufreq/cpuinfo_min_freq");
        } catch (Exception e) {
            e.printStackTrace();
            freq = -1;
        }

        return freq;
    }

    public int getGpuUsage() {
        int usage;

        // Falls back only on exactly -1, trying the gk20a load and then the kgsl busy ratio.
        usage = readMaliGpuUtilization();

        if (usage == -1) {
            usage = getGk20aLoad();
        }

        if (usage == -1) {
            usage = getGpuBusyPercent();
        }

        return usage;
    }

    public String getGovernor() {
        String governor = "unknown";
        try {
            // Reads the first line of core 0's governor file; a failed open or read keeps
            // "unknown", and an empty file gives null because RandomAccessFile.readLine returns
            // null at end of file.
            RandomAccessFile sysfs = new RandomAccessFile(
                    "/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor", "r");
            governor = sysfs.readLine();
            sysfs.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return governor;
    }

    /**
     * One short line of what detection found, for example "8 CPUs, 1 SoC".
     */
    public String getSummary() {
        return coreCount + " CPUs, " + sockets.size() + " SoC";
    }

    public void detect() {
        // coreCount is set first because the readers size their arrays by it.
        coreCount = countCpuCores();

        if (CPUID.showCpuLoad) {
            monitor = new CpuUsageMonitor();
        }

        try {
            // The reader's return value is not used; a FileNotFoundException from opening
            // /proc/cpuinfo lands in the catch and skips fillCoreFrequencies too.
            readCpuInfo();

            fillCoreFrequencies();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void fillCoreFrequencies() {
        // seekPosition runs on across sockets, so with two four-core sockets the second reads
        // cores 4 to 7; slots past coreCount keep their default of 0.
        int seekPosition = 0;

        for (CpuEntry socket : (ArrayList<CpuEntry>) sockets) {
            for (int i = 0; i < socket.amountOfCores; i++) {
                if (seekPosition < coreCount) {
                    socket.frequencyTable[i] = getCurrentCoreFreq(seekPosition);
                }
                seekPosition++;
            }

            // Both GPU readings use the same files for every socket, so each socket gets values
            // read at its own moment from the same source.
            socket.gpuClock = getGpuClock();
            socket.gpuLoad = getGpuUsage();
        }

        // The usage monitor is sampled last, after every socket has its readings.
        if (monitor != null) {
            monitor.getUsage();
        }
    }
}
