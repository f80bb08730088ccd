package com.yx.uilib.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * 以JSON方式异步提交请求
 *
 *  <pre>
 *  AsyncHttpUtils.java
 *  </pre>
 */
public class AsyncHttpUtils {

    public static void executeAsyncHttpClient(String jsonStr, JsonHttpResponseHandler jsonHttpResponseHandler){
        AsyncHttpClient client = new AsyncHttpClient();
        // 设置超时时间
        client.setTimeout(10000);
        StringEntity entity = null;
        try {
            // Java always supports UTF-8, so the catch is never reached and entity is set.
            entity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Posts the JSON to the web service (softwareVersion) as text/json. The outcome reaches
        // the caller only through the handler.
        client.post(AppContextHolder.getContext(), StoragePaths.softwareVersion, entity, "text/json", jsonHttpResponseHandler);

    }
}
