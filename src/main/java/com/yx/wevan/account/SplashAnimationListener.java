/*
 * When the splash fade-in ends, tells NewSplashActivity to start its background services. Start
 * and repeat events are ignored, so the services wait for the whole animation.
 */
package com.yx.wevan.account;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final NewSplashActivity activity;

    SplashAnimationListener(NewSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        activity.startBackgroundServices();
    }
}
