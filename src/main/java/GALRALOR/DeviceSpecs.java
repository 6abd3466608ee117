/*
 * Holds a device's body, screen and battery specs, filled from a cache file in app-private storage
 * or else from a network fetch. loadSpecs tries loadCache first. If that fails, it runs
 * SpecFetchTask on a new thread and waits for it; the task hands the reply to parseResponse, and a
 * status of 100 then triggers saveCache. The cache is fourteen Base64 lines in a fixed order: six
 * strings, then batteryMah, screenWidthPx, screenHeightPx, weight, screenSize, height, width and
 * depth. saveCache and loadCache must change together.
 */
package GALRALOR;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Various basic specs of the device from an online device database (requires internet access)
 */
public class DeviceSpecs {

	/**
	 * Name of the file in the app's private storage; saveCache and loadCache both use it.
	 */
	private String cacheFileName = "cpuz02.dat";

	/** Body height. */
	public double height;
	/** Body width. */
	public double width;
	/** Body depth. */
	public double depth;
	/** Screen diagonal. */
	public double screenSize;
	/** Weight. */
	public int weight;
	/** Device id. */
	public String deviceId;
	/** Brand. */
	public String brand;
	/** Model. */
	public String model;
	/** Distribution. */
	public String distribution;
	/** H x W x D */
	public String dimensions;
	/** Release date. */
	public String releaseDate;
	/** Battery capacity in mAh. */
	public int batteryMah;
	/** Width in px. */
	public int screenWidthPx;
	/** Height in px. */
	public int screenHeightPx;
	/** client-side retrieval status. 100 = good. */
	public int status;

	Context context;

	/**
	 * Numbers start at -1 and strings start empty as "not known" markers; status -1 means no
	 * lookup has succeeded yet.
	 */
	public DeviceSpecs(Context context) {
		this.context = context;
		this.status = -1;
		this.batteryMah = -1;
		this.screenWidthPx = -1;
		this.screenHeightPx = -1;
		this.screenSize = -1;
		this.depth = -1;
		this.width = -1;
		this.height = -1;
		this.weight = -1;
		this.deviceId = "";
		this.brand = "";
		this.model = "";
		this.distribution = "";
		this.dimensions = "";
		this.releaseDate = "";
	}

