/*
 * Starts a query when the keyboard's search action is pressed, calling loadQueryResults and
 * returning true to consume the event. Any other action returns false, so default handling runs.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class JingJiaQueryEditorActionListener implements TextView.OnEditorActionListener {

    final JingJiaQueryActivity activity;

    JingJiaQueryEditorActionListener(JingJiaQueryActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.activity.loadQueryResults();
            return true;
        }
        return false;
    }

}
