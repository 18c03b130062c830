/*
 * Holds a tree row's label and icon, stored as the row view's tag.
 */
package com.fenreno.juhuisuan.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 城市tree列表项的ViewHolder，缓存findViewById()的结果
 *
 */
class TreeViewHolder {
    TextView label;
    ImageView pointIcon;
}
