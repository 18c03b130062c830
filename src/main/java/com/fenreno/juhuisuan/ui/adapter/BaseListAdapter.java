/*
 * Base list adapter that holds an untyped item list and leaves row creation to subclasses through
 * createView. Each row is then bound by calling its bindData with the item and position. Rows are
 * reused from convertView unless shouldRecreateView returns true.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenreno.juhuisuan.ui.view.BaseListItemView;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {

	protected List items;
	protected Context context;

	protected BaseListAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	protected abstract BaseListItemView createView(Context context);

	/**
	 * 是否要重建每个ItemView,默认为false,当需要重新加载每个条目view时,可以重写此方法返回true
	 */
	protected boolean shouldRecreateView() {
		return false;
	}

	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setItems is called.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BaseListItemView baseView;
		if (convertView == null) {
			baseView = createView(context);
		} else {
			// A reused view is cast to BaseListItemView, so every row in the list must come from
			// createView.
			if (shouldRecreateView())
				baseView = createView(context);
			else
				baseView = (BaseListItemView) convertView;
		}
		// Binding runs for new and reused rows alike, so a reused view always shows the current
		// position's data.
		baseView.bindData(this.getItem(position), position);
		return baseView;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
