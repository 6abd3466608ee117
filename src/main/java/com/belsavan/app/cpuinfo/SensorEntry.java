/*
 * Pairs a hardware Sensor with the InfoEntry row that shows it. The item field starts out null.
 */
package com.belsavan.app.cpuinfo;

import android.hardware.Sensor;

public class SensorEntry {
	public Sensor sensor;
	public InfoEntry item;

	SensorEntry(Sensor s)
	{
		sensor = s;
	}
}
