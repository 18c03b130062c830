/*
 * List row that shows an entity's name, with a check mark shown only for enabled entities.
 */
package com.fenreno.juhuisuan.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.BaseEntity;

public class SortListItemView extends BaseListItemView {

	public SortListItemView(Context context) {
		super(context);
	}

	@Override
	public int getListItemViewLayoutRes() {
		return R.layout.sort_list_item;
	}

	@Override
	public void bindData(Object item, int position) {
		// The views are looked up again on each bind, and the item must be a BaseEntity or the
		// cast throws.
		TextView sortNameTV = (TextView) findItemView(R.id.sort_name_tv);
		ImageView selectImg = (ImageView) findItemView(R.id.check_img);
		BaseEntity sort = (BaseEntity) item;
		sortNameTV.setText(sort.getEntityName());
		if(sort.isEnabled()){
			selectImg.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so a disabled row leaves no space for the mark.
			selectImg.setVisibility(View.GONE);
		}
			
	}
}
