package com.fenreno.juhuisuan.ui.adapter;

/**
 * Cell views of a JingJiaGridAdapter cell, kept on the cell through setTag: the same views as a
 * BottomListAdapter row.
 */
class GridItemHolder extends BottomItemHolder {
}
