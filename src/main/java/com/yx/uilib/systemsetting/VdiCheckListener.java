/*
 * Shows or hides the USB/Bluetooth choice when the bind-VDI box is toggled; when checked, it
 * preselects the connected link, with USB winning if both report connected, then redraws the radio
 * icons.
 */
package com.yx.uilib.systemsetting;

import android.view.View;
import android.widget.CompoundButton;

class VdiCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity activity;

	VdiCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.radiogroup.setVisibility(View.VISIBLE);
			if (activity.baseApplication.isBluetoothConn()) {
				activity.nType = 1;
				activity.isUSB = false;
			}
			if (activity.baseApplication.isUsbConn()) {
				activity.nType = 2;
				activity.isUSB = true;
			}
			activity.changeRadio();
		} else {
			activity.radiogroup.setVisibility(View.GONE);
		}
	}
}
