package com.belsavan.app.cpuinfo;

public class InfoEntry {

	public String title;
	public String summary;
	public int position;
	public int score;
	public int level;

	InfoEntry(String t, String s) {
		title = t;
		summary = s;
		position = -1;
		score = 0;
		level = 0;
	}
}
