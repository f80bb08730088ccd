/*
 * Passes each non-null UI update from the analysis service to the activity's updateVDIInfo, which
 * collects the VDI serial and chip number.
 */
package com.yx.uilib.systemsetting;

import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.model.UIShowData;

class UIUpdateCallback implements UIUpdateListener {
	final AnalyseConnection connection;

	UIUpdateCallback(AnalyseConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onUpdateUI(UIShowData data) {
		if (data == null) {
			return;
		}
		this.connection.activity.updateVDIInfo(data);
	}
}
