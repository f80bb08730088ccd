/*
 * Builds a printable HTML diagnosis report from a DiaReportMessage and prepares the data for
 * sharing it. createPrintDisReport loads an HTML template from storage and fills its simple
 * placeholders. It then swaps four comment-marked blocks for generated content: system names, data
 * stream rows, per-system results and recent testers. Each private builder turns one list into
 * HTML by text replacement on the static snippet strings. The page is saved as a UTF-8 file, and
 * its path is returned with URL-encoded share JSON and the check time. getFaultDescription writes
 * default text into empty DTC descriptions in place, so it must run before the share bean copies
 * the DTC list.
 */
package com.yx.uilib.diagnosis.engine;

import android.content.Context;
import android.text.TextUtils;

import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.diagnosisreport.BaseInfo;
import com.yx.corelib.jsonbean.diagnosisreport.CheckInfo;
import com.yx.corelib.jsonbean.diagnosisreport.DTCINFO;
import com.yx.corelib.jsonbean.diagnosisreport.PrintDiaReportBean;
import com.yx.corelib.jsonbean.register.AgentInfo;
import com.yx.corelib.model.SysDtc;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.PrefsStore;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.DiaReportMessage;
import com.yx.corelib.xml.model.PrintDSBean;
import com.yx.corelib.xml.model.SysTestResult;
import com.yx.uilib.R;
import com.yx.uilib.db.bean.TestTechnicianBean;
import com.yx.uilib.db.dao.TestTechnicianDao;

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

public class PrintReportEngine {
	/**
	 * Context used only to look up string resources for the select options and the empty-section
	 * messages; createPrintDisReport takes its own context for database access.
	 */
	public Context mContext;

	public PrintReportEngine(Context context) {
		mContext = context;
	}

	/**
	 * Each static snippet holds uppercase placeholder words that are filled with String.replace,
	 * so the exact placeholder spelling must match the calls below.
	 */
	private static String sysNamestr = "<li style=\"width: 100%;\">BAIC_DIASYS_NAME</li>";

	/**
	 * Template for one data stream row: name, value, unit, reference value, a result select, and a
	 * suggestion select put in place of BAIC_DS_RESULT.
	 */
	private static String damsg = "<li class=\"lis\"><span>DS_NAME</span><span>DS_VALUE</span><span>DS_UNITS</span><span>DS_REFERENCE_VALUE</span><span>DS_TEST_RESULT</span>\n"
			+ "                      BAIC_DS_RESULT\n"
			+ "                      </li>";

	/**
	 * The outer list wrapper holds BAIC_DIA_TESTER, which getTesterContent replaces with the
	 * joined testerLi items.
	 */
	private static String testerRecord = "<ul id=\"record\">BAIC_DIA_TESTER</ul>";
	private static String testerLi = "<li>TESTER_NAME</li>";

	/**
	 * Start and end markers of a template block; the end-marker lengths (26, 22, 25, 25) are the
	 * offsets added in createPrintDisReport to cut the whole block out.
	 */
	private static String namestart = "<!--<BAIC_DIA_SYSTEMS>-->";
	private static String nameend = "<!--</BAIC_DIA_SYSTEMS>-->";

	private static String resultstart = "<!--<BAIC_DIA_RESULT>-->";
	private static String resultend = "<!--</BAIC_DIA_RESULT>-->";

	/**
	 * The system heading is indented 5px and each DTC line under it 15px, giving a two-level fault
	 * list.
	 */
	private static String baicfaultsys = "<div style=\"width:100%;font-size: 13px;padding-left:5px;\">BAIC_FAULT_SYSTEM</div>";
	private static String baicfaultdtc = "<div style=\"width:100%;font-size: 11px;padding-left:15px;text-indent: 1.5em;\">BAIC_FAULT_DTC</div>";

	private static String dsstart = "<!--<BAIC_DIA_DSS>-->";
	private static String dsend = "<!--</BAIC_DIA_DSS>-->";

