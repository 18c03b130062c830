/*
 * Keeps the views of one GoodsAdapter row, so refilling a recycled row needs no view lookups; the
 * fields are public so the adapter can reach them directly.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of a GoodsAdapter row, kept on the row through setTag.
 */
class GoodsViewHolder {
	public ImageView imgGood;
	public ImageView imgFromType;
	public TextView tvTitle;
	public TextView tvPriceNow;
	public TextView tvPriceOld;
	public TextView tvOff;
	public TextView tvFavorite;
	public TextView tvIsPai;
	public TextView tvIsNew;
	public TextView tvIsBao;
	public TextView tvIsHot;
}
