/*
 * Builds an HTML diagnosis report from a template and packages the same data for sharing.
 * createPrintDisReport reads the English or Chinese template, fills its placeholders, and swaps
 * three marker-delimited blocks for generated lists. It then writes the page to a file and returns
 * the URL-encoded share JSON together with that file's path. The private builders turn system
 * names, system results, data-stream rows and fault codes into HTML fragments by text replacement
 * on the static snippets. Most inserted values pass through escapeHtml.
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

/**
 * The static snippets below are matched against the template or used as row patterns. The
 * input-box strings must match the template text exactly, or their replace calls leave the
 * template unchanged.
 */
public class NewPrintReportEngine {
    /*姓名填写框*/
    private static String checkName = "<input  type=\"text\" style=\"height: 90%;width: 90%;border: " +
            " none;font-size: 15px;\" name=\"myText\" id=\"mytextId\" value=\"\"  maxlength=\"4\">";
    /*VIN填写框*/
    private static String VINStr = "<input  type=\"text\" style=\"text-align: center;height: 90%;width: " +
            "90%;border:  none;font-size: 15px;\" id=\"myVIN\" value=\"BAIC_VEHICLE_VIN\"  maxlength=\"17" +
            "\">";
    /*其他信息填写框*/
    private static String otherMessage = "<input  type=\"text\" style=\"height: 78%;width:99%;border" +
            ":  none;\" name=\"otherText\" id=\"othertextId\"  maxlength=\"50\">";
    /*检测系统*/
    private static String sysNamestr = "<li style=\"width: 100%;\">BAIC_DIASYS_NAME</li>";
    /**
     * Row pattern for one system's result: BAIC_SYS_RESULT gets the measured result and
     * SELECTED_RESULT the chosen treatment proposal.
     */
    private static String sysResultstr = "<li  class=\"falur\" style=\"position:relative;\">\n" +
            "               <div class=\"ault\">\n" +
            "                <span class=\"jianceDef\">BAIC_SYS_RESULT</span> \n" +
            "               </div>\n" +
            "               <div class=\"default\">\n" +
            "               <span style=\"display: inline-block;width: 100px;\">SELECTED_RESULT</span> \n" +
            "               </div>\n" +
            "           </li>";
    /*数据流*/
    private static String damsg = "<li class=\"lis\"><span>DS_NAME</span><span>DS_VALUE</span><span>DS_UNITS</span>" +
            "<span>DS_REFERENCE_VALUE</span><span>DS_TEST_RESULT</span>\n" +
            "                      BAIC_DS_RESULT\n" +
            "                      </li>";
    /*数据开始结束*/
    private static String namestart = "<!--<BAIC_DIA_SYSTEMS>-->";
    /**
     * Each end marker's length is the number added to its indexOf in createPrintDisReport (26, 22
     * and 25), so each removed block includes both of its markers.
     */
    private static String nameend = "<!--</BAIC_DIA_SYSTEMS>-->";
    private static String resultstart = "<!--<BAIC_DIA_RESULT>-->";
    private static String resultend = "<!--</BAIC_DIA_RESULT>-->";

    /*故障码*/
    private static String baicfaultsys = "<div style=\"width:100%;font-size: 13px;padding-left:5px;\">BAIC_FAULT_SYSTEM</div>";
    /**
     * One line per fault code, indented under its system line.
     */
    private static String baicfaultdtc = "<div style=\"width:100%;font-size: 11px;padding-left:15px;text-indent: 1.5em;\">BAIC_FAULT_DTC</div>";
    private static String dsstart = "<!--<BAIC_DIA_DSS>-->";
    private static String dsend = "<!--</BAIC_DIA_DSS>-->";

    /**
     * Returns null for null input.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * 获取数据流
     */
    private String getDSResultContent(Context c, List<PrintDSBean> ds) {
        // With no rows the result is only the "nothing" resource string and the markers are not
        // written; otherwise the rows are wrapped in dsstart/dsend.
        String res = "";
        if (ds != null && ds.size() >= 1) {
            String admessage = "";
            for (PrintDSBean pds : ds) {
                // Fills one damsg row per bean, in list order.
                admessage = admessage + damsg.replace("DS_NAME", escapeHtml(pds.getDatastream()
                        .getDS_NAME()))
                        .replace("DS_VALUE", escapeHtml(pds.getDatastream().getDS_VALUE()))
                        .replace("DS_UNITS", escapeHtml(pds.getDatastream().getDS_UNIT()))
                        .replace("DS_REFERENCE_VALUE", escapeHtml(pds.getDatastream().getDS_COMPARE()))
                        .replace("DS_TEST_RESULT", escapeHtml(pds.getTestResult()))
                        .replace("BAIC_DS_RESULT", pds.getTreatmentProposal());
            }
            res = dsstart + admessage + dsend;
        } else {
            res = c.getResources().getString(R.string.null_nothing);
        }
        return res;
    }