	private static String testerStart = "<!--<BAIC_DIA_TESTER>-->";
	private static String testerEnd = "<!--</BAIC_DIA_TESTER>-->";

	/**
	 * Builds one row per data stream item, choosing the result options and the suggestion order
	 * from the throttle flag and the test mark. An HTML select shows its first option by default,
	 * so the first option listed is the preselected one.
	 */
	private String getDSResultContent(List<PrintDSBean> list) {
		// Suggestion orders for non-throttle rows: CD puts option1 first, and DC puts option3
		// first with option1 and option2 after it.
		String sugOrderCD = "<div class=\"default\">\n" +
				"                    <select id=\"selectsug\" name=\"\" style=\"border:none;fontsize:10px\">\n" +
				"                    <option>" + mContext.getResources().getString(R.string.option1) + "</option>\n" +
				"                    <option>" + mContext.getResources().getString(R.string.option2) + "</option>\n" +
				"                    <option>" + mContext.getResources().getString(R.string.option3) + "</option>\n" +
				"                    <option>" + mContext.getResources().getString(R.string.option4) + "</option>\n" +
				"                    </select>\n" +
				"                    </div> ";
		String sugOrderDC = "<div class=\"default\">\n" +
				"                    <select id=\"selectsug\" name=\"\" style=\"border:none;fontsize:10px\">\n" +
				"                    <option>" + mContext.getResources().getString(R.string.option3) + "</option>\n" +
				"                    <option>" + mContext.getResources().getString(R.string.option1) + "</option>\n" +
				"                    <option>" + mContext.getResources().getString(R.string.option2) + "</option>\n" +
				"                    <option>" + mContext.getResources().getString(R.string.option4) + "</option>\n" +
				"                    </select>\n" +
				"                    </div> ";
		// Throttle rows use a three-entry list: CD starts with option1, DC with throttle1, and DC1
		// with throttle2.
		String sugThrotleCD = "<div class=\"default\">\n" +
				"                    <select id=\"selectsug\" name=\"\" style=\"border:none;fontsize:10px\">\n" +
				"                    <option>" + mContext.getResources().getString(R.string.option1) + "</option>\n" +
				"                    <option>" + mContext.getResources().getString(R.string.throttle1) + "</option>\n" +
				"                    <option>" + mContext.getResources().getString(R.string.throttle2) + "</option>\n" +
				"                    </select>\n" +
				"                    </div> ";
		String sugThrotleDC = "<div class=\"default\">\n" +
				"                    <select id=\"selectsug\" name=\"\" style=\"border:none;fontsize:10px\">\n" +
				"                    <option>" + mContext.getResources().getString(R.string.throttle1) + "</option>\n" +
				"                    <option>" + mContext.getResources().getString(R.string.throttle2) + "</option>\n" +
				"                    <option>" + mContext.getResources().getString(R.string.option1) + "</option>\n" +
				"                    </select>\n" +
				"                    </div> ";
		String sugThrotleDC1 = "<div class=\"default\">\n" +
				"                    <select id=\"selectsug\" name=\"\" style=\"border:none;fontsize:10px\">\n" +
				"                    <option>" + mContext.getResources().getString(R.string.throttle2) + "</option>\n" +
				"                    <option>" + mContext.getResources().getString(R.string.throttle1) + "</option>\n" +
				"                    <option>" + mContext.getResources().getString(R.string.option1) + "</option>\n" +
				"                    </select>\n" +
				"                    </div> ";
		String resuttlist = "";
		// A null or empty list returns the plain null_nothing text without the dss markers, so the
		// report shows that message in place of the rows.
		if (list != null && list.size() >= 1) {

			String hh = "";
			for (PrintDSBean printDSBean : list) {
				hh = "";
				// Test marks other than √, × and / leave hh empty, so that item adds no row.
				if (printDSBean.getDatastream().isIS_THROTTLE()) {
					if ("√".equals(printDSBean.getTestResult())) {
						hh = damsg.replace("DS_NAME",
								printDSBean.getDatastream().getDS_NAME())
								.replace("DS_VALUE",
										printDSBean.getDatastream().getDS_VALUE())
								.replace("DS_UNITS",
										printDSBean.getDatastream().getDS_UNIT())
								.replace("DS_REFERENCE_VALUE",
										printDSBean.getDatastream().getDS_COMPARE())
								.replace(
										"DS_TEST_RESULT",
										"<select id=\"selects\" name=\"\" style=\"border:none;fontsize:10px;width: 60px;\">\n"
												+ "                    <option style=\"  width: 60px;\">√</option>\n"
												+ "                    </select>\n")
								.replace("BAIC_DS_RESULT", sugThrotleCD);
					} else if ("×".equals(printDSBean.getTestResult())) {
						hh = damsg
								.replace("DS_NAME",
										printDSBean.getDatastream().getDS_NAME())
								.replace("DS_VALUE",
										printDSBean.getDatastream().getDS_VALUE())
								.replace("DS_UNITS",
										printDSBean.getDatastream().getDS_UNIT())
								.replace("DS_REFERENCE_VALUE",
										printDSBean.getDatastream().getDS_COMPARE())
								.replace(
										"DS_TEST_RESULT",
										"<select id=\"selects\" name=\"\" style=\"border:none;fontsize:10px;width: 60px;\">\n"
												+ "                    <option style=\"  width: 60px;\">×</option>\n"
												+ "                    <option style=\"  width: 60px;\">/</option>\n"
												+ "                    </select>\n")
								.replace("BAIC_DS_RESULT", sugThrotleDC1);
					} else if ("/".equals(printDSBean.getTestResult())) {
						hh = damsg
								.replace("DS_NAME",
										printDSBean.getDatastream().getDS_NAME())
								.replace("DS_VALUE",
										printDSBean.getDatastream().getDS_VALUE())
								.replace("DS_UNITS",
										printDSBean.getDatastream().getDS_UNIT())
								.replace("DS_REFERENCE_VALUE",
										printDSBean.getDatastream().getDS_COMPARE())
								.replace(
										"DS_TEST_RESULT",
										"<select id=\"selects\" name=\"\" style=\"border:none;fontsize:10px;width: 60px;\">\n"
												+ "                    <option style=\"  width: 60px;\">/</option>\n"
												+ "                    <option style=\"  width: 60px;\">×</option>\n"
												+ "                    </select>\n")
								.replace("BAIC_DS_RESULT", sugThrotleDC);
					}
				} else {
					if ("√".equals(printDSBean.getTestResult())) {
						hh = damsg.replace("DS_NAME",
								printDSBean.getDatastream().getDS_NAME())
								.replace("DS_VALUE",
										printDSBean.getDatastream().getDS_VALUE())
								.replace("DS_UNITS",
										printDSBean.getDatastream().getDS_UNIT())
								.replace("DS_REFERENCE_VALUE",
										printDSBean.getDatastream().getDS_COMPARE())
								.replace(
										"DS_TEST_RESULT",
										"<select id=\"selects\" name=\"\" style=\"border:none;fontsize:10px;width: 60px;\">\n"
												+ "                    <option style=\"  width: 60px;\">√</option>\n"
												+ "                    </select>\n")
								.replace("BAIC_DS_RESULT", sugOrderCD);
					} else if ("×".equals(printDSBean.getTestResult())) {
						hh = damsg
								.replace("DS_NAME",
										printDSBean.getDatastream().getDS_NAME())
								.replace("DS_VALUE",
										printDSBean.getDatastream().getDS_VALUE())
								.replace("DS_UNITS",
										printDSBean.getDatastream().getDS_UNIT())
								.replace("DS_REFERENCE_VALUE",
										printDSBean.getDatastream().getDS_COMPARE())
								.replace(
										"DS_TEST_RESULT",
										"<select id=\"selects\" name=\"\" style=\"border:none;fontsize:10px;width: 60px;\">\n"
												+ "                    <option style=\"  width: 60px;\">×</option>\n"
												+ "                    <option style=\"  width: 60px;\">/</option>\n"
												+ "                    </select>\n")
								.replace("BAIC_DS_RESULT", sugOrderDC);
					} else if ("/".equals(printDSBean.getTestResult())) {
						// Non-throttle "/" shares the option3-first order with "×"; only the
						// result select differs, listing "/" first.
						hh = damsg
								.replace("DS_NAME",
										printDSBean.getDatastream().getDS_NAME())
								.replace("DS_VALUE",
										printDSBean.getDatastream().getDS_VALUE())
								.replace("DS_UNITS",
										printDSBean.getDatastream().getDS_UNIT())
								.replace("DS_REFERENCE_VALUE",
										printDSBean.getDatastream().getDS_COMPARE())
								.replace(
										"DS_TEST_RESULT",
										"<select id=\"selects\" name=\"\" style=\"border:none;fontsize:10px;width: 60px;\">\n"
												+ "                    <option style=\"  width: 60px;\">/</option>\n"
												+ "                    <option style=\"  width: 60px;\">×</option>\n"
												+ "                    </select>\n")
								.replace("BAIC_DS_RESULT", sugOrderDC);
					}

				}
				// Rows are appended in list order; three items whose marks are √, × and x yield
				// two rows.
				resuttlist = resuttlist + hh;
			}

			// The markers are wrapped back around the rows, so the finished page still contains
			// the block markers.
			resuttlist = dsstart + resuttlist + dsend;
		} else {
			resuttlist = mContext.getResources().getString(R.string.null_nothing);
		}

		return resuttlist;
	}

