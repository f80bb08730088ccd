/*
 * Reacts to account-flow broadcasts on NewSplashActivity. Login success and upgrade completion
 * both re-run routeToNextScreen, and login skip only finishes the screen. Upgrade skip finishes
 * and ends the process. com.jpt.binding opens the main screen, starts the upgrade tip service and
 * finishes. Any other action is ignored.
 */
package com.yx.wevan.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.uilib.app.YxApplication;

class SplashReceiver extends BroadcastReceiver {
    final NewSplashActivity activity;

    SplashReceiver(NewSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.jpt.loginsuccess".equals(action)) {
            activity.routeToNextScreen();
        } else if ("com.jpt.loginskip".equals(action)) {
            activity.finish();
        } else if ("com.jpt.oneupgradecomplete".equals(action)) {
            activity.routeToNextScreen();
        } else if ("com.jpt.oneupgradeskip".equals(action)) {
            activity.finish();
            // System.exit ends the whole process, not only this screen.
            System.exit(0);
        } else if ("com.jpt.binding".equals(action)) {
            Intent mainIntent = new Intent();
            YxApplication.getACInstance().startATSMainActivity(activity, mainIntent);
            activity.startUpgradeTipService();
            activity.finish();
        }
    }
}
