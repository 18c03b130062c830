/*
 * Toggles the selectScroll panel from funcButton and closes it when mainFrame is tapped. Opening
 * highlights the applied sort tab and calls showSelectPanel, and closing calls hideSelectPanel.
 * Before either branch, a visible sort list is closed.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class JingJiaOrderPanelClickListener implements View.OnClickListener {

    final JingJiaOrderActivity activity;

    JingJiaOrderPanelClickListener(JingJiaOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view == this.activity.funcButton) {
            // An open sort list is closed first, so that it and the panel do not overlap.
            if (this.activity.sortListView.getVisibility() == View.VISIBLE) {
                this.activity.sortListView.setVisibility(View.GONE);
                this.activity.mainFrame.setVisibility(View.GONE);
                this.activity.updateArrow(false);
            }
            if (this.activity.selectScroll.getVisibility() == View.VISIBLE) {
                // mainFrame may have just been set GONE above, so it is shown again before
                // hideSelectPanel runs.
                this.activity.mainFrame.setVisibility(View.VISIBLE);
                this.activity.hideSelectPanel();
            } else {
                // Highlights appliedSortIndex, not the unconfirmed selection.
                this.activity.highlightFilterTab(this.activity.appliedSortIndex);
                this.activity.showSelectPanel();
            }
        } else if (view == this.activity.mainFrame) {
            this.activity.hideSelectPanel();
        }
    }
}
