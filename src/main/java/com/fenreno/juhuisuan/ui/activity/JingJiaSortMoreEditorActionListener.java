package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard search action hides the keyboard and opens the query screen.
 */
class JingJiaSortMoreEditorActionListener implements TextView.OnEditorActionListener {

    final JingJiaSortMoreActivity activity;

    JingJiaSortMoreEditorActionListener(JingJiaSortMoreActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if (actionId != 3) {
            // Any action other than search is left to default handling.
            return false;
        }
        ((InputMethodManager) textView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(textView.getWindowToken(), 0);
        // "input_method" above is Context.INPUT_METHOD_SERVICE. The keyboard is hidden before the
        // new screen starts.
        Intent intent = new Intent(this.activity.context, JingJiaQueryActivity.class);
        intent.putExtra("key_words", this.activity.searchEdit.getText().toString());
        this.activity.startActivity(intent);
        return true;
    }

}
