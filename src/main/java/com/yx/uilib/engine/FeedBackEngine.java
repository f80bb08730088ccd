/*
 * Sends a user's feedback text and phone number to the server and reports the outcome through an
 * OnFeedBackCallback. submitFeedBack builds the form body with getJsonRequest, which nests a
 * REQUESTINFO object (client path and service name) and a FEEDBACKINFO object (user id, phone,
 * content) under one JSON root, then passes it to AsyncHttpUtils. The asynchronous handler maps
 * both transport-failure overloads to the network_fail string, and maps a parsed reply to success
 * or a server error message.
 */
package com.yx.uilib.engine;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.callback.OnFeedBackCallback;
import com.yx.uilib.utils.AsyncHttpUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackEngine {
    /**
     * {"REQUESTINFO":{"CLIENT":...,"SERVICE":"YX_SM_FEED_BACK"},
     * "FEEDBACKINFO":{"TELPHONE":...,"CONTENT":...,"USERID":...}}
     */
    private String getJsonRequest(String content, String telphone) {
        JSONObject requestinfoJson = new JSONObject();
        try {
            // CLIENT holds the static StoragePaths.searchPath as it stands when the request is
            // built.
            requestinfoJson.put("CLIENT", StoragePaths.searchPath);
            requestinfoJson.put("SERVICE", "YX_SM_FEED_BACK");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject feedbackinfoJson = new JSONObject();
        try {
            // With no logged-in user the USERID key is still sent, with an empty string as its
            // value, so the key is present in every request.
            if (StoragePaths.currentUser != null) {
                feedbackinfoJson.put("USERID", StoragePaths.currentUser.getUSERID());
            } else {
                feedbackinfoJson.put("USERID", "");
            }
            feedbackinfoJson.put("TELPHONE", telphone);
            feedbackinfoJson.put("CONTENT", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject finalJson = new JSONObject();
        try {
            finalJson.put("REQUESTINFO", requestinfoJson);
            finalJson.put("FEEDBACKINFO", feedbackinfoJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON= prefix posts the whole object as a single form field named JSON, the same body
        // shape the other engines use.
        return "JSON=" + finalJson.toString();
    }

    /**
     * Returns at once; the callback, which may be null, is invoked later from the HTTP handler.
     */
    public void submitFeedBack(String content, String telphone, final OnFeedBackCallback callback) {
        String mJsonRequest = getJsonRequest(content, telphone);
        AsyncHttpUtils.executeAsyncHttpClient(mJsonRequest, new JsonHttpResponseHandler() {

            // This overload covers a reply body that is not JSON; it gives the same network_fail
            // text as the JSON-body overload, whatever the status code.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (callback != null) {
                    callback.onFeedBackFailure(AppContextHolder.getAppContext()
                            .getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                if (callback != null) {
                    callback.onFeedBackFailure(AppContextHolder.getAppContext()
                            .getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // Only the result "YX_RP_OK" is success; any other or missing RESULT is reported
                // through CommServiceExceptionHandler (Communication_error when unknown).
                String result = response.optString("RESULT");
                if (callback != null) {
                    if ("YX_RP_OK".equals(result)) {
                        callback.OnFeedBackSuccess();
                    } else {
                        callback.onFeedBackFailure(CommServiceExceptionHandler.handerServiceException(result));
                    }
                }
            }
        });
    }
}
