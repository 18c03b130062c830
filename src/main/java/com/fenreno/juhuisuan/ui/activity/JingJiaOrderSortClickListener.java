/*
 * Selects a category from the child category list. A click walks every child of
 * childCategoryContent and gives each name TextView the pressed background, then gives the white
 * background to the one whose text matches the TextView this listener was built with. For that
 * match it looks up categoryValue by name and, when the value is positive, sets refreshing and
 * reloads the orders.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;

class JingJiaOrderSortClickListener implements View.OnClickListener {

    final JingJiaOrderActivity activity;
    private final TextView sortTextView;

    JingJiaOrderSortClickListener(JingJiaOrderActivity activity, TextView sortTextView) {
        this.activity = activity;
        this.sortTextView = sortTextView;
    }

    public void onClick(View view) {
        int childCount = this.activity.childCategoryContent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView childTextView = (TextView) this.activity.childCategoryContent.getChildAt(i).findViewById(R.id.sort_name_tv);
            if (childTextView != null) {
                childTextView.setBackgroundColor(this.activity.getResources().getColor(R.color.layout_press_bg));
                System.out.println("curry tv :" + childTextView.getText());
                if (sortTextView.getText().equals(childTextView.getText())) {
                    childTextView.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
                    this.activity.categoryValue = this.activity.findCategoryValue(childTextView.getText().toString());
                    // A value of 0 or below is still stored in categoryValue, but no load starts.
                    if (this.activity.categoryValue > 0L) {
                        this.activity.refreshing = true;
                        this.activity.loadOrders();
                    }
                }
            }
        }
    }

}
