package com.fenreno.juhuisuan.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cell views of a JingJiaGridAdapter cell, kept on the cell through setTag.
 */
class GridItemHolder {
	public ImageView goodsImage;
	public ImageView sourceIcon;
	public TextView title;
	public TextView priceNow;
	public TextView priceOld;
	public TextView off;
	public TextView favorite;
	public TextView paiTag;
	public TextView newTag;
	public TextView baoTag;
	public TextView hotTag;
}
