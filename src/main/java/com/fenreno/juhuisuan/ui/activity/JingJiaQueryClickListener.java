/*
 * Dispatches the search screen's buttons. Search calls loadQueryResults, clear empties searchEdit
 * and puts focus back in it, and back finishes the activity. Clicks on any other view do nothing.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

class JingJiaQueryClickListener implements View.OnClickListener {

    final JingJiaQueryActivity activity;

    JingJiaQueryClickListener(JingJiaQueryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view == this.activity.searchButton) {
            this.activity.loadQueryResults();
        } else if (view == this.activity.clearButton) {
            this.activity.searchEdit.setText("");
            this.activity.searchEdit.setFocusable(true);
            this.activity.searchEdit.requestFocus();
        } else if (view == this.activity.backButton) {
            this.activity.finish();
        }
    }
}
