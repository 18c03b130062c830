/*
 * Runnable that showProgressRes posts with a delay; when it runs, it dismisses the static progress
 * dialog.
 */
package com.fenreno.juhuisuan.ui.activity;

class BaseDismissRunnable implements Runnable {
    final BaseActivity activity;

    BaseDismissRunnable(BaseActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
    }
}