	/**
	 * Lists each faulty system with a 1-based number, then one line per DTC with code, description
	 * and time. For example, the second system gets the heading "2、" followed by its name.
	 */
	private String getFaultDescription(List<SysDtc> list) {
		String faultdes = "";
		if (list != null && list.size() > 0) {

			int i = 1;
			for (SysDtc sysDtc : list) {
				faultdes = faultdes + baicfaultsys.replace("BAIC_FAULT_SYSTEM", i + "、" + sysDtc.getSYSNAME());
				i++;

				String baicfaultsysName = "";
				for (DTCINFO dtcinfo : sysDtc.getDtcList()) {
					String faultdesdesc = "";

					if (TextUtils.isEmpty(dtcinfo.getDTC_DESCRIPTION())) {
						faultdesdesc = mContext.getResources().getString(R.string.no_dingyi_dtc);
					} else {
						faultdesdesc = dtcinfo.getDTC_DESCRIPTION();
					}
					// Writes the chosen text back into the DTCINFO object, so the same list later
					// copied into the share JSON carries the default text too.
					dtcinfo.setDTC_DESCRIPTION(faultdesdesc);
					// A DTC line reads "code description - time", for example "P0100 <description>
					// - <time>".
					baicfaultsysName = baicfaultdtc.replace("BAIC_FAULT_DTC", dtcinfo.getDTC_NAME() + " " + faultdesdesc + " - " + dtcinfo.getDTC_TIME());
					faultdes = faultdes + baicfaultsysName;

					Logger.debug("acmePrint", "CODE +++ " + dtcinfo.getDTC_NAME() + "descrition +++ " + faultdesdesc);
				}

			}
		} else {
			// No DTC list, or an empty one, gives the no_DTC resource text as the whole fault
			// section.
			faultdes = mContext.getResources().getString(R.string.no_DTC);
		}

		return faultdes;

	}

