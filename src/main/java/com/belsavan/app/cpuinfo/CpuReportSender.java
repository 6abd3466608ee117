/*
 * Builds a semicolon-separated report of the device's processor, GPU, memory, storage, display and
 * system details, encrypts it with LicenseChecker's AES key, and posts it in hex as the form field
 * "raw" to a report server. It reads the name, digest, user agent and context from its
 * LicenseChecker and reports every outcome back through that checker's showToast. Fields are
 * positional: many are left empty but still emit their separator, so later values keep their
 * index. A reply starting with K opens a results page built from the next six characters, and a
 * reply starting with E is shown as a toast.
 */
package com.belsavan.app.cpuinfo;

import GALRALOR.CPUID;
import GALRALOR.CpuEntry;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class CpuReportSender implements Runnable {
    /**
     * Supplies the user name, digest, user agent and Activity, and receives the result toasts.
     */
    final LicenseChecker controller;

    CpuReportSender(LicenseChecker controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The checker must have been built with an Activity; any other Context throws
        // ClassCastException here, before the try block, so it escapes run().
        Activity activity = (Activity) controller.context;
        CPUID cpuid = CPUID.getInstance();
        // Only processor 0 is reported; its cluster fields fill all the CPU columns below.
        CpuEntry cpu = cpuid.cpuTopology.getProcessor(0);
        String device = "http://reports.example/android.php";
        // The connection must open within 5 s and each socket read must get data within 3 s;
        // exceeding either ends in the toast path.
        HttpParams param = new BasicHttpParams();
        int timeout = 5000;
        HttpConnectionParams.setConnectionTimeout(param, timeout);
        int timeoutSocket = 3000;
        HttpConnectionParams.setSoTimeout(param, timeoutSocket);
        HttpClient httpClient = new DefaultHttpClient(param);
        HttpPost httpPost = new HttpPost(device);
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

            // An empty user name falls back to the device model, and that value is written back to
            // the controller, so later reports reuse it.
            if (controller.serialNumber.length() == 0) {
                controller.serialNumber = Build.MODEL;
            }

            String data = "";
            // The first two fields are the user name and the digest, which SaveSettingsListener2
            // sets to the entered email.
            data += this.controller.serialNumber + ";" + this.controller.digest + ";";

            // The ABI is reduced to a family by substring, so armeabi-v7a sends ARM and x86_64
            // sends X86, while an ABI such as arm64-v8a matches none of them and is sent as is.
            if (Build.CPU_ABI.contains("armeabi")) {
                data += "ARM;";
            } else if (Build.CPU_ABI.contains("x86")) {
                data += "X86;";
            } else if (Build.CPU_ABI.contains("mips")) {
                data += "MIPS;";
            } else {
                data += Build.CPU_ABI + ";";
            }

            String socName = cpu.socArchitecture;
            // With no SoC name, one is built from the clusters, e.g. 4 cores named A at 1500000
            // gives "4x A @1.50 GHz", and a second cluster adds "+" and its own part.
            if ("".equals(socName)) {
                if (cpu.firstCluster.numCores > 0) {
                    socName += Integer.toString(cpu.firstCluster.numCores) + "x ";
                }

                socName += cpu.firstCluster.name;

                if (cpu.firstCluster.maxClock > 0) {
                    // The clock is handled as kHz: 1800000 becomes "1.80 GHz" and 800000 becomes
                    // "800 MHz"; String.format uses the default locale, so the decimal mark can be
                    // a comma.
                    String freq = cpu.firstCluster.maxClock >= 1000000 ? String.format("%.02f", (float) cpu.firstCluster.maxClock / 1E06) + " GHz" : (cpu.firstCluster.maxClock / 1000) + " MHz";
                    socName += " @" + freq;
                }

                // A second cluster is optional and is added only when present.
                if (cpu.secondCluster != null) {
                    socName += "+";

                    if (cpu.secondCluster.numCores > 0) {
                        socName += Integer.toString(cpu.secondCluster.numCores) + "x ";
                    }

                    socName += cpu.secondCluster.name;

                    if (cpu.secondCluster.maxClock > 0) {
                        String freq = cpu.secondCluster.maxClock >= 1000000 ? String.format("%.02f", (float) cpu.secondCluster.maxClock / 1E06) + " GHz" : (cpu.secondCluster.maxClock / 1000) + " MHz";
                        socName += " @" + freq;
                    }
                }
            }
            data += socName  + ";";

            String codeName = cpu.codeName;
            if (codeName == "") {
                codeName = cpu.firstCluster.name;

                if (cpu.secondCluster != null) {
                    codeName += "+";
                    codeName += cpu.secondCluster.name;
                }
            }
            data += codeName + ";";
            data += cpu.thirdCluster.getDescription() + ";";
            // The core column reads like "8(8)+0(0)": getCoreCount(), then amountOfCores in
            // brackets, then a fixed zero group.
            data += cpu.getCoreCount() + "(" + cpu.amountOfCores + ")" + "+" + 0 + "(" + 0 + ");";
            // The current clock of core 0 and the third cluster's min and max clocks are divided
            // by 1000 with integer division, so fractions are dropped.
            data += cpuid.cpuTopology.getCurrentCoreFreq(0) / 1000 + ";" +
                    cpu.thirdCluster.minClock / 1000 + ";" +
                    cpu.thirdCluster.maxClock / 1000 + ";";
            data += cpu.processNode + ";";
            data += cpuid.cpuTopology.getGovernor() + ";";

            // The logo index is sent as a resource-style name; 0 or any index without a case
            // leaves the field empty.
            switch(cpu.logoIndex) {
                case 1:
                    data += "logo_arm" + ";"; //ARM
                    break;
                case 2:
                    data += "logo_mips" + ";"; //MIPS
                    break;
                case 3:
                    data += "logo_intel" + ";"; //INTEL
                    break;
                case 4:
                    data += "logo_arm_cortex"+ ";"; //CORTEX
                    break;
                case 5:
                    data += "logo_qualcomm_snap" + ";"; //QUALCOMM
                    break;
                case 6:
                    data += "logo_samsung_exynos" + ";"; //SAMSUNG
                    break;
                case 7:
                    data += "logo_ti_omap" + ";"; //OMAP
                    break;
                case 8:
                    data += "logo_st_novathor" + ";"; //NOVATHOR
                    break;
                case 9:
                    data += "logo_nvidia_tegra" + ";"; //NVIDIA TEGRA
                    break;
                case 10:
                    data += "logo_nvidia_tegra3" + ";"; //NVIDIA TEGRA3
                    break;
                case 11:
                    data += "logo_mediatek" + ";"; //MEDIATEK
                    break;
                case 12:
                    data += "logo_rockchip" + ";"; //ROCKCHIP
                    break;
                case 13:
                    data += "logo_intel_atom_v2" + ";"; //ATOM V2
                    break;
                case 14:
                    data += "logo_intel_atom_v4" + ";"; //ATOM V4
                    break;
                case 15:
                    data += "logo_hisilicon" + ";"; //HISILICON
                    break;
                case 16:
                    data += "logo_marvell" + ";"; //MARVELL
                    break;
                default:
                    data += ";";
                    break;
            }

            data += cpuid.cpuTopology.getSummary() + ";";
            String hmp = "";
            // The big.LITTLE mode becomes a text label; 0 and any value without a case send an
            // empty field.
            switch(cpu.bigLittleMode) {
                case 0:
                    break;
                case 1:
                    hmp = "Cluster Switch";
                    break;
                case 2:
                    hmp = "HMP";
                    break;
                case 3:
                    hmp = "IKS";
                    break;
                case 7:
                    hmp = "Yes";
                    break;
                default:
                    break;
            }

            data += hmp + ";";
            // Empty placeholder fields keep later columns at fixed positions; removing one would
            // shift every field after it.
            data += ";";
            data += ";";
            data += ";";
            data += cpu.gpuVendor + ";" + cpu.gpuRenderer + ";";
            // GPU clocks are divided by 1000000 with integer division, so 450000000 sends 450;
            // zero or negative sends an empty field.
            data += (cpu.gpuMaxClock > 0 ? Integer.toString(cpu.gpuMaxClock / 1000000) : "") + ";";
            data += (cpu.gpuClock > 0 ? Integer.toString(cpu.gpuClock / 1000000) : "") + ";";
            data += ";";
            data += ";";
            data += ";";
            data += cpuid.getTotalMemoryMb() + ";";
            // Storage is converted from GB to MB and truncated, so 31.5 GB sends 32256.
            data += (int)(cpuid.getStorageTotalGb()* 1024.0) + ";";
            data += ";";
            data += ";";
            data += ";";
            data += ";";
            data += ";";

            // The width and height start from DisplayMetrics; the version branches below replace
            // them with the full panel size when their reflective calls succeed.
            DisplayMetrics dm = new DisplayMetrics();
            Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);

            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // On API 14 to 16 the raw size getters are looked up by reflection; any failure keeps
            // the DisplayMetrics values.
            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                try {
                    Method mGetRawH = Display.class.getMethod("getRawWidth");
                    Method mGetRawW = Display.class.getMethod("getRawHeight");
                    width = (Integer) mGetRawH.invoke(display);
                    height = (Integer) mGetRawW.invoke(display);
                } catch (Exception ignored) {
                }
            }

            // From API 17 getRealSize takes precedence, and a failure again keeps the values found
            // so far.
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    Point realSize = new Point();
                    Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                    width = realSize.x;
                    height = realSize.y;
                } catch (Exception ignored) {
                }
            }

            // The diagonal in inches comes from pixels over physical dpi: 1080/400 and 1920/400
            // give sqrt(2.7² + 4.8²) ≈ 5.507.
            double screen_size = Math.sqrt(Math.pow((width / dm.xdpi), 2) + Math.pow((height / dm.ydpi), 2));

            data += String.valueOf(width) + ";";
            data += String.valueOf(height) + ";";
            data += (dm.densityDpi) + ";";
            // The diagonal, width and height in inches are sent as integer thousandths, so 5.507
            // inches sends 5507.
            data += String.format("%d", (int)(screen_size * 1000)) + ";";
            data += String.format("%d", (int)(width * 1000.0F/dm.xdpi)) + ";";
            data += String.format("%d", (int)(height * 1000.0F/dm.ydpi)) + ";";

            data += Build.MODEL + " (" + Build.PRODUCT + ")" + ";";
            data += Build.MANUFACTURER + ";";
            data += System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ");";
            data += Build.VERSION.RELEASE + ";";
            data += (CPUID.sysfsReader.isRooted() ? "1" : "0") + ";";
            data += System.getProperty("os.arch") + ";";
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            data += am.getDeviceConfigurationInfo().getGlEsVersion() + ";";
            int memory = (int) cpuid.getAvailableMemoryMb(activity.getBaseContext());
            data += (memory > 0 ? memory + ";" : ";");
            data += "" + ";";

            // The user agent is sent only on API 17 and later; its semicolons become "##" so they
            // are not read as field separators.
            if (Build.VERSION.SDK_INT >= 17) {
                String userAgent = controller.userAgent.replace(";", "##");
                data += userAgent + ";";
            } else {
                data += ";";
            }

            // Sensors are listed as Name[type], each followed by a comma, all in one field; a null
            // list leaves that field empty.
            if (cpuid.sensorList != null) {
                for(Sensor s : cpuid.sensorList) {
                    data += s.getName() + "[" + s.getType() + "]";
                    data += ",";
                }
            }
            data += ";";
            data += CPUID.sysfsReader.getSerialNumber() + ";";
            // The app version name is the last field and has no trailing separator; a
            // NameNotFoundException from this lookup reaches the final catch.
            data = data + activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA).versionName;
            // The report is encrypted and hex-encoded before upload
            String encode = LicenseChecker.toHex(LicenseChecker.encryptAes(LicenseChecker.key, data.getBytes("UTF-8")));
            // The whole encrypted payload travels in the single form field "raw".
            nameValuePairs.add(new BasicNameValuePair("raw", encode));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            // With no response entity, nothing is shown to the user.
            if (entity != null) {
                InputStream instream = entity.getContent();
                String result = CPUID.sysfsReader.readStream(instream);
                // A reply such as K followed by six characters opens a browser at a path built
                // from characters 1 to 6; replies shorter than 7 characters or starting with
                // neither K nor E count as a server error.
                if (result.startsWith("K") && result.length() >= 7) {
                    String url = "http://reports.example/a/" + result.substring(1, 7);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(i);
                } else if (result.startsWith("E")) {
                    this.controller.showToast(result);
                } else {
                    this.controller.showToast("Server Error !");
                }
            }
        } catch (org.apache.http.client.ClientProtocolException e) {
            // Every caught failure, from timeouts to encryption errors, is reported only as a
            // toast of the exception text; each handler does the same as the final catch-all.
            this.controller.showToast(e.toString());
        } catch (java.net.SocketTimeoutException e) {
            this.controller.showToast(e.toString());
        } catch (org.apache.http.conn.ConnectTimeoutException e) {
            this.controller.showToast(e.toString());
        } catch (java.io.IOException e) {
            this.controller.showToast(e.toString());
        } catch (NoSuchAlgorithmException e) {
            this.controller.showToast(e.toString());
        } catch (Exception e) {
            this.controller.showToast(e.toString());
        }
        // This runs after the try whether it succeeded or an exception was caught, so the client's
        // connections are released after each attempt.
        httpClient.getConnectionManager().shutdown();
    }
}
