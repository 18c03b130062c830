/*
 * Shows parallel arrays of names, icons and selected icons as GridItemView cells, copying the
 * arrays into lists that setData refills. Item ids are simply positions, and getItem returns the
 * name.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenreno.juhuisuan.ui.view.GridItemView;

import java.util.ArrayList;
import java.util.List;

public class IconTextAdapter extends BaseAdapter{

	private Context context;
	private List names;
	private List icons;
	private List selectedIcons;

	public IconTextAdapter(Context context, String[] name, int[] icon, int[] selectedIcon) {
		this.context = context;
		this.names = new ArrayList();
		this.icons = new ArrayList();
		this.selectedIcons = new ArrayList();
		this.setData(name, icon, selectedIcon);
	}

	/**
	 * Clears all three lists and refills them from index 0 to name.length - 1. The icon and
	 * selectedIcon arrays must be at least as long as name, or an ArrayIndexOutOfBoundsException
	 * is thrown.
	 */
	public void setData(String[] name, int[] icon, int[] selectedIcon) {
		this.names.clear();
		this.icons.clear();
		this.selectedIcons.clear();
		for (int i = 0; i < name.length; i++) {
			this.names.add(name[i]);
			this.icons.add(icon[i]);
			this.selectedIcons.add(selectedIcon[i]);
		}
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int pos) {
		return names.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The constructor receives the selected icon of the position where the view is first
			// created. setItem below then rebinds all three values on every call, including for
			// recycled views.
			convertView = new GridItemView(context, (Integer)selectedIcons.get(pos));
		}
		
		((GridItemView)convertView).setItem((String)names.get(pos), (Integer)icons.get(pos), (Integer)selectedIcons.get(pos));

		return convertView;
	}

}
