package com.fenreno.juhuisuan.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

class LoadingAnimStarter implements ViewTreeObserver.OnPreDrawListener {
    final BaseActivity activity;

    boolean started;

    AnimationDrawable drawable;

    LoadingAnimStarter(BaseActivity act, AnimationDrawable draw) {

        this.activity = act;

        this.started = true;
        this.drawable = draw;

    }

    @Override
    public boolean onPreDraw() {
        // started is a one-shot flag, so the animation starts on the first pre-draw only.
        // Returning true lets every draw go ahead.
        if (started && drawable != null) {
            drawable.start();
            started = false;
        }

        return true;
    }
}
