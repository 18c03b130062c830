package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Handles the title toggle, the sort and price items, and the OK button of the order filter. The
 * OK button is the only control here that reloads data.
 */
class JingJiaOrderClickListener implements View.OnClickListener {

    final JingJiaOrderActivity activity;

    JingJiaOrderClickListener(JingJiaOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view == this.activity.titleText) {
            // An open select panel is closed first, so the sort list and the panel are never shown
            // together from this toggle.
            if (this.activity.selectScroll.getVisibility() == View.VISIBLE) {
                this.activity.hideSelectPanel();
            }
            // The sort list and mainFrame are hidden or shown as a pair, and the arrow follows that
            // state.
            if (this.activity.sortListView.getVisibility() == View.VISIBLE) {
                this.activity.sortListView.setVisibility(View.GONE);
                this.activity.mainFrame.setVisibility(View.GONE);
                this.activity.updateArrow(false);
            } else {
                this.activity.updateArrow(true);
                this.activity.mainFrame.setVisibility(View.VISIBLE);
                this.activity.sortListView.setVisibility(View.VISIBLE);
            }
        } else if (view == this.activity.defaultSortText) {
            // The items pass fixed indices 0 to 6. A chosen index takes effect only when OK is
            // pressed.
            this.activity.selectSortItem(0, (TextView) view);
        } else if (view == this.activity.timeSortText) {
            this.activity.selectSortItem(1, (TextView) view);
        } else if (view == this.activity.priceSortText) {
            this.activity.selectSortItem(2, (TextView) view);
        } else if (view == this.activity.priceZeroText) {
            this.activity.selectSortItem(3, (TextView) view);
        } else if (view == this.activity.priceTwentyText) {
            this.activity.selectSortItem(4, (TextView) view);
        } else if (view == this.activity.priceFiftyText) {
            this.activity.selectSortItem(5, (TextView) view);
        } else if (view == this.activity.priceHundredText) {
            this.activity.selectSortItem(6, (TextView) view);
        } else if (view == this.activity.okButton) {
            // The chosen index becomes appliedSortIndex, which the load and refresh tasks pass as
            // the third argument of fetchOrderPage.
            this.activity.appliedSortIndex = this.activity.selectedSortIndex;
            this.activity.hideSelectPanel();
            // This is set before loadOrders. The refresh task checks it in onPreExecute and
            // onPostExecute.
            this.activity.refreshing = true;
            this.activity.loadOrders();
        }
    }

}
