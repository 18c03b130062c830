/*
 * Dialog cancel listener that, when built as cancelable, dismisses the dialog and cancels its
 * AsyncTask with interruption if the task is running; when built with false it does nothing.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;

class TaskCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    boolean cancelable;

    AsyncTask task;

    TaskCancelListener(BaseActivity act, AsyncTask task, boolean isCancelable) {
        this.activity = act;
        this.task = task;
        this.cancelable = isCancelable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        if (this.cancelable) {

            dialog.dismiss();

            // Pending and finished tasks are left alone, and any exception from cancel is
            // swallowed.
            if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                try {
                    task.cancel(true);
                } catch (Exception e) {
                }
            }

        }

    }
}
