/*
 * Holds a context, message and duration until run, then shows that toast on whichever thread
 * executes it.
 */
package com.fenreno.juhuisuan.service;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final ListenNetStateService service;
    private final Context context;
    private final String message;
    private final int duration;

    ToastRunnable(final ListenNetStateService service, final Context context, final String message, int duration) {
        super();
        this.service = service;
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    public void run() {
        Toast.makeText(this.context, this.message, this.duration).show();
    }
}
