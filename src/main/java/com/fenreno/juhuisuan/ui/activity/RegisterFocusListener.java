/*
 * Highlights the row of whichever RegisterActivity input gains focus and removes the highlight
 * when focus leaves. Each edit field is matched by identity to its own layout. That layout gets
 * the i_border_b_on background while the field is focused and i_border_b otherwise, and views not
 * listed are ignored. One listener handles all six fields, so a new field needs its own branch
 * here.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

import com.fenreno.juhuisuan.R;

/**
 * 输入焦点监听器
 */
class RegisterFocusListener implements View.OnFocusChangeListener {

    final RegisterActivity activity;

    RegisterFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 更改输入焦点所在布局背景
        if (v == activity.phoneEdit) {
            // A focus move fires two calls, false for the field left and true for the field
            // entered, so only one row is highlighted at a time.
            if (hasFocus) {
                activity.phoneLayout.setBackgroundResource(R.drawable.i_border_b_on);
            } else {
                activity.phoneLayout.setBackgroundResource(R.drawable.i_border_b);
            }
        } else if (v == activity.codeEdit) {
            if (hasFocus) {
                activity.codeLayout.setBackgroundResource(R.drawable.i_border_b_on);
            } else {
                activity.codeLayout.setBackgroundResource(R.drawable.i_border_b);
            }
        } else if (v == activity.passwordEdit) {
            if (hasFocus) {
                activity.passwordLayout.setBackgroundResource(R.drawable.i_border_b_on);
            } else {
                activity.passwordLayout.setBackgroundResource(R.drawable.i_border_b);
            }
        } else if (v == activity.confirmPasswordEdit) {
            if (hasFocus) {
                activity.confirmPasswordLayout.setBackgroundResource(R.drawable.i_border_b_on);
            } else {
                activity.confirmPasswordLayout.setBackgroundResource(R.drawable.i_border_b);
            }
        } else if (v == activity.nickNameEdit) {
            if (hasFocus) {
                activity.nickNameLayout.setBackgroundResource(R.drawable.i_border_b_on);
            } else {
                activity.nickNameLayout.setBackgroundResource(R.drawable.i_border_b);
            }
        } else if (v == activity.emailEdit) {
            if (hasFocus) {
                activity.emailLayout.setBackgroundResource(R.drawable.i_border_b_on);
            } else {
                activity.emailLayout.setBackgroundResource(R.drawable.i_border_b);
            }
        }
    }

}
