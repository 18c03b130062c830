/*
 * Supplies BaseListAdapter with its row views: every row it creates is a SortListItemView built
 * from the given context.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.content.Context;

import com.fenreno.juhuisuan.ui.view.BaseListItemView;
import com.fenreno.juhuisuan.ui.view.SortListItemView;

public class HolderItemAdapter extends BaseListAdapter {
	
	public HolderItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseListItemView createView(Context context) {
    	return new SortListItemView(context);
    }
}
