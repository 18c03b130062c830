package com.fenreno.juhuisuan.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

class LoadingAnimStarter implements ViewTreeObserver.OnPreDrawListener {
    final BaseActivity activity;

    boolean pending;

    AnimationDrawable drawable;

    LoadingAnimStarter(BaseActivity act, AnimationDrawable draw) {

        this.activity = act;

        this.pending = true;
        this.drawable = draw;

    }

    @Override
    public boolean onPreDraw() {
        // pending is a one-shot flag, so the animation starts on the first pre-draw only.
        // Returning true lets every draw go ahead.
        if (pending && drawable != null) {
            drawable.start();
            pending = false;
        }

        return true;
    }
}
