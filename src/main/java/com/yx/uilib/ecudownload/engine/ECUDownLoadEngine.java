/*
 * Fetches one level of the ECU file tree from the server and rates the reply for a loading screen.
 * loadServicer calls netload, which builds a request bean with a service name, the current user's
 * ID and the requested path, and posts it as a "JSON=" body to StoragePaths.serverUrl. It then
 * parses the reply with parserJson and, only when RESULT is "YX_RP_OK", wraps its directories and
 * files in a new ECUDIR. Any network, HTTP or parse failure gives null, which handleResultData
 * turns into the error state. The call does blocking network I/O, which Android rejects on the
 * main thread, and it reads StoragePaths.currentUser, so a user must be set first.
 */
package com.yx.uilib.ecudownload.engine;

import com.yx.corelib.util.IoUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.uilib.ecudownload.bean.ECUDIR;
import com.yx.uilib.ecudownload.bean.ECULOAD;
import com.yx.uilib.ecudownload.bean.GetECUListJsonBean;
import com.yx.uilib.ecudownload.bean.GetECUListResultBean;
import com.yx.uilib.ecudownload.customview.LoadingPager.LoadResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class ECUDownLoadEngine {
    public  ECUDownLoadEngine(){

    }
    /**
     * Returns the raw reply text, or null if any step throws, including a connect or read that
     * takes longer than 10 seconds.
     */
    private  String netload(String ecu_path) {
        GetECUListJsonBean getAPPListJsonBean	= new GetECUListJsonBean();
        RequestInfo requestinfo=new RequestInfo();
        requestinfo.setSERVICE("YX_SM_GET_ECU_LIST_NEW");
        getAPPListJsonBean.setREQUESTINFO(requestinfo);
        UserInfo userinfo=new UserInfo();
        userinfo.setUSERID(StoragePaths.currentUser.getUSERID());
        getAPPListJsonBean.setUSERINFO(userinfo);
        ECULOAD ecuload=new ECULOAD();
        ecuload.setECU_PATH(ecu_path);
        getAPPListJsonBean.setECULOAD(ecuload);

        // 拼接请求串
        String paramsJson = JsonUtils.toJson(getAPPListJsonBean);
        // The server reads the payload as a form-style field, so the serialized bean is sent after
        // a literal "JSON=" prefix.
        String jsonStr = "JSON=" + paramsJson;
        InputStream is  = null;
        PrintWriter printWriter = null;
        try {
            // 构建请求数据
            URL url = new URL(StoragePaths.serverUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // Turning on output makes HttpURLConnection send the request as a POST with the body
            // written below.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 发送请求
            printWriter = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            printWriter.print(jsonStr);
            // flush输出流的缓冲
            printWriter.flush();
            //开始获取数据
            is = conn.getInputStream();

            // getInputStream throws on an HTTP error status, so such replies end in the catch
            // block and become null rather than being parsed.
            String RelResult	= null;
            if (is != null) {
                RelResult	= convertStreamToString(is);
            }
            return RelResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            // Both streams are closed here on success and on failure.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(printWriter);
        }
    }

    /**
     * Expects non-null text. Surrounding whitespace is trimmed before parsing, and malformed JSON
     * gives null instead of an exception.
     */
    private  GetECUListResultBean parserJson(String jsonStr){
        GetECUListResultBean getListResultBean;
        try {
            getListResultBean	= JsonUtils.fromJson(jsonStr.trim(), GetECUListResultBean.class);
        }catch (Exception e) {
            getListResultBean=null;
            e.printStackTrace();
        }
        return getListResultBean;
    }

    /**
     * Joins all lines with their line breaks removed and decodes with the platform default
     * charset. On an IOException it returns whatever was read before the error. The caller closes
     * the stream.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    /**
     * Maps a null listing to error, a listing whose directory and file lists are both empty to
     * empty, and anything else to success. For example, 0 directories and 3 files gives success.
     */
    public LoadResult handleResultData(ECUDIR list){
        if (list == null){
            return LoadResult.error;
        }
        else {
            if(list.getECUDIR().size() <= 0 && list.getECUFILE().size() <=0){
                return LoadResult.empty;
            }
            return LoadResult.success;
        }
    }

    /**
     * Returns null for a network failure, an unparsable reply, a missing RESULT, or any RESULT
     * other than "YX_RP_OK".
     */
    public ECUDIR loadServicer(String ecu_path){
        String jsonStr=netload(ecu_path);
        GetECUListResultBean getListResultBean;
        ECUDIR ecudir=null;
        if(jsonStr!=null){
            getListResultBean	= parserJson(jsonStr);
            if (getListResultBean!=null && getListResultBean.getRESULT()!=null) {
                if(getListResultBean.getRESULT().equals("YX_RP_OK")){
                    ecudir=new ECUDIR();
                    // The wrapper is always named "/", whatever path was requested.
                    ecudir.setECUNAME("/");
                    ecudir.setECUDIR(getListResultBean.getECUDIR());
                    ecudir.setECUFILE(getListResultBean.getECUFILE());
                }
            }
        }
        return ecudir;
    }
}
