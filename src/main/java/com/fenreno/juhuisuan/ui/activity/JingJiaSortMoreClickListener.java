/*
 * Handles the category screen's search and clear buttons. Search opens JingJiaQueryActivity with
 * the typed text under the "key_words" extra, then calls g.a with the context and "sorts_query".
 * Clear empties searchEdit and puts focus back in it. Other views are ignored.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;

import com.a.a.g;

class JingJiaSortMoreClickListener implements View.OnClickListener {

    final JingJiaSortMoreActivity activity;

    JingJiaSortMoreClickListener(JingJiaSortMoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view == this.activity.searchBtn) {
            Intent intent = new Intent(this.activity.context, JingJiaQueryActivity.class);
            intent.putExtra("key_words", this.activity.searchEdit.getText().toString());
            this.activity.startActivity(intent);
            g.a(this.activity.context, "sorts_query");
        } else if (view == this.activity.clearBtn) {
            this.activity.searchEdit.setText("");
            this.activity.searchEdit.setFocusable(true);
            this.activity.searchEdit.requestFocus();
        }
    }

}
