/*
 * Highlights the row of the UpdateMobileActivity field that gains focus and restores the plain
 * border when it loses focus. The password, phone and code edits map to pswdLayout, phoneLayout
 * and codeLayout, and other views are ignored.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

import com.fenreno.juhuisuan.R;

/**
 * 编辑框输入焦点监听器
 */
class UpdateMobileFocusListener implements View.OnFocusChangeListener {

    final UpdateMobileActivity activity;

    UpdateMobileFocusListener(UpdateMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 根据输入焦点情况更新输入框背景
        if (v == activity.passwordEdit) {
            // A focus move gives a false call for the field left and a true call for the field
            // entered, so one row is highlighted at a time.
            if (hasFocus) {
                activity.pswdLayout.setBackgroundResource(R.drawable.i_border_b_on);
            } else {
                activity.pswdLayout.setBackgroundResource(R.drawable.i_border_b);
            }
        } else if (v == activity.phoneEdit) {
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
        }

    }

}
