/*
 * Renders a fault-code report. createDTCDisReport fills a language-specific HTML template with the
 * vehicle/system text, menu path, time and user phone, and replaces the marked list block with one
 * row per Dtc. It writes the page to a timestamped GB2312 file and returns it together with a
 * URL-encoded DTCDiaReportJsonBean. The Dtc list is walked twice: once for HTML rows in getContent
 * and once for the DTCINFO entries in the JSON.
 */
package com.yx.uilib.diagnosis.engine;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.diagnosisreport.DTCDiaReportJsonBean;
import com.yx.corelib.jsonbean.diagnosisreport.DTCINFO;
import com.yx.corelib.jsonbean.diagnosisreport.REPORTINFO;
import com.yx.corelib.model.Dtc;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.PrefsStore;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DTCReportEngine {

	/**
	 * Each element is cast to Dtc, so a list holding any other type throws ClassCastException. A
	 * null code, description or status becomes an empty cell and the others are trimmed; a status
	 * of " active " renders as <td ...>active</td>.
	 */
	private String getContent(List<Object> dtclist) {
		String tmp = "";
		for (Object o : dtclist) {
			Dtc _dtc = (Dtc) o;
			tmp = tmp
					+ "<tr>"
					+ nameCell.replace("YX_DTC_NAME",
							_dtc.getFaultCode() == null ? "" : _dtc
									.getFaultCode().trim())

					+ descriptionCell.replace("YX_DTC_DESCRIPTION",
							_dtc.getDescription() == null ? "" : _dtc
									.getDescription().trim())

					+ stateCell.replace("YX_DTC_STATE",
							_dtc.getStatus() == null ? "" : _dtc.getStatus()
									.trim()) + "</tr>";
		}

		return listStart + tmp + listEnd;
	}

	/**
	 * VehicleAndSystem and menuPath go straight into String.replace with no null checks, so both
	 * must be non-null. The returned list holds the encoded JSON at index 0 and the file path at
	 * index 1.
	 */
	public List<String> createDTCDisReport(List<Object> faultCodes,
			String VehicleAndSystem, String menuPath) throws IOException {

		List<String> lstInfo = new ArrayList<String>();

		String TemplatePath = "";

		String strDate = "";

		SimpleDateFormat chinaFormat = new SimpleDateFormat(
				"yyyy年MM月dd日 HH时mm分ss秒");

		String language = PrefsStore.getString("language", "");
		// The date pattern follows the template language: numeric for "en", and the 年月日 pattern
		// for the default Chinese template.
		if ("en".equals(language)) {

			TemplatePath = StoragePaths.getReportTemplatePath()
					+ "DTC_Reports_en.html";

			// gbk 模板中的日期格式！
			chinaFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else {
			TemplatePath = StoragePaths.getReportTemplatePath()
					+ "DTC_Reports.html";
		}
		
		
		
		// 2.read template
		BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(new File(TemplatePath)), "GB2312"));

		StringBuilder sb = new StringBuilder();
		try {
			String line = br.readLine();

			while (line != null) {
				sb.append(line);
				sb.append("\r\n");
				line = br.readLine();
			}
		} finally {
			br.close();
		}

		strDate = chinaFormat.format(new Date());

		// part 1 表格标题

		String currReportTitlename = sb
				.toString()
				.replace(
						"YX_CURRENT_ECU_FUN_REPORT_TITLE",
						AppContextHolder.getContext().getString(
								R.string.diagnosis_DTC_report))
				.replace("YX_VEHICLE_AND_SYSTEM", VehicleAndSystem)
				.replace("YX_REPAIR_TIME", strDate)
				.replace("YX_USER_PHONE_NUMBER",
						StoragePaths.currentUser.getTELPHONE())
				.replace("YX_MENU_PATH", menuPath);

		// The text from listStart through listEnd is the split separator. The CRLF added after
		// every template line keeps part 1 present even when the block sits on the last line.
		String[] reportParts = currReportTitlename.split(currReportTitlename
				.substring(
						currReportTitlename.indexOf(listStart),
						currReportTitlename.indexOf(listEnd)
								+ listEnd.length()));
		StringBuilder sb1 = new StringBuilder();
		sb1.append(reportParts[0]);
		sb1.append(getContent(faultCodes));
		sb1.append(reportParts[1]);

		// The file name comes from the current millisecond count followed by TMP_Reports.html,
		// placed directly under the external storage root.
		String tmpFilePath = StoragePaths.externalStorageRoot + "/"
				+ System.currentTimeMillis() + "TMP_Reports.html";

		File file = new File(tmpFilePath);
		if (!file.exists()) {
			file.createNewFile();
		}
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(tmpFilePath), "GB2312"));
		bw.write(sb1.toString());
		bw.flush();
		bw.close();

		// 生成json
		DTCDiaReportJsonBean dtcDiaReport = new DTCDiaReportJsonBean();

		RequestInfo info = new RequestInfo();

		info.setSERVICE("YX_SM_DTC_SHARE");

		dtcDiaReport.setREQUESTINFO(info);

		REPORTINFO reportinfo = new REPORTINFO();
		reportinfo.setUSERID(StoragePaths.currentUser.getUSERID());
		reportinfo.setVEHICLE_SYSTEM(VehicleAndSystem);
		reportinfo.setMENU_PATH(menuPath);
		
		dtcDiaReport.setREPORTINFO(reportinfo);
		
		
		// The JSON entries copy the same three fields as the rows, with null mapped to an empty
		// string, so the share request carries the rows as data rather than as markup.
		List<DTCINFO> dtcinfos = new ArrayList<DTCINFO>();
		
		for (Object o:faultCodes){
			DTCINFO dtcinfo = new DTCINFO();
			
			Dtc _dtc = (Dtc) o;
			
			dtcinfo.setDTC_NAME(_dtc.getFaultCode()==null?"":_dtc.getFaultCode());
			dtcinfo.setDTC_DESCRIPTION(_dtc.getDescription()==null?"":_dtc.getDescription().trim());
			dtcinfo.setDTC_STATE(_dtc.getStatus()==null ? "" : _dtc.getStatus().trim());
			
			dtcinfos.add(dtcinfo);
		}

		
		dtcDiaReport.setDTCINFOS(dtcinfos);

		lstInfo.add("JSON=" + URLEncoder.encode(JsonUtils.toJson(dtcDiaReport)));
		lstInfo.add(tmpFilePath);
		
		return lstInfo;

	}

	private static String nameCell = "<td style=\"width: 10%;background-color: transparent\">YX_DTC_NAME</td>";

	private static String descriptionCell = "<td style=\"background-color: transparent\">YX_DTC_DESCRIPTION</td>";

	private static String stateCell = "<td style=\"background-color: transparent\">YX_DTC_STATE</td>";

	/**
	 * These tags delimit the row block in the DTC templates; getContent emits them again around
	 * the generated rows.
	 */
	private static String listStart = "<YX_DTC_REPORT_LIST>";
	private static String listEnd = "</YX_DTC_REPORT_LIST>";
}
