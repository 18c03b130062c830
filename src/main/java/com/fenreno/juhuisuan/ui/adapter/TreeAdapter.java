/*
 * Shows TreeNode rows from the items list, choosing each row's indentation and icon from the
 * node's level and state. subItems is only stored and returned by its getter; binding never reads
 * it. Rows are inflated once and reused through a TreeViewHolder tag.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.widget.TreeNode;

import java.util.ArrayList;

/**
 * 城市TreeAdapter
 *
 */
public class TreeAdapter extends BaseAdapter {

	private ArrayList items;
	private ArrayList subItems;
	private LayoutInflater inflater;
	private int indentStep;

	public TreeAdapter(ArrayList items, ArrayList subItems, LayoutInflater inflater) {
		this.items = items;
		this.subItems = subItems;
		this.inflater = inflater;
		this.indentStep = 20;
	}

	public ArrayList getItems() {
		return items;
	}

	public ArrayList getSubItems() {
		return subItems;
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TreeViewHolder holder = null;
		// optimization of list items
		if (convertView == null) {
			holder = new TreeViewHolder();
			convertView = this.inflater.inflate(R.layout.tree_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.treeText);
			holder.pointIcon = (ImageView) convertView.findViewById(R.id.img_point); // 找到ImageView对象
			convertView.setTag(holder); // 绑定ViewHolder对象
		} else {
			holder = (TreeViewHolder)convertView.getTag(); // 取出ViewHolder对象
		}

		TreeNode node = (TreeNode) items.get(position);
		// indent the nested items
		int level = node.getLevel();
		// The indent is applied as left padding on the icon. Level 1 gets 40 and level 2 gets 70;
		// any other level, such as 0 or 3, gets 10.
		if (level == 1) {
			holder.pointIcon.setPadding(40, 0, 0, 0);
		}
		else if (level == 2) {
			holder.pointIcon.setPadding(70, 0, 0, 0);
		}
		else {
			holder.pointIcon.setPadding(10, 0, 0, 0);
		}
		
		
		// A node with children shows a down arrow when expanded and a side arrow when collapsed,
		// while a leaf shows a point. Every branch sets the image, so recycled rows need no reset.
		if (node.hasChildren()) {
			if (node.isExpanded()) {
				holder.pointIcon.setImageResource(R.drawable.city_icon_arrow_down);
			}
			else {
				holder.pointIcon.setImageResource(R.drawable.city_icon_arrow);
			}
		}
		else {
			holder.pointIcon.setImageResource(R.drawable.city_point);
		}
		
		holder.label.setText(node.getName());

		return convertView;
	}

}
