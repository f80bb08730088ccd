/*
 * Produces an ECU information report from caption/information pairs. createECUDisReport picks the
 * English or Chinese template and substitutes title, vehicle/system, time, user phone and menu
 * path. It then replaces the ECU_INFO list block with rows from getContent and writes the page to
 * a timestamped file. It returns the path after a URL-encoded ECUDiaReportJsonBean that holds the
 * same pairs.
 */
package com.yx.uilib.diagnosis.engine;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.diagnosisreport.ECUDiaReportJsonBean;
import com.yx.corelib.jsonbean.diagnosisreport.ECUINFO;
import com.yx.corelib.jsonbean.diagnosisreport.REPORTINFO;
import com.yx.corelib.model.ECUInfo;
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

public class ECUReportEngine {

	/**
	 * Casts each element to ECUInfo and puts the trimmed caption in the first cell and the trimmed
	 * information in the second, with null becoming empty. Caption " Part number " and information
	 * "12345" give <tr><td ...>Part number</td><td ...>12345</td></tr>.
	 */
	private String getContent(List<Object> ecuInfos) {
		String tmp = "";
		for (Object o : ecuInfos) {
			ECUInfo _ecuInfo = (ECUInfo) o;
			tmp = tmp
					+ "<tr>"
					+ nameCell
							.replace(
									"YX_ECU_INFO_NAME",
									_ecuInfo.getStrCaption() == null ? ""
											: _ecuInfo.getStrCaption().trim())

					+ contentCell
							.replace(
									"YX_ECU_INFO_CONTENT",
									_ecuInfo.getStrInformation() == null ? ""
											: _ecuInfo.getStrInformation()
													.trim()) + "</tr>";
		}

		return listStart + tmp + listEnd;
	}

	/**
	 * ecuInfos must contain only ECUInfo objects. VehicleAndSystem and menuPath must be non-null
	 * because they are passed to String.replace unchecked.
	 */
	public List<String> createECUDisReport(List<Object> ecuInfos,
			String VehicleAndSystem, String menuPath) throws IOException {

		List<String> lstInfo = new ArrayList<String>();

		String TemplatePath = "";

		String strDate = "";

		SimpleDateFormat chinaFormat = new SimpleDateFormat(
				"yyyy年MM月dd日 HH时mm分ss秒");

		String language = PrefsStore.getString("language", "");
		// Any language setting other than "en" falls back to ECU_Info_Reports.html and the Chinese
		// date pattern.
		if ("en".equals(language)) {

			TemplatePath = StoragePaths.getReportTemplatePath()
					+ "ECU_Info_Reports_en.html";

			// gbk 模板中的日期格式！
			chinaFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else {
			TemplatePath = StoragePaths.getReportTemplatePath()
					+ "ECU_Info_Reports.html";
		}
		

		// 2.read template
		BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(new File(TemplatePath)), "GB2312"));

		StringBuilder sb = new StringBuilder();
		try {
			String line = br.readLine();

			while (line != null) {
				sb.append(line);
				// Lines are rejoined with CRLF, so the output file uses CRLF line ends whatever
				// the template used.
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
								R.string.diagnosis_ECU_report))
				.replace("YX_VEHICLE_AND_SYSTEM", VehicleAndSystem)
				.replace("YX_REPAIR_TIME", strDate)
				.replace("YX_USER_PHONE_NUMBER",
						StoragePaths.currentUser.getTELPHONE())
				.replace("YX_MENU_PATH", menuPath);

		// If the opening marker is missing, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException before any file is written.
		String[] reportParts = currReportTitlename.split(currReportTitlename
				.substring(
						currReportTitlename.indexOf(listStart),
						currReportTitlename.indexOf(listEnd)
								+ listEnd.length()));
		StringBuilder sb1 = new StringBuilder();
		sb1.append(reportParts[0]);
		sb1.append(getContent(ecuInfos));
		sb1.append(reportParts[1]);

		String tmpFilePath = StoragePaths.externalStorageRoot + "/"
				+ System.currentTimeMillis() + "TMP_Reports.html";

		File file = new File(tmpFilePath);
		if (!file.exists()) {
			file.createNewFile();
		}
		// The report is encoded in GB2312, the same charset the template was read with, so
		// untouched template text round-trips.
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(tmpFilePath), "GB2312"));
		bw.write(sb1.toString());
		bw.flush();
		bw.close();

		// 生成json
		ECUDiaReportJsonBean ecuDiaReport = new ECUDiaReportJsonBean();

		RequestInfo info = new RequestInfo();

		info.setSERVICE("YX_SM_ECU_INFOMATION_SHARE");

		ecuDiaReport.setREQUESTINFO(info);

		REPORTINFO reportinfo = new REPORTINFO();
		reportinfo.setUSERID(StoragePaths.currentUser.getUSERID());
		reportinfo.setVEHICLE_SYSTEM(VehicleAndSystem);
		reportinfo.setMENU_PATH(menuPath);
		
		ecuDiaReport.setREPORTINFO(reportinfo);
		
		
		// This list is built separately from the HTML rows but applies the same null-to-empty and
		// trim rules, so both outputs show identical text.
		List<ECUINFO> ecuinfos = new ArrayList<ECUINFO>();
		
		for (Object o:ecuInfos){
			ECUINFO ecuinfo = new ECUINFO();
			
			ECUInfo _ecuinfo = (ECUInfo) o;
			
			ecuinfo.setECU_INFO_NAME(_ecuinfo.getStrCaption() == null ? "":_ecuinfo.getStrCaption().trim());
			ecuinfo.setECU_INFO_CONTENT(_ecuinfo.getStrInformation() == null ? "":_ecuinfo.getStrInformation().trim());
			
			ecuinfos.add(ecuinfo);
		}

		
		ecuDiaReport.setECUINFOS(ecuinfos);

		lstInfo.add("JSON=" + URLEncoder.encode(JsonUtils.toJson(ecuDiaReport)));
		lstInfo.add(tmpFilePath);
		
		return lstInfo;

	}

	private static String nameCell = "<td style=\"background-color: transparent\">YX_ECU_INFO_NAME</td>";

	private static String contentCell = "<td style=\"background-color: transparent\">YX_ECU_INFO_CONTENT</td>";

	private static String listStart = "<YX_ECU_INFO_REPORT_LIST>";
	private static String listEnd = "</YX_ECU_INFO_REPORT_LIST>";
}