    /*
     * 故障码，根据传入的结构化数据组装成字符串
     */
    private String getFaultDescription(Context c, List<SysDtc> fault) {
        String res = "";
        String name = "";
        // Systems are numbered from 1 with "、" after the number, so two systems give "1、A" and
        // "2、B".
        int num = 1;
        if (fault != null && fault.size() > 0) {
            for (SysDtc sd : fault) {
                res = res
                        + baicfaultsys.replace("BAIC_FAULT_SYSTEM", num + "、" + escapeHtml(sd.getSYSNAME()));
                num++;
                // Every listed code of the system is added under it; a blank description is
                // replaced by the "undefined code" resource string.
                for (DTCINFO sds : sd.getDtcList()) {
                    //增加没有定义的故障码注释;name
                    if (TextUtils.isEmpty(sds.getDTC_DESCRIPTION())) {
                        // Each line reads code, description and " - " time.
                        name = c.getResources().getString(R.string.no_dingyi_dtc);
                    } else {
                        name = sds.getDTC_DESCRIPTION();
                    }
                    res = res
                            + baicfaultdtc.replace("BAIC_FAULT_DTC", escapeHtml(sds.getDTC_NAME()) + " " + escapeHtml(name) + " - " + escapeHtml(sds.getDTC_TIME()));
                    Logger.debug("baicPrint", "CODE +++ " + sds.getDTC_NAME() + "descrition +++ " + name);
                }
            }
        } else {
            // With no systems the whole section is only the "nothing" resource string.
            res = c.getResources().getString(R.string.null_nothing);
        }
        return res;
    }

    /**
     * 获得检查的系统名称的字符串内容
     *
     * @return String
     */
    private String getSysNamesContent(List<SysTestResult> systems) {
        // Names are trimmed and a null name becomes an empty entry; the markers are always
        // written, even for an empty list.
        String res = "";
        String name = "";

        for (SysTestResult sysResult : systems) {
            String testSysName = sysResult.getSysName();
            if (testSysName == null) {
                name = "";
            } else {
                name = testSysName.trim();
            }
            res = res + sysNamestr.replace("BAIC_DIASYS_NAME", escapeHtml(name));
        }
        res = namestart + res + nameend;
        return res;
    }

    private String getSysResultContent(List<SysTestResult> systems) {
        String res = "";
        String DTCResult = "";
        String DTCSelectResult = "";
        // Both texts are trimmed, with null turned into "", before being placed in the row.
        for (SysTestResult sysResult : systems) {
            //取实车结果;标准
            String testDTCResult = sysResult.getTestResult();
            if (testDTCResult == null) {
                DTCResult = "";
            } else {
                DTCResult = sysResult.getTestResult().trim();
            }
            //取自己选择结果;标准
            String testDTCSelectResult = sysResult.getTreatmentProposal();
            if (testDTCSelectResult == null) {
                DTCSelectResult = "";
            } else {
                DTCSelectResult = sysResult.getTreatmentProposal().trim();
            }
            res = res +
                    sysResultstr.replace("BAIC_SYS_RESULT", escapeHtml(DTCResult))
                            .replace("SELECTED_RESULT", escapeHtml(DTCSelectResult));
        }
        // The markers are kept so the output has the same layout as the template block.
        res = resultstart + res + resultend;
        return res;
    }

