/*
 * Handles the data-stream broadcast for the current system. In mileage mode it resolves the single
 * ID from diaReportBean.getValue(). Otherwise it resolves every ID in vecValue, saves each reply's
 * values in saveDSLists and returns early until the delayed stop flag readDataStreamEnd is set,
 * then stops the timer and computes the summary. Afterwards it records the mileage or the
 * data-stream table. It then either starts the timed stream read or posts MSG_START_ACTIVE for the
 * next system.
 */
package com.yx.uilib.diagnosis.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.corelib.units.UnitConverter;
import com.yx.corelib.util.Logger;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.xml.model.DiaReportMessage;
import com.yx.corelib.xml.model.ModelRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class DiaReportActivity$receiveDSReceiver extends BroadcastReceiver {

	final DiaReportActivity owner;

	public DiaReportActivity$receiveDSReceiver(DiaReportActivity activity) {
		super();
		owner = activity;
	}

	public void onReceive(Context context, Intent intent) {
		UIShowData uiShowData = (UIShowData) intent.getExtras()
				.getSerializable("dsData");
		Logger.debug("acmePrint", "uiShowData +++ " + uiShowData);
		// These are rebuilt on every broadcast, so dslistItems holds only the definitions for this
		// reply, in vecValue order, minus IDs with no definition.
		owner.mUnitConvert = new UnitConverter(owner);
		owner.dslistItems = new ArrayList();
		Map streamInfoMap = ModelRegistry.getStreamInfoByIndex();
		if (owner.isReadMileData) {
			if (owner.diaReportBean.getValue() != null) {
				// Integer.parseInt throws NumberFormatException if the configured ID is not a
				// decimal number.
				DataStreamInfo dataStreamInfo = (DataStreamInfo) streamInfoMap
						.get(Integer.valueOf(Integer
								.parseInt(owner.diaReportBean.getValue())));
				if (dataStreamInfo != null)
					owner.dslistItems.add(dataStreamInfo);
				owner.transformDS(uiShowData);
			}
		} else if (owner.diaReportBean.getUnit() != null) {
			Iterator iter = owner.vecValue.iterator();
			do {
				if (!iter.hasNext())
					break;
				String dataStreamID = (String) iter.next();
				DataStreamInfo dataStreamInfo = (DataStreamInfo) streamInfoMap
						.get(Integer.valueOf(Integer.parseInt(dataStreamID)));
				if (dataStreamInfo != null)
					owner.dslistItems.add(dataStreamInfo);
			} while (true);
			// A fresh list for each reply; transformDS appends this reply's converted values to
			// it.
			owner.dsValueList = new ArrayList();
			owner.transformDS(uiShowData);
			// Still inside the 10 s window: keep this sample and set beginReadDataStream so the
			// next timer tick sends another request. Returning here skips the advance to the next
			// system below.
			if (!owner.readDataStreamEnd) {
				if (owner.saveDSLists == null)
					owner.saveDSLists = new ArrayList();
				owner.saveDSLists.add(owner.dsValueList);
				owner.beginReadDataStream = true;
				return;
			}
			// Window over: the timer is cancelled first so no further request is sent, then the
			// saved samples are split into columns.
			owner.stopReadDataStream();
			if (owner.saveDSLists != null && owner.saveDSLists.size() > 0)
				owner.calculateDSValues();
		}
		if (owner.isReadMileData) {
			if (owner.diaReportMessage == null)
				owner.diaReportMessage = new DiaReportMessage();
			Logger.debug("acmePrint", "dslistItems.size() +++ " + owner.dslistItems.size());
			// Mileage is stored only when exactly one definition was found, as value followed by
			// unit; for example "12345" and "km" give "12345km".
			if (owner.dslistItems.size() == 1)
				owner.diaReportMessage.setMileage(owner.dslistItems.get(0).getStrValue()
						+ owner.dslistItems.get(0).getStrUnit());
		} else {
			// dealDSList takes min and max over the columns filled by calculateDSValues, so it
			// needs at least one saved sample.
			if (owner.saveDSLists.size() > 0
					&& owner.dslistItems.size() > 1)
				owner.dealDSList();
			if (owner.readDataStreamEnd)
				owner.dismissReadDSDialog();
		}
		if (owner.isReadMileData) {
			// After the mileage, a configured unit list starts the timed data-stream read, and
			// this receiver then runs again with isReadMileData false.
			if (owner.diaReportBean.getUnit() != null) {
				owner.showReadDSDialog();
				owner.sendTimerTask();
			} else {
				owner.mIsSelfDiagComplete = false;
				owner.mIsReadDTCorDS = false;
				owner.currentSys++;
				owner.sendMsgToHandler(DiaReportActivity.MSG_START_ACTIVE);
			}
		} else {
			owner.mIsSelfDiagComplete = false;
			owner.mIsReadDTCorDS = false;
			owner.currentSys++;
			owner.sendMsgToHandler(DiaReportActivity.MSG_START_ACTIVE);
		}
	}
}
