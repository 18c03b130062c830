/*
 * Base for list rows that inflate a layout chosen by the subclass and bind one data item into it
 * by position. The constructor inflates that layout and adds it with a fixed or a wrapped height,
 * as isFixedHeight decides. Subclasses then find child views through findItemView when bindData
 * runs.
 */
package com.fenreno.juhuisuan.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenreno.juhuisuan.R;

public abstract class BaseListItemView extends RelativeLayout{
	
	protected Context context;
	protected View itemView;
	public boolean fixedHeight = true;
	protected int defaultItemHeight = 70;
	
	public BaseListItemView(Context context) {
		super(context);
		this.context = context;
		// This runs from the base constructor, so a subclass override sees its own fields still
		// unset and should return a constant.
		itemView = LayoutInflater.from(this.context).inflate(getListItemViewLayoutRes(), null);
		// getDimension returns pixels, and the cast below truncates them.
		float listItemHeight = context.getResources().getDimension(R.dimen.list_item_height);
		// This is read only during construction, so changing fixedHeight afterwards does not
		// resize a row that was already added.
		if(this.isFixedHeight()){
			this.addView(itemView, new LayoutParams(LayoutParams.FILL_PARENT, (int) listItemHeight));
		}else{
			this.addView(itemView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public abstract int getListItemViewLayoutRes();

	public View findItemView(int id) {
		return itemView.findViewById(id);
	}

	public abstract void bindData(Object object,int position);
	
	protected boolean isFixedHeight(){
		return fixedHeight;
	}
	
}
