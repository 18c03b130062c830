/*
 * Keeps the views of one GoodsSingleAdapter row so recycled rows can be reused; unlike
 * BottomItemHolder it also holds a status icon and an end-time text.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of a GoodsSingleAdapter row, kept on the row through setTag.
 */
class GoodsSingleHolder {
	public ImageView image;
	public ImageView sourceIcon;
	public ImageView statusIcon;
	public TextView title;
	public TextView priceNow;
	public TextView priceOld;
	public TextView off;
	public TextView favorite;
	public TextView endTimeText;
	public TextView paiTag;
	public TextView newTag;
	public TextView baoTag;
	public TextView hotTag;
}
