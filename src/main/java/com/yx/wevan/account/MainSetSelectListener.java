/*
 * Applies a unit choice from a list dialog. The clicked index becomes selectedIndex and goes to
 * settingReader.setUnit, and the unit text is refreshed after the dialog closes.
 */
package com.yx.wevan.account;

import android.content.DialogInterface;

class MainSetSelectListener implements DialogInterface.OnClickListener {
 final MainSetActivity activity;

 MainSetSelectListener(MainSetActivity a) {
 	activity = a;
 }

 public void onClick(DialogInterface dialog, int which) {
    	activity.selectedIndex = which;
    	activity.settingReader.setUnit(activity.selectedIndex);
        dialog.dismiss();
        activity.refreshUnitText();
 }
}
