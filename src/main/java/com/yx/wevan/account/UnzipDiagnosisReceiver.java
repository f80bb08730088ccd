/*
 * Drives the diagnosis package install dialogs from broadcasts: one action shows the optional
 * install dialog, another shows the mandatory one, and an upgrade success closes the install
 * dialog.
 */
package com.yx.wevan.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.uilib.upgrade.engine.UnzipDiagnosisResUtils;

class UnzipDiagnosisReceiver extends BroadcastReceiver {

    final ATSMainActivity activity;

    UnzipDiagnosisResUtils unzipUtils;

    UnzipDiagnosisReceiver(ATSMainActivity activity) {
        this.activity = activity;
        // The helper is made once here, so every show and close call goes to the same instance.
        this.unzipUtils = new UnzipDiagnosisResUtils(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The checks are separate ifs, but an intent carries one action, so at most one branch
        // runs.
        if ("android.intent.action.UNZIP_DIAGNOSIS_SHOWINSTALL".equals(action)) {
            this.unzipUtils.showInstallDialog();
        }
        if ("android.intent.action.MUST_UNZIP_DIAGNOSIS_SHOWINSTALL".equals(action)) {
            this.unzipUtils.showMustInstallDialog();
        }
        if ("com.jpt.oneupgradesuccess".equals(action)) {
            this.unzipUtils.closeInstallDialog();
        }
    }
}
