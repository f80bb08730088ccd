/*
 * Closes the dialog whose button was clicked; used for the information dialog's OK button.
 */
package com.yx.uilib.systemsetting;

import android.content.DialogInterface;

class DismissClickListener implements
		android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
