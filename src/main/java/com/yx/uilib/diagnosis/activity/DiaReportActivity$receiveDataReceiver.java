/*
 * Turns the DTC broadcast for the current system into report entries and then chooses the next
 * read. Fault codes from DtcListBuilder become DTCINFO records, which are gathered into one SysDtc
 * titled with the system name and appended to sysDtcList. With no codes, the last test result is
 * changed to "√". It then reads mileage, starts the data-stream read, or advances to the next
 * system.
 */
package com.yx.uilib.diagnosis.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.corelib.decode.DtcListBuilder;
import com.yx.corelib.jsonbean.diagnosisreport.DTCINFO;
import com.yx.corelib.model.Dtc;
import com.yx.corelib.model.SysDtc;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.xml.model.DiaReportMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiaReportActivity$receiveDataReceiver extends BroadcastReceiver {

	final DiaReportActivity owner;

	public DiaReportActivity$receiveDataReceiver(DiaReportActivity activity) {
		super();
		owner = activity;
	}

	public void onReceive(Context context, Intent intent) {
		UIShowData uIShowData = (UIShowData) intent.getExtras().getSerializable(
				"dtcData");
		// Replaced on each broadcast; a null payload leaves it empty, which takes the no-faults
		// branch.
		owner.listItems = new ArrayList();
		if (uIShowData != null)
			DtcListBuilder.fillDtcList(uIShowData, owner.listItems, owner);
		List listDTC = new ArrayList();
		if (owner.listItems != null && owner.listItems.size() > 0) {
			for (Iterator iter = owner.listItems.iterator(); iter.hasNext();) {
				Dtc item = (Dtc) iter.next();
				DTCINFO dtcinfo = new DTCINFO();
				String dtcName = item.getFaultCode();
				// Null fields become empty strings and the others are trimmed, so these four
				// report fields never hold null.
				if (dtcName == null)
					dtcName = "";
				dtcinfo.setDTC_NAME(dtcName);
				String dtcDes = item.getDescription();
				if (dtcDes == null)
					dtcDes = "";
				else
					dtcDes = item.getDescription().trim();
				dtcinfo.setDTC_DESCRIPTION(dtcDes);
				String dtcState = item.getStatus();
				if (dtcState == null)
					dtcState = "";
				else
					dtcState = item.getStatus().trim();
				dtcinfo.setDTC_STATE(dtcState);
				String dtcTime = item.getDtcTime();
				if (dtcTime == null)
					dtcTime = "";
				else
					dtcTime = item.getDtcTime().trim();
				dtcinfo.setDTC_TIME(dtcTime);
				listDTC.add(dtcinfo);
			}

			// One SysDtc per broadcast; the shared DiaReportMessage gets the whole growing list
			// each time.
			SysDtc dto = new SysDtc();
			dto.setSYSNAME(owner.diaReportBean.getTitle());
			dto.setDtcList(listDTC);
			if (owner.sysDtcList == null)
				owner.sysDtcList = new ArrayList();
			owner.sysDtcList.add(dto);
			if (owner.diaReportMessage == null)
				owner.diaReportMessage = new DiaReportMessage();
			owner.diaReportMessage.setSysDtcList(owner.sysDtcList);
		} else {
			// Overwrites the entry the handler added for this system before reactivation; the list
			// must not be empty here.
			owner.sysTestResultList.get(owner.sysTestResultList
					.size() - 1).setTestResult("\u221A");
		}
		// Here the mileage read takes precedence over the data stream, matching the order in
		// dealActiveResult.
		if (owner.diaReportBean.getValue() != null) {
			owner.diaReadMileage();
		} else if (owner.diaReportBean.getUnit() != null) {
			owner.showReadDSDialog();
			owner.sendTimerTask();
		} else {
			// The flags are cleared before posting because MSG_START_ACTIVE jumps straight to
			// printing while mIsSelfDiagComplete is true.
			owner.mIsSelfDiagComplete = false;
			owner.mIsReadDTCorDS = false;
			owner.currentSys++;
			owner.sendMsgToHandler(DiaReportActivity.MSG_START_ACTIVE);
		}
	}
}
