/*
 * Turns a list of DSINFO data-stream rows into an HTML report file plus a URL-encoded JSON share
 * request. createDSDisReport loads a template chosen by language and fills its header
 * placeholders. It then swaps the block between listStart and listEnd for the rows built by
 * getContent, writes the page to a timestamped file, and returns the JSON and the file path.
 */
package com.yx.uilib.diagnosis.engine;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.diagnosisreport.DSDiaReportJsonBean;
import com.yx.corelib.jsonbean.diagnosisreport.DSINFO;
import com.yx.corelib.jsonbean.diagnosisreport.REPORTINFO;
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

public class DSReportEngine {

	/**
	 * Builds one <tr> per DSINFO and wraps the rows in the list markers; an empty list gives just
	 * listStart + listEnd. String.replace throws NullPointerException on a null value, so every
	 * DSINFO field must be non-null.
	 */
	private String getContent(List<DSINFO> dsinfos) {
		String tmp = "";
		for (DSINFO dsinfo : dsinfos)
			tmp = tmp + "<tr>"
					+ nameCell.replace("YX_DS_NAME", dsinfo.getDS_NAME())
					+ valueCell.replace("YX_DS_VALUE", dsinfo.getDS_VALUE())
					+ unitCell.replace("YX_DS_UNIT", dsinfo.getDS_UNIT())
					+ compareCell.replace("YX_DS_COMPARE_VALUE",
							dsinfo.getDS_COMPARE()) + "</tr>";

		return listStart + tmp + listEnd;
	}

	/**
	 * Returns a list whose index 0 is "JSON=" plus the encoded report bean and whose index 1 is
	 * the HTML file path; IOException comes from reading the template or writing the report.
	 */
	public List<String> createDSDisReport(String menupath,
			List<DSINFO> dsinfos) throws IOException {

		List<String> lstInfo = new ArrayList<String>();

		String TemplatePath = "";

		String currentTitle = "";

		String strDate = "";

		SimpleDateFormat chinaFormat = new SimpleDateFormat(
				"yyyy年MM月dd日 HH时mm分ss秒");

		// Only the exact value "en" picks the English template and the numeric date pattern;
		// anything else, including the empty default, keeps the Chinese template and pattern.
		String language = PrefsStore.getString("language", "");
		if ("en".equals(language)) {

			TemplatePath = StoragePaths.getReportTemplatePath()
					+ "DS_Reports_en.html";

			// gbk 模板中的日期格式！
			chinaFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else {
			TemplatePath = StoragePaths.getReportTemplatePath()
					+ "DS_Reports.html";
		}

		BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(new File(TemplatePath)), "GB2312"));

		StringBuilder sb = new StringBuilder();
		try {
			String line = br.readLine();

			while (line != null) {
				sb.append(line);
				// readLine drops line ends, so lines are rejoined with CRLF; this also keeps the
				// text after the closing marker non-empty, so the split below still yields a
				// second part.
				sb.append("\r\n");
				line = br.readLine();
			}
		} finally {
			br.close();
		}

		// helpPath and menupath get null guards in the header below because replace rejects null;
		// the telephone gets none, so StoragePaths.currentUser must be set before this call.
		strDate = chinaFormat.format(new Date());
		currentTitle = sb
				.toString()
				.replace(
						"YX_CURRENT_ECU_FUN_REPORT_TITLE",
						AppContextHolder.getContext().getString(
								R.string.diagnosis_DS_report));

		// 1. 标题
		String currReportTitlename = sb
				.toString()
				.replace(
						"YX_CURRENT_ECU_FUN_REPORT_TITLE",
						AppContextHolder.getContext().getString(
								R.string.diagnosis_DS_report))
				.replace(
						"YX_VEHICLE_AND_SYSTEM",
						(StoragePaths.helpPath == null ? "" : StoragePaths.helpPath))
				.replace("YX_REPAIR_TIME", strDate)
				.replace("YX_USER_PHONE_NUMBER",
						StoragePaths.currentUser.getTELPHONE())
				.replace("YX_MENU_PATH", (menupath == null ? "" : menupath));

		// Splitting on the marked block leaves part 0 before it and part 1 after it. A template
		// without the opening marker makes indexOf return -1, and substring then throws.
		String[] reportParts = currReportTitlename.split(currReportTitlename
				.substring(
						currReportTitlename.indexOf(listStart),
						currReportTitlename.indexOf(listEnd)
								+ listEnd.length()));
		StringBuilder sb1 = new StringBuilder();
		sb1.append(reportParts[0]);
		sb1.append(getContent(dsinfos));
		sb1.append(reportParts[1]);

		String tmpFilePath = StoragePaths.externalStorageRoot + "/"
				+ System.currentTimeMillis() + "TMP_Reports.html";

		File file = new File(tmpFilePath);
		if (!file.exists()) {
			file.createNewFile();
		}
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(tmpFilePath), "GB2312"));
		try {
			bw.write(sb1.toString());
			bw.flush();
		} finally {
			bw.close();
		}

		DSDiaReportJsonBean dsDiaReport = new DSDiaReportJsonBean();

		RequestInfo info = new RequestInfo();

		info.setSERVICE("YX_SM_DATASTREAM_SHARE");

		dsDiaReport.setREQUESTINFO(info);

		REPORTINFO reportinfo = new REPORTINFO();
		reportinfo.setUSERID(StoragePaths.currentUser.getUSERID());
		reportinfo.setVEHICLE_SYSTEM(StoragePaths.helpPath);
		reportinfo.setMENU_PATH((menupath == null ? "" : menupath));
		
		dsDiaReport.setREPORTINFO(reportinfo);
		dsDiaReport.setDSINFOS(dsinfos);
		
		// URLEncoder form-encodes the JSON, for example turning spaces into +, so the entry has
		// the shape of a form field.
		lstInfo.add("JSON=" + URLEncoder.encode(JsonUtils.toJson(dsDiaReport)));
		lstInfo.add(tmpFilePath);
		
		return lstInfo;
	}

	private static String nameCell = "<td style=\"background-color: transparent\">YX_DS_NAME</td>";

	private static String valueCell = "<td style=\"width: 30%;background-color: transparent\">YX_DS_VALUE</td>";

	private static String unitCell = "<td style=\"width: 5%;background-color: transparent\">YX_DS_UNIT</td>";

	private static String compareCell = "<td style=\"width: 10%;background-color: transparent\">YX_DS_COMPARE_VALUE</td>";
	private static String listStart = "<YX_DS_REPORT_LIST>";
	private static String listEnd = "</YX_DS_REPORT_LIST>";
}
