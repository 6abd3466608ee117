/*
 * Mutable record for one titled info row, with position, logo index and level starting at -1, 0
 * and 0.
 */
package com.belsavan.app.cpuinfo;

public class InfoEntry {

	public String title;
	public String summary;
	public int position;
	public int logoIndex;
	public int level;

	InfoEntry(String t, String s) {
		title = t;
		summary = s;
		position = -1;
		logoIndex = 0;
		level = 0;
	}
}
