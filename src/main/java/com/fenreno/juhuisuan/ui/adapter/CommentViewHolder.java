/*
 * Holds one comment row's avatar and three text views so the row is bound without repeated view
 * lookups.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	public ImageView picImg;
	public TextView nameText;
	public TextView contentText;
	public TextView timeText;
}
