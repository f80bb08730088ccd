/*
 * Builds a freeze-frame data-stream report for one fault code. createFFDSDisReport fills the FFDS
 * template header, including YX_CAUSE_FFDS_DTC with ffdsCode, and replaces the marked list with
 * name/value/unit rows from getContent. It writes a timestamped GB2312 file, then packs the same
 * rows plus ffdsCode as FREEZE_DTC into a URL-encoded FFDSDiaReportJsonBean. The encoded JSON is
 * returned first and the file path second.
 */
package com.yx.uilib.diagnosis.engine;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.diagnosisreport.FFDSDiaReportJsonBean;
import com.yx.corelib.jsonbean.diagnosisreport.FFDSINFO;
import com.yx.corelib.jsonbean.diagnosisreport.REPORTINFO;
import com.yx.corelib.model.DataStreamInfo;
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

public class FFDSReportEngine {

	/**
	 * Elements are cast to DataStreamInfo, and caption, value and unit are trimmed into three
	 * cells, with null becoming "". Caption "Engine speed", value " 800 " and unit "rpm" give
	 * ...>Engine speed</td>...>800</td>...>rpm</td>.
	 */
	private String getContent(List<Object> ffdslist) {
		String tmp = "";
		for (Object o : ffdslist) {
			DataStreamInfo _ffds = (DataStreamInfo) o;
			tmp = tmp
					+ "<tr>"
					+ nameCell
							.replace(
									"YX_FFDS_NAME",
									_ffds.getStrCaption() == null ? "" : _ffds
											.getStrCaption().trim())

					+ valueCell
							.replace("YX_FFDS_VALUE",
									_ffds.getStrValue() == null ? "" : _ffds
											.getStrValue().trim())

					+ unitCell.replace("YX_FFDS_UNIT",
							_ffds.getStrUnit() == null ? "" : _ffds
									.getStrUnit().trim()) + "</tr>";
		}

		return listStart + tmp + listEnd;
	}

	/**
	 * faultCodes must hold DataStreamInfo objects, or the casts in getContent and below throw
	 * ClassCastException. VehicleAndSystem, menuPath and ffdsCode must be non-null since each one
	 * feeds String.replace.
	 */
	public List<String> createFFDSDisReport(List<Object> faultCodes,
			String VehicleAndSystem, String menuPath, String ffdsCode)
			throws IOException {

		List<String> lstInfo = new ArrayList<String>();

		String TemplatePath = "";

		String strDate = "";

		SimpleDateFormat chinaFormat = new SimpleDateFormat(
				"yyyy年MM月dd日 HH时mm分ss秒");

		String language = PrefsStore.getString("language", "");
		// Choosing "en" switches both the template file and the date pattern, so the date text
		// matches the language of the template.
		if ("en".equals(language)) {

			TemplatePath = StoragePaths.getReportTemplatePath()
					+ "FFDS_Reports_en.html";

			// gbk 模板中的日期格式！
			chinaFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else {
			TemplatePath = StoragePaths.getReportTemplatePath()
					+ "FFDS_Reports.html";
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

		// The date is formatted once per call and used only for the YX_REPAIR_TIME placeholder.
		strDate = chinaFormat.format(new Date());

		// part 1 表格标题

		String currReportTitlename = sb
				.toString()
				.replace(
						"YX_CURRENT_ECU_FUN_REPORT_TITLE",
						AppContextHolder.getContext().getString(
								R.string.diagnosis_FFDS_report))
				.replace("YX_VEHICLE_AND_SYSTEM", VehicleAndSystem)
				.replace("YX_REPAIR_TIME", strDate)
				.replace("YX_USER_PHONE_NUMBER",
						StoragePaths.currentUser.getTELPHONE())
				.replace("YX_MENU_PATH", menuPath)
				.replace("YX_CAUSE_FFDS_DTC", ffdsCode);

		// The list block, including both markers, is the split separator. The text before it
		// becomes part 0 and the text after it part 1, and the generated rows go between them.
		String[] reportParts = currReportTitlename.split(currReportTitlename
				.substring(
						currReportTitlename.indexOf(listStart),
						currReportTitlename.indexOf(listEnd)
								+ listEnd.length()));
		StringBuilder sb1 = new StringBuilder();
		sb1.append(reportParts[0]);
		sb1.append(getContent(faultCodes));
		sb1.append(reportParts[1]);

		// The output file sits directly under externalStorageRoot and is named by the current
		// millisecond count plus TMP_Reports.html; FileOutputStream truncates any file already at
		// that path.
		String tmpFilePath = StoragePaths.externalStorageRoot + "/"
				+ System.currentTimeMillis() + "TMP_Reports.html";

		File file = new File(tmpFilePath);
		if (!file.exists()) {
			file.createNewFile();
		}
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(tmpFilePath), "GB2312"));
		// The try/finally closes the writer even when writing fails, and the IOException still
		// reaches the caller.
		try {
			bw.write(sb1.toString());
			bw.flush();
		} finally {
			bw.close();
		}

		// 生成json
		FFDSDiaReportJsonBean ffdsDiaReport = new FFDSDiaReportJsonBean();

		RequestInfo info = new RequestInfo();

		info.setSERVICE("YX_SM_FREEZE_DATASTREAM_SHARE");

		ffdsDiaReport.setREQUESTINFO(info);

		REPORTINFO reportinfo = new REPORTINFO();
		reportinfo.setUSERID(StoragePaths.currentUser.getUSERID());
		reportinfo.setVEHICLE_SYSTEM(VehicleAndSystem);
		reportinfo.setMENU_PATH(menuPath);
		// ffdsCode is recorded both in the HTML header and here as FREEZE_DTC.
		reportinfo.setFREEZE_DTC(ffdsCode);
		
		ffdsDiaReport.setREPORTINFO(reportinfo);
		
		
		List<FFDSINFO> ffdsinfos = new ArrayList<FFDSINFO>();
		
		for (Object o:faultCodes){
			FFDSINFO ffdinfo = new FFDSINFO();
			
			DataStreamInfo _ffd = (DataStreamInfo) o;
			
			ffdinfo.setFFDS_NAME(_ffd.getStrCaption() == null ? "":_ffd.getStrCaption().trim());
			ffdinfo.setFFDS_VALUE(_ffd.getStrValue() == null ? "":_ffd.getStrValue().trim());
			ffdinfo.setFFDS_UNIT(_ffd.getStrUnit() == null ? "":_ffd.getStrUnit().trim());
			
			ffdsinfos.add(ffdinfo);
		}

		
		ffdsDiaReport.setFFDSINFOS(ffdsinfos);

		lstInfo.add("JSON=" + URLEncoder.encode(JsonUtils.toJson(ffdsDiaReport)));
		lstInfo.add(tmpFilePath);
		
		return lstInfo;

	}

	private static String nameCell = "<td style=\"background-color: transparent\">YX_FFDS_NAME</td>";

	private static String valueCell = "<td style=\"width: 30%;background-color: transparent\">YX_FFDS_VALUE</td>";

	private static String unitCell = "<td style=\"width: 10%;background-color: transparent\">YX_FFDS_UNIT</td>";

	private static String listStart = "<YX_FFDS_REPORT_LIST>";
	private static String listEnd = "</YX_FFDS_REPORT_LIST>";
}
