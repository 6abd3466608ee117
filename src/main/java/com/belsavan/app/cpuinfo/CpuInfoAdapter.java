/*
 * Turns a list of InfoEntry rows into list views and picks one of four row layouts from each
 * entry's level. getItemViewType returns that same level, so the list only passes a recycled view
 * back for a row of the same level. That is why the holder read from its tag always has the fields
 * the case needs. The holder is stored in the view's tag when the view is inflated, so later reuse
 * skips the findViewById lookups.
 */
package com.belsavan.app.cpuinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CpuInfoAdapter extends BaseAdapter {

	LayoutInflater inflater;
	int layoutId;
	/**
	 * This is the caller's list, not a copy. Count and rows are read from it on every call, so
	 * entries changed elsewhere show after notifyDataSetChanged.
	 */
	ArrayList items;
	/**
	 * Row logos indexed by InfoEntry.logoIndex for level-2 rows. There are 17 entries, so valid indexes
	 * are 0 to 16.
	 */
	private Integer[] logoIds = { R.drawable.logo_empty,
			R.drawable.logo_arm, R.drawable.logo_mips, R.drawable.logo_intel,
			R.drawable.logo_arm_cortex, R.drawable.logo_qualcomm_snap,
			R.drawable.logo_samsung_exynos, R.drawable.logo_ti_omap,
			R.drawable.logo_st_novathor, R.drawable.logo_nvidia_tegra,
			R.drawable.logo_nvidia_tegra3, R.drawable.logo_mediatek,
			R.drawable.logo_rockchip, R.drawable.logo_intel_atom_v2,
			R.drawable.logo_intel_atom_v4, R.drawable.logo_hisilicon, R.drawable.logo_marvell };

	public CpuInfoAdapter(final Context context, int layoutId, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is simply its index.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Four view types match levels 0 to 3. The list expects every value from getItemViewType
		// to fall within this count.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		InfoEntry ie = (InfoEntry) items.get(position);
		return ie.level;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoEntry ie = (InfoEntry) items.get(position);
		CpuInfoViewHolder holder = null;

		// Level 0 uses listitem, level 1 listitem2, level 2 listitem3 and level 3 listitem4. Level
		// 2 binds an image and a value instead of a title and a value.
		switch (ie.level) {
		case 0:
			if (convertView == null) {
				holder = new CpuInfoViewHolder();
				// Inflates with a null parent, so the row is not attached here. The list attaches
				// the returned view itself.
				convertView = inflater.inflate(R.layout.listitem, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.name);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.description);
				convertView.setTag(holder);
			} else {
				holder = (CpuInfoViewHolder) convertView.getTag();
			}

			holder.titleView.setText(ie.title);
			holder.valueView.setText(ie.summary);
			break;

		case 1:
			if (convertView == null) {
				holder = new CpuInfoViewHolder();
				convertView = inflater.inflate(R.layout.listitem2, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.name);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.description);
				convertView.setTag(holder);
			} else {
				holder = (CpuInfoViewHolder) convertView.getTag();
			}

			holder.titleView.setText(ie.title);
			holder.valueView.setText(ie.summary);
			break;

		case 2:
			if (convertView == null) {
				holder = new CpuInfoViewHolder();
				convertView = inflater.inflate(R.layout.listitem3, null);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.img);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.description);
				convertView.setTag(holder);
			} else {
				holder = (CpuInfoViewHolder) convertView.getTag();
			}

			// Level-2 rows have no title view. A logoIndex outside 0 to 16 throws here.
			holder.iconView.setImageResource(logoIds[ie.logoIndex]);
			holder.valueView.setText(ie.summary);
			break;

		case 3:
			if (convertView == null) {
				holder = new CpuInfoViewHolder();
				convertView = inflater.inflate(R.layout.listitem4, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.name);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.description);
				convertView.setTag(holder);
			} else {
				holder = (CpuInfoViewHolder) convertView.getTag();
			}

			holder.titleView.setText(ie.title);
			holder.valueView.setText(ie.summary);
			break;

		default:
			break;
		}

		return convertView;
	}

}
