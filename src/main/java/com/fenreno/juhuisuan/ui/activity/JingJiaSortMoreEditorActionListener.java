/*
 * Turns the keyboard search action on the category screen into a query. It hides the soft keyboard
 * for the edited field's window, then opens JingJiaQueryActivity with the current text under
 * "key_words" and returns true. Any other action returns false at once. Unlike the search button,
 * this path makes no g.a call.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class JingJiaSortMoreEditorActionListener implements TextView.OnEditorActionListener {

    final JingJiaSortMoreActivity activity;

    JingJiaSortMoreEditorActionListener(JingJiaSortMoreActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        ((InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textView.getWindowToken(), 0);
        // The keyboard is hidden before the new screen starts.
        Intent intent = new Intent(this.activity.context, JingJiaQueryActivity.class);
        intent.putExtra("key_words", this.activity.searchEdit.getText().toString());
        this.activity.startActivity(intent);
        return true;
    }

}
