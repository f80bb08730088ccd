/*
 * Starts the splash screen's services once its animation ends; the start and repeat callbacks do
 * nothing, so a repeating animation calls initServices only when it finally ends.
 */
package com.yx.wevan.account;

import android.view.animation.Animation;

class SplashAnimationListener2 implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimationListener2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.activity.initServices();
    }
}