	/**
	 * Produces one full-width list item per system, trimming names and turning a null name into an
	 * empty item. The list must be non-null because it is iterated directly.
	 */
	private String getSysNamesContent(List<SysTestResult> list) {
		String datatemp = "";
		for (SysTestResult sysTestResult : list) {
			datatemp = datatemp + sysNamestr.replace("BAIC_DIASYS_NAME", sysTestResult.getSysName() == null ? "" : sysTestResult.getSysName().trim());

		}
		// The markers are kept around the output, as in the other section builders.
		datatemp = namestart + datatemp + nameend;

		return datatemp;
	}

	// The order of the suggestion options depends on the system's test result
	private String getSysResultContent(List<SysTestResult> list) {
		// Three copies of the same list item, differing only in option order: 1234 puts option1
		// first, 2341 puts option2 first, and 3214 puts option3 first.
		String datatemp = "";
		String templateOrder1234 = "<li  class=\"falur\" style=\"position:relative;\">\n" +
				"               <div class=\"ault\">\n" +
				"                <span class=\"jianceDef\">BAIC_SYS_RESULT</span> \n" +
				"               </div>\n" +
				"               <div class=\"default\">\n" +
				"               <select id=\"selectId\" name=\"\" style=\"border:none;fontsize:10px\">\n" +
				"                   <option>" + mContext.getResources().getString(R.string.option1) + "</option>\n" +
				"                   <option>" + mContext.getResources().getString(R.string.option2) + "</option>\n" +
				"                   <option>" + mContext.getResources().getString(R.string.option3) + "</option>\n" +
				"                   <option>" + mContext.getResources().getString(R.string.option4) + "</option>\n" +
				"                </select>\n" +
				"               </div>\n" +
				"           </li>";

		String templateOrder2341 = "<li  class=\"falur\" style=\"position:relative;\">\n" +
				"               <div class=\"ault\">\n" +
				"                <span class=\"jianceDef\">BAIC_SYS_RESULT</span> \n" +
				"               </div>\n" +
				"               <div class=\"default\">\n" +
				"               <select id=\"selectId\" name=\"\" style=\"border:none;fontsize:10px\">\n" +
				"                   <option>" + mContext.getResources().getString(R.string.option2) + "</option>\n" +
				"                   <option>" + mContext.getResources().getString(R.string.option3) + "</option>\n" +
				"                   <option>" + mContext.getResources().getString(R.string.option4) + "</option>\n" +
				"                   <option>" + mContext.getResources().getString(R.string.option1) + "</option>\n" +
				"                </select>\n" +
				"               </div>\n" +
				"           </li>";

		String templateOrder3214 = "<li  class=\"falur\" style=\"position:relative;\">\n" +
				"               <div class=\"ault\">\n" +
				"                <span class=\"jianceDef\">BAIC_SYS_RESULT</span> \n" +
				"               </div>\n" +
				"               <div class=\"default\">\n" +
				"               <select id=\"selectId\" name=\"\" style=\"border:none;fontsize:10px\">\n" +
				"                   <option>" + mContext.getResources().getString(R.string.option3) + "</option>\n" +
				"                   <option>" + mContext.getResources().getString(R.string.option2) + "</option>\n" +
				"                   <option>" + mContext.getResources().getString(R.string.option1) + "</option>\n" +
				"                   <option>" + mContext.getResources().getString(R.string.option4) + "</option>\n" +
				"                </select>\n" +
				"               </div>\n" +
				"           </li>";

		// One item is produced per system, in list order, showing the trimmed test mark in the
		// result span.
		for (SysTestResult sysTestResult : list) {
			if ("√".equals(sysTestResult.getTestResult())) {
				datatemp = datatemp
						+ (templateOrder1234.replace("BAIC_SYS_RESULT",
						sysTestResult.getTestResult() == null ? "" : sysTestResult.getTestResult().trim()));
			} else if ("×".equals(sysTestResult.getTestResult())) {
				datatemp = datatemp
						+ (templateOrder2341.replace("BAIC_SYS_RESULT",
						sysTestResult.getTestResult() == null ? "" : sysTestResult.getTestResult().trim()));
			} else if ("—".equals(sysTestResult.getTestResult())) {
				// A "—" mark for a system flagged as having no module is treated like a pass and
				// gets option1 first; any other "—" gets option3 first.
				if (sysTestResult.isNoModule()) {
					datatemp = datatemp
							+ (templateOrder1234.replace("BAIC_SYS_RESULT",
							sysTestResult.getTestResult() == null ? "" : sysTestResult.getTestResult().trim()));

				} else {
					datatemp = datatemp
							+ (templateOrder3214.replace("BAIC_SYS_RESULT",
							sysTestResult.getTestResult() == null ? "" : sysTestResult.getTestResult().trim()));
				}
			} else {
				// Any other mark, including null, falls here; a null mark prints as an empty span.
				datatemp = datatemp
						+ (templateOrder3214.replace("BAIC_SYS_RESULT",
						sysTestResult.getTestResult() == null ? "" : sysTestResult.getTestResult().trim()));
			}

		}
		// Wrapped in the result markers, matching the block that createPrintDisReport cuts out.
		datatemp = resultstart + datatemp + resultend;

		return datatemp;
	}

