/*
 * Holds the icon, value and title views of one info row.
 */
package com.belsavan.app.cpuinfo;

import android.widget.ImageView;
import android.widget.TextView;

class CpuInfoViewHolder {
	ImageView iconView;
	TextView valueView;
	TextView titleView;
}
