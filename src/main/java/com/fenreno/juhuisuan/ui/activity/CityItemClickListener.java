package com.fenreno.juhuisuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenreno.juhuisuan.ui.adapter.TreeAdapter;
import com.fenreno.juhuisuan.widget.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 地址列表监听器
 */
public class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CitySelectActivity activity;

	public CityItemClickListener(CitySelectActivity activity,
			TreeAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	// 页面列表
	private TreeAdapter adapter;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TreeNode node = (TreeNode) adapter.getItem(position);
		ArrayList<TreeNode> nodes = adapter.getItems();
		ArrayList<TreeNode> subNodes = adapter.getSubItems();
		// Branch nodes expand or collapse in place. Leaf nodes end the activity with the chosen
		// address in the "city" extra.
		if (node.hasChildren()) {
			if (node.isExpanded()) {

				node.setExpanded(false);
				ArrayList<TreeNode> collapsedNodes = new ArrayList<TreeNode>();

				int i;
				// Collapsing removes every following row deeper than the node, grandchildren
				// included. It stops at the first row of the same or a shallower level.
				for (i = position + 1; i < nodes.size()
						&& node.getLevel() < nodes.get(i).getLevel(); i++) {
					collapsedNodes.add(nodes.get(i));
				}
				nodes.removeAll(collapsedNodes);
				adapter.notifyDataSetChanged();

			} else {

				node.setExpanded(true);
				// Expanding inserts only direct children (parentId equal to the node id) right
				// after the node, in sub-item order, each reset to collapsed. Example: a node at 3
				// with two children puts them at 4 and 5.
				int offset = 1;
				Iterator<TreeNode> iterator = subNodes.iterator();

				while (iterator.hasNext()) {
					TreeNode childNode = iterator.next();
					if (childNode.getParentId().equals(node.getId())) {
						childNode.setExpanded(false);
						nodes.add(position + offset, childNode);
						offset++;
					}

				}
				adapter.notifyDataSetChanged();

			}
		} else {
			// Level 1 gives the parent province's name, a space, then the city name. With no
			// province matching by code, the name is empty and the result starts with a space.
			if (node.getLevel() == 1) {// 二级
				String city = "";
				for (int c = 0; c < activity.provinceList.size(); c++) {
					if (node.getParentId().equals(
							activity.provinceList.get(c).getCode())) {
						city = activity.provinceList.get(c).getName();
						break;
					}
				}
				city = city + " " + node.getName();
				Intent intent = new Intent();
				intent.putExtra("city", city);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else if (node.getLevel() == 2) {// 三级
				// Level 2 finds the city by code, uses its province code to find the province, and
				// joins province name, city name and node name with spaces. An unmatched city leaves
				// city null, which concatenation writes as "null".
				String provinceCode = null;
				String city = null;
				for (int c = 0; c < activity.cityList.size(); c++) {
					if (node.getParentId().equals(
							activity.cityList.get(c).getCode())) {
						city = activity.cityList.get(c).getName();
						provinceCode = activity.cityList.get(c).getProvinceCode();
						break;
					}
				}
				String provinceName = "";
				if (provinceCode != null) {
					for (int c = 0; c < activity.provinceList.size(); c++) {
						if (provinceCode.equals(activity.provinceList.get(c)
								.getCode())) {
							provinceName = activity.provinceList.get(c).getName();
							break;
						}
					}
				}
				city = provinceName + " " + city + " " + node.getName();
				Intent intent = new Intent();
				intent.putExtra("city", city);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				// Any other level, including a childless level-0 node, returns an empty city
				// string.
				Intent intent = new Intent();
				intent.putExtra("city", "");
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}

	}
}