	/**
	 * Lists the tester names returned by selectTop5Info as items inside the record list. When the
	 * query returns null or nothing, the method returns an empty string, so the tester block and
	 * its markers drop out of the page.
	 */
	private String getTesterContent(Context context) {
		String testercontent = "";

		List<TestTechnicianBean> testlist = new TestTechnicianDao(context).selectTop5Info();
		if (testlist != null && testlist.size() > 0) {
			String createContent = "";
			for (TestTechnicianBean testerName : testlist) {
				createContent = createContent + testerLi.replace("TESTER_NAME", testerName.getTesterName());
			}

			createContent = testerRecord.replace("BAIC_DIA_TESTER", createContent);

			testercontent = testerStart + createContent + testerEnd;
		}

		return testercontent;
	}

	/**
	 * The suppressed deprecation warning refers to the one-argument URLEncoder.encode used for the
	 * share string.
	 */
	@SuppressWarnings("deprecation")
	public List<String> createPrintDisReport(Context context, DiaReportMessage messages) throws IOException {
		List<String> dataList = new ArrayList<String>();

		// Only the stored value "en" selects the English template; any other value, including the
		// empty default, loads the default template.
		String language = PrefsStore.getString("language", "");

		BufferedReader in;
		if ("en".equals(language)) {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(StoragePaths.getReportTemplatePath() + "PrintReport/Print_Reports_en.html")), "UTF-8"));
		} else {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(StoragePaths.getReportTemplatePath() + "PrintReport/Print_Reports.html")), "UTF-8"));
		}

		StringBuilder sb = new StringBuilder();
		String line = null;
		// Lines are joined with "\r\n" whatever line endings the template file uses.
		while ((line = in.readLine()) != null) {
			sb.append(line);
			sb.append("\r\n");
		}
		in.close();

		String printBase = sb.toString();
		UserInfoImpl userinfopro = new UserInfoImpl(context);

		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String faultDate = dateformat.format(new Date());

		// Simple placeholders are filled first. The same formatted time serves as repair time, as
		// share check time and as the third returned value. A null mileage becomes an empty
		// string.
		printBase = printBase.replace("BAIC_AGENT_NUM", userinfopro.getAgentNum(StoragePaths.currentUser.getUSERID()))
				.replace("BAIC_REPAIR_TIME", faultDate)
				.replace("BAIC_VEHICLE_MODEL", StoragePaths.lastEcuSerial)
				.replace("BAIC_VEHICLE_VIN", messages.getVIN())
				.replace("BAIC_VEHICLE_MILEAGE", (messages.getMileage() == null ? "" : messages.getMileage()))
				.replace("BAIC_FAULT_DESCRIPTION", getFaultDescription(messages.getSysDtcList()));

		// Each marked section of the template is cut out and replaced by generated content
		String a[] = printBase.split(printBase.substring(
				printBase.indexOf(namestart), printBase.indexOf(nameend) + 26));

		// The block from the start marker through the end marker (index of end plus its 26
		// characters) is used as the split pattern. a[0] is the text before the block and a[1] the
		// text after it, with the generated names between them.
		printBase = new String(a[0] + getSysNamesContent(messages.getSysTestResultList()) + a[1]);

		// Same cut for the data stream block; 22 is the length of the dss end marker.
		String b[] = printBase.split(printBase.substring(
				printBase.indexOf(dsstart), printBase.indexOf(dsend) + 22));

		printBase = new String(b[0] + getDSResultContent(messages.getPrintDSBeanList()) + b[1]);

		// Same cut for the system result block; 25 is the length of the result end marker.
		String c[] = printBase.split(printBase.substring(
				printBase.indexOf(resultstart), printBase.indexOf(resultend) + 25));

		printBase = new String(c[0] + getSysResultContent(messages.getSysTestResultList()) + c[1]);

		String d[] = printBase.split(printBase.substring(
				printBase.indexOf(testerStart), printBase.indexOf(testerEnd) + 25));

		// The tester block goes last; when there are no testers it is replaced by nothing.
		printBase = new String(d[0] + getTesterContent(context) + d[1]);

		File file = new File(StoragePaths.getPrintReportPath());
		if (!file.exists())
			file.mkdirs();
		String endnumber = "";
		// The file name uses the last six VIN characters: for a 17-character VIN, substring(11,
		// 17). A VIN of six characters or fewer gives the literal text "null".
		if (messages.getVIN().toString().length() > 6) {

			endnumber = messages.getVIN().toString().substring(messages.getVIN().toString().length() - 6, messages.getVIN().toString().length());
		} else {
			endnumber = "null";
		}

		long currentTime = System.currentTimeMillis();
		// The second-resolution timestamp keeps file names apart for the same model and VIN, for
		// example serial-VIN(123456)_yyyyMMdd_HHmmss_DiaReport.html.
		String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date(currentTime));

		String CDReportFileName = StoragePaths.getPrintReportPath() + StoragePaths.lastEcuSerial
				+ "-VIN(" + endnumber + ")_" + timestamp + "_DiaReport.html";

		File reportFile = new File(CDReportFileName);

		// FileOutputStream below creates or truncates the file anyway, so the page fully replaces
		// any existing file of that name.
		if (!reportFile.exists()) {
			reportFile.createNewFile();
		}

		BufferedWriter output = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(CDReportFileName), "UTF-8"));

		output.write(printBase);
		output.flush();
		output.close();

		// Request data used to share the diagnosis report
		PrintDiaReportBean diaReportBean = new PrintDiaReportBean();
		// The share request is tagged with service YX_SM_DIAREPORT_SHARE and repeats the agent
		// number, check time, VIN, model and mileage used on the printed page.
		RequestInfo requestinfo = new RequestInfo();
		requestinfo.setSERVICE("YX_SM_DIAREPORT_SHARE");
		diaReportBean.setREQUESTINFO(requestinfo);
		AgentInfo agentInfo = new AgentInfo();
		agentInfo.setAGENTCODE(new UserInfoImpl(context).getAgentNum(StoragePaths.currentUser.getUSERID()));
		diaReportBean.setAGENTINFO(agentInfo);

		CheckInfo info = new CheckInfo();
		info.setCHECKTIME(faultDate);
		diaReportBean.setCHECKINFO(info);

		BaseInfo baseInfo = new BaseInfo();
		baseInfo.setVIN(messages.getVIN());
		baseInfo.setVEHICLEMODEL(StoragePaths.lastEcuSerial);
		baseInfo.setMILEAGE((messages.getMileage() == null ? "" : messages.getMileage()));
		diaReportBean.setBASEINFO(baseInfo);

		diaReportBean.setSYSTESTRESULTLIST(messages.getSysTestResultList());
		diaReportBean.setSYSDTCLIST(messages.getSysDtcList());
		String jsonString = JsonUtils.toJson(diaReportBean);
		// The JSON is URL-encoded and prefixed with "JSON=", giving a form-style body that callers
		// can send as is.
		jsonString = "JSON=" + URLEncoder.encode(jsonString);
		Logger.debug("devPrint", "分享数据string0 +++ " + JsonUtils.toJson(diaReportBean));
		// Callers read the result by position: index 0 is the share string, 1 the report file
		// path, and 2 the check time.
		dataList.add(jsonString);
		dataList.add(CDReportFileName);
		dataList.add(faultDate);
		return dataList;

	}
}
