/*
 * Cancels the nickname dialog: it hides the soft keyboard for the input field, then dismisses the
 * dialog without saving the text.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.widget.EditText;

class NameDialogDismissListener implements View.OnClickListener {

    NameDialogDismissListener(UserInfoSetActivity activity,
                              EditText input) {
        super();
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // 隐藏软键盘
        activity.hideKeyboard(input);
        activity.nameDialog.dismiss();
    }

    final UserInfoSetActivity activity;
    /**
     * The dialog's text field, held only so the keyboard tied to it can be hidden.
     */
    private final EditText input;
}