	/**
	 * Opening in private mode replaces any earlier cache. Errors are printed and not thrown, so a
	 * failed write is silent to the caller.
	 */
	private void saveCache() {
		try {
			FileOutputStream f = context.openFileOutput(cacheFileName, android.content.Context.MODE_PRIVATE);
			OutputStreamWriter fw = new OutputStreamWriter(f);
			// Each encoded value is written unwrapped on a line of its own, so a long or an empty
			// value still takes exactly one line.
			fw.write(Base64.encodeToString(deviceId.getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.write(Base64.encodeToString(brand.getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.write(Base64.encodeToString(model.getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.write(Base64.encodeToString(distribution.getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.write(Base64.encodeToString(dimensions.getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.write(Base64.encodeToString(releaseDate.getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			// Numbers are stored as their decimal text, for example batteryMah 3000 as "3000" and
			// screenSize 5.5 as "5.5"; loadCache parses them back.
			fw.write(Base64.encodeToString(String.valueOf(batteryMah).getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.write(Base64.encodeToString(String.valueOf(screenWidthPx).getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.write(Base64.encodeToString(String.valueOf(screenHeightPx).getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.write(Base64.encodeToString(String.valueOf(weight).getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.write(Base64.encodeToString(String.valueOf(screenSize).getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.write(Base64.encodeToString(String.valueOf(height).getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.write(Base64.encodeToString(String.valueOf(width).getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.write(Base64.encodeToString(String.valueOf(depth).getBytes("UTF-8"), Base64.NO_WRAP) + "\n");
			fw.close();
			f.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the fetch thread. status is set first, and only 100 copies the fields. A missing or
	 * mistyped key throws out of the block, leaving the fields after it at their earlier values.
	 */
	final void parseResponse(String response) {
		String[] t;
		try {
			JSONObject v = new JSONObject(response);
			status = v.getInt("status");
			if (status == 100) {
				screenSize = v.getDouble("screen_size");
				deviceId = v.getString("id");
				brand = v.getString("brand");
				model = v.getString("model");
				distribution = v.getString("dist");
				dimensions = v.getString("dimensions");
				releaseDate = v.getString("release_date");
				batteryMah = v.getInt("batt_mah");
				screenWidthPx = v.getInt("screen_px_x");
				screenHeightPx = v.getInt("screen_px_y");
				weight = v.getInt("weight");
				// A value such as "150x75x8" splits into height 150, width 75 and depth 8; any
				// other number of parts leaves those three unchanged.
				t = dimensions.split("x"); // Height x Width x Depth
				if (t.length == 3) {
					height = Double.parseDouble(t[0]);
					width = Double.parseDouble(t[1]);
					depth = Double.parseDouble(t[2]);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Line n of the file picks the field, so line order is the whole format. Fields are
	 * overwritten as lines are read, even when the file is later rejected. A bad number keeps that
	 * field's earlier value.
	 */
	private boolean loadCache(String deviceId) {
		int n = 0;
		boolean isValid = false;
		try {
			FileInputStream f = context.openFileInput(cacheFileName);
			InputStreamReader fw = new InputStreamReader(f);
			BufferedReader br = new BufferedReader(fw);
			String line;
			line = br.readLine();
			while (line != null) {
				// Flag 0 is Base64.DEFAULT, which also accepts the unwrapped lines that saveCache
				// writes.
				byte[] buf = Base64.decode(line, 0);
				switch (n) {
				case 0:
					this.deviceId = new String(buf, "UTF-8");
					break;
				case 1:
					this.brand = new String(buf, "UTF-8");
					break;
				case 2:
					this.model = new String(buf, "UTF-8");
					break;
				case 3:
					this.distribution = new String(buf, "UTF-8");
					break;
				case 4:
					this.dimensions = new String(buf, "UTF-8");
					break;
				case 5:
					this.releaseDate = new String(buf, "UTF-8");
					break;
				case 6:
					try {
						this.batteryMah = Integer.parseInt(new String(buf, "UTF-8"));
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
					break;
				case 7:
					try {
						this.screenWidthPx = Integer.parseInt(new String(buf, "UTF-8"));
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
					break;
				case 8:
					try {
						this.screenHeightPx = Integer.parseInt(new String(buf, "UTF-8"));
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
					break;
				case 9:
					try {
						this.weight = Integer.parseInt(new String(buf, "UTF-8"));
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
					break;
				case 10:
					try {
						this.screenSize = Double.parseDouble(new String(buf, "UTF-8"));
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
					break;
				case 11:
					try {
						this.height = Double.parseDouble(new String(buf, "UTF-8"));
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
					break;
				case 12:
					try {
						this.width = Double.parseDouble(new String(buf, "UTF-8"));
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
					break;
				case 13:
					try {
						this.depth = Double.parseDouble(new String(buf, "UTF-8"));
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
					break;
				default:
					break;
				}
				line = br.readLine();
				n++;
			}
			// The cache is valid only with exactly 14 lines and a cached id equal to the requested
			// one. this.deviceId holds the cached value, and the parameter holds the request.
			if ((n == 14) && (this.deviceId.equals(deviceId))) {
				isValid = true;
				this.status = 100;
			}
			br.close();
			fw.close();
			f.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isValid;
	}

	/**
	 * Loads basic info about the device from the cache, or else from the online database
	 */
	public void loadSpecs(String deviceId) {
		// join makes this call block until the fetch thread ends, so the status read below is the
		// one parseResponse set.
		if (!loadCache(deviceId)) {
			Thread thread = new Thread(new SpecFetchTask(this, deviceId));
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Any status other than 100 writes nothing, so the next call fetches again.
			if (status == 100) {
				saveCache();
			}
		}
	}
}
