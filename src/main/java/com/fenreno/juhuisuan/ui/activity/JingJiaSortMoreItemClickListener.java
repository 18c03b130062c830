/*
 * Opens the order list for a tapped grid cell. The clicked view is cast to GridItemView, so the
 * grid must hold only those. Its getItemId value is stored in itemIndex and sent as the
 * "category_index" extra to JingJiaOrderActivity before g.a gets "sorts_item".
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.a.a.g;
import com.fenreno.juhuisuan.ui.view.GridItemView;

class JingJiaSortMoreItemClickListener implements AdapterView.OnItemClickListener {

    final JingJiaSortMoreActivity activity;

    JingJiaSortMoreItemClickListener(JingJiaSortMoreActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.itemIndex = ((GridItemView) view).getItemId();
        Intent intent = new Intent(this.activity.context, JingJiaOrderActivity.class);
        intent.putExtra("category_index", this.activity.itemIndex);
        this.activity.startActivity(intent);
        g.a(this.activity.context, "sorts_item");
    }

}