    /**
     * Returns a two-entry list: index 0 is "JSON=" plus the URL-encoded share bean, and index 1 is
     * the path of the written HTML file. A null or empty filePath makes it name the file itself.
     */
    public List<String> createPrintDisReport(Context context, CheckInfo checkInfo, DiaReportMessage diaReportMessage, String filePath) throws IOException {

        List<String> res = new ArrayList<String>();


        // Only the stored value "en" selects the English template; any other value, including an
        // empty or missing one, selects the Chinese template.
        String language = PrefsStore.getString("language", "");
        BufferedReader br;
        if("en".equals(language)){
            //英文版
            br = new BufferedReader(
                    new InputStreamReader(new FileInputStream(new File(StoragePaths.getReportTemplatePath() +
                            "PrintReport/Print_Reports_en.html")), "UTF-8"));
        }else {
            //中文版
            br = new BufferedReader(
                    new InputStreamReader(new FileInputStream(new File(StoragePaths.getReportTemplatePath() +
                            "PrintReport/Print_Reports.html")), "UTF-8"));
        }
        String temp = null;
        StringBuilder sb = new StringBuilder();
        // 读取HTML模板
        try {
            // readLine drops line ends, so "\r\n" is appended to keep the template's line breaks.
            while ((temp = br.readLine()) != null) {
                sb.append(temp).append("\r\n");
                // 连该行多读一个换行符
            }
        } finally {
            br.close();
        }

        String htmlContent = sb.toString();
        // Agent number and model come from the current user and lastEcuSerial; a null mileage
        // becomes an empty string.
        htmlContent = htmlContent.replace("BAIC_AGENT_NUM", new UserInfoImpl(context).getAgentNum(StoragePaths.currentUser.getUSERID())).
                replace("BAIC_REPAIR_TIME", checkInfo.getCHECKTIME()).replace(checkName, escapeHtml(checkInfo.getCHECKUSERNAME())).
                replace(otherMessage, "<span>" + escapeHtml(diaReportMessage.getDescription()) + "</span>").
                replace("BAIC_VEHICLE_MODEL", StoragePaths.lastEcuSerial).
                replace(VINStr, escapeHtml(diaReportMessage.getVIN())).
                replace("BAIC_VEHICLE_MILEAGE", diaReportMessage.getMileage() == null ? "" : escapeHtml(diaReportMessage.getMileage())).replace("BAIC_FAULT_DESCRIPTION", getFaultDescription(context, diaReportMessage.getSysDtcList()));

        //拼接系统0
        String[] s = htmlContent.split(htmlContent.substring(htmlContent.indexOf(namestart), htmlContent.indexOf(nameend) + 26));
        // The template is split on the text from namestart to the end of nameend, and the new list
        // goes between the two pieces. This needs both markers present and text after the block,
        // so that s[1] exists.
        String a = new String(s[0] + getSysNamesContent(diaReportMessage.getSysTestResultList()) + s[1]);
        //拼接数据流0
        s = a.split(a.substring(a.indexOf(dsstart), a.indexOf(dsend) + 22));
        // Same block replacement for the data-stream section, now applied to the already updated
        // text.
        a = new String(s[0] + getDSResultContent(context, diaReportMessage.getPrintDSBeanList()) + s[1]);
        //拼接系统1
        s = a.split(a.substring(a.indexOf(resultstart), a.indexOf(resultend) + 25));
        // Same block replacement for the system-results section.
        a = new String(s[0] + getSysResultContent(diaReportMessage.getSysTestResultList()) + s[1]);
        //判断是否有filePath
        if (filePath == null || "".equals(filePath)) {
            //根据VIN码获取文件名
            String VIN = diaReportMessage.getVIN();
            String vinst = null;
            // The name uses the last 6 VIN characters; a VIN of 6 characters or fewer gives the
            // literal "null". For example, "ABCDEFG123456" gives "VIN(123456)".
            if (VIN.length() > 6) {
                vinst = VIN.substring(VIN.length() - 6, VIN.length());
            } else {
                vinst = "null";
            }
            // The time of generation makes the file name unique, in the form
            // serial-VIN(xxxxxx)_yyyyMMdd_HHmmss_DiaReport.html.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            filePath = sdf.format(new  Date( System.currentTimeMillis()));
            filePath = StoragePaths.getPrintReportPath() + StoragePaths.lastEcuSerial + "-VIN(" + vinst + ")" + "_" + filePath + "_" + "DiaReport.html";

        }
        // The report directory is created if missing even when the caller passes its own filePath.
        File dir = new File(StoragePaths.getPrintReportPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File Stoofs = null;
        Stoofs = new File(filePath);
        if (!Stoofs.exists()) {
            Stoofs.createNewFile();
        }


        // The file is written as UTF-8 and fully replaces any previous content.
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(filePath), "UTF-8"));
        bw.write(a);
        bw.flush();
        bw.close();

        //分享数据，根据传入的数据填充字符串
        PrintDiaReportBean pra = new PrintDiaReportBean();
        // The share bean reuses the same check info, VIN, mileage and lists as the HTML page.
        RequestInfo RefInfo = new RequestInfo();
        RefInfo.setSERVICE("YX_SM_DIAREPORT_SHARE");//写固定的
        pra.setREQUESTINFO(RefInfo);
        AgentInfo agentInfo = new AgentInfo();
        agentInfo.setAGENTCODE(new UserInfoImpl(context).getAgentNum(StoragePaths.currentUser.getUSERID()));
        pra.setAGENTINFO(agentInfo);
        pra.setCHECKINFO(checkInfo);
        BaseInfo baseInfo = new BaseInfo();
        baseInfo.setVIN(diaReportMessage.getVIN());
        baseInfo.setVEHICLEMODEL(StoragePaths.lastEcuSerial);
        baseInfo.setMILEAGE(diaReportMessage.getMileage() == null ? "" : diaReportMessage.getMileage());
        pra.setBASEINFO(baseInfo);
        pra.setDESCRIPTION(diaReportMessage.getDescription());
        pra.setSYSTESTRESULTLIST(diaReportMessage.getSysTestResultList());
        pra.setSYSDTCLIST(diaReportMessage.getSysDtcList());
        pra.setDATASTREAMLIST(diaReportMessage.getPrintDSBeanList());
        // This uses the one-argument URLEncoder.encode, which encodes with the platform default
        // charset.
        String b = "JSON=" + URLEncoder.encode(JsonUtils.toJson(pra));
        Logger.debug("hxwPrint", "分享数据string0 +++ " + JsonUtils.toJson(pra));
        // The caller depends on this order: the share data at index 0 and the file path at index
        // 1.
        res.add(0, b);
        res.add(1, filePath);

        return res;

    }
}
