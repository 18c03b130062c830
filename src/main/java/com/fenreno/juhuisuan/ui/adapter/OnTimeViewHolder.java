/*
 * Keeps the views of one OnTimeHuiAdapter row for reuse when rows are recycled; besides the goods
 * image, prices and tags it holds a sell-status icon and an end-time text.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of an OnTimeHuiAdapter row, kept on the row through setTag.
 */
class OnTimeViewHolder {
	public ImageView imgGood;
	public ImageView imgFromType;
	public ImageView imgSellStatus;
	public TextView tvTitle;
	public TextView tvPriceNow;
	public TextView tvPriceOld;
	public TextView tvOff;
	public TextView tvFavorite;
	public TextView tvEndTime;
	public TextView tvIsPai;
	public TextView tvIsNew;
	public TextView tvIsBao;
	public TextView tvIsHot;
}
