/*
 * Routes login and upgrade broadcasts for the splash screen: a login success or a completed
 * upgrade moves to the next screen, a skipped login closes it, a skipped upgrade closes it and
 * ends the process, and binding opens the main screen.
 */
package com.yx.wevan.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.uilib.app.YxApplication;

class LoginBroadcastReceiver extends BroadcastReceiver {
    final SplashActivity activity;

    LoginBroadcastReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.jpt.loginsuccess".equals(action)) {
            this.activity.navigateToNextScreen();
        } else if ("com.jpt.loginskip".equals(action)) {
            this.activity.finish();
        } else if ("com.jpt.oneupgradecomplete".equals(action)) {
            this.activity.navigateToNextScreen();
        } else if ("com.jpt.oneupgradeskip".equals(action)) {
            this.activity.finish();
            // System.exit(0) ends the whole process right after finish, so no further screen
            // opens.
            System.exit(0);
        } else if ("com.jpt.binding".equals(action)) {
            Intent in1 = new Intent();
            YxApplication.getACInstance().startATSMainActivity(this.activity, in1);
            this.activity.startUpgradeService();
            this.activity.finish();
        }
    }
}
