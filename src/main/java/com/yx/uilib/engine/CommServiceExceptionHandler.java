/*
 * Turns a server result code into a user-facing message taken from string resources.
 * handerServiceException compares the code against a fixed chain of literals and returns the
 * resource text for the first match. A null code, or one not in the chain, yields
 * Communication_error. The bind, password and user-info engines call it for any RESULT other than
 * YX_RP_OK.
 */
package com.yx.uilib.engine;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;

/**
 * Holds only the static lookup and keeps no state, so any thread can call it as long as
 * AppContextHolder can resolve strings.
 */
public class CommServiceExceptionHandler {
    /**
     * Matching uses String.equals, so it is exact and case-sensitive: "yx_rp_bind_fail", or a code
     * with a trailing space, falls through to the default. For example, "YX_RP_ILLEGAL_VDI"
     * returns the R.string.YX_RP_ILLEGAL_VDI text, while "YX_RP_OK" is not in the chain and
     * returns Communication_error, which is why callers test for it before calling here.
     */
    public static String handerServiceException(String resultCode){
        // The default is fetched first so that any code matching no branch returns it. The lookup
        // runs even when a later branch replaces the value.
        String message = AppContextHolder.getString(R.string.Communication_error);
        // This guard keeps equals from being called on null; a null code returns the default
        // message.
        if (resultCode != null) {
            // Each branch tests one literal, and the first equal one wins and ends the chain. Most
            // branches read the resource named like the code, so adding a code also needs a
            // matching string resource, or the R.string reference will not compile.
            if (resultCode.equals("YX_RP_SERVER_PROGRAM_ERROR")) {
                message = AppContextHolder.getString(R.string.YX_RP_SERVER_PROGRAM_ERROR);
            } else if (resultCode.equals("YX_RP_REQUEST_JSON_DATA_NO_REQUESTINFO")) {
                message = AppContextHolder.getString(R.string.YX_RP_REQUEST_JSON_DATA_NO_REQUESTINFO);
            } else if (resultCode.equals("YX_RP_POST_DATA_FORMAT_ERROR")) {
                message = AppContextHolder.getString(R.string.YX_RP_POST_DATA_FORMAT_ERROR);
            } else if (resultCode.equals("YX_RP_POST_DATA_ERROR")) {
                message = AppContextHolder.getString(R.string.YX_RP_POST_DATA_ERROR);
            } else if (resultCode.equals("YX_RP_ILLEGAL_CLIENT")) {
                message = AppContextHolder.getString(R.string.YX_RP_ILLEGAL_CLIENT);
            } else if (resultCode.equals("YX_RP_SERVICE_NOT_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_SERVICE_NOT_EXIST);
            } else if (resultCode.equals("YX_RP_TELPHONE_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_TELPHONE_EXIST);
            } else if (resultCode.equals("YX_RP_EMAIL_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_EMAIL_EXIST);
            } else if (resultCode.equals("YX_RP_REGISTER_INFO_NOT_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_REGISTER_INFO_NOT_EXIST);
            } else if (resultCode.equals("YX_RP_REGISTER_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_REGISTER_FAIL);
            } else if (resultCode.equals("YX_RP_VERIFICATION_CODE_ERROR")) {
                message = AppContextHolder.getString(R.string.YX_RP_VERIFICATION_CODE_ERROR);
            } else if (resultCode.equals("YX_RP_ILLEGAL_VDI")) {
                message = AppContextHolder.getString(R.string.YX_RP_ILLEGAL_VDI);
            } else if (resultCode.equals("YX_RP_USER_LIMIT")) {
                message = AppContextHolder.getString(R.string.YX_RP_USER_LIMIT);
            } else if (resultCode.equals("YX_RP_BIND_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_BIND_FAIL);
            } else if (resultCode.equals("YX_RP_USER_BIND_VDI_NUMBER_LIMIT")) {
                message = AppContextHolder.getString(R.string.YX_RP_USER_BIND_VDI_NUMBER_LIMIT);
            } else if (resultCode.equals("YX_RP_VDI_BIND_USER_NUMBER_LIMIT")) {
                message = AppContextHolder.getString(R.string.YX_RP_VDI_BIND_USER_NUMBER_LIMIT);
            } else if (resultCode.equals("YX_RP_USER_HAVE_BIND_THIS_VDI")) {
                message = AppContextHolder.getString(R.string.YX_RP_USER_HAVE_BIND_THIS_VDI);
            } else if (resultCode.equals("YX_RP_USER_INFO_NOT_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_USER_INFO_NOT_EXIST);
            } else if (resultCode.equals("YX_RP_BIND_INFO_NOT_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_BIND_INFO_NOT_EXIST);
            } else if (resultCode.equals("YX_RP_USER_ID_ERROR")) {
                message = AppContextHolder.getString(R.string.YX_RP_USER_ID_ERROR);
            } else if (resultCode.equals("YX_RP_NOT_USE_THIS_PRODUCT")) {
                message = AppContextHolder.getString(R.string.YX_RP_NOT_USE_THIS_PROJECT);
            } else if (resultCode.equals("YX_RP_LOGIN_NAME_ERROR")) {
                message = AppContextHolder.getString(R.string.YX_RP_LOGIN_NAME_ERROR);
            } else if (resultCode.equals("YX_RP_PASSWORD_ERROR")) {
                message = AppContextHolder.getString(R.string.YX_RP_PASSWORD_ERROR);
            } else if (resultCode.equals("YX_RP_LOGIN_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_LOGIN_FAIL);
            } else if (resultCode.equals("YX_RP_LOGIN_INFO_NOT_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_LOGIN_INFO_NOT_EXIST);
            } else if (resultCode.equals("YX_RP_USER_FORBIDDENED")) {
                message = AppContextHolder.getString(R.string.YX_RP_USER_FORBIDDENED);
            } else if (resultCode.equals("YX_RP_MODIFY_CUSTOMER_INFO_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_MODIFY_CUSTOMER_INFO_FAIL);
            } else if (resultCode.equals("YX_RP_MODIFY_PASSWORD_ERROR")) {
                message = AppContextHolder.getString(R.string.YX_RP_MODIFY_PASSWORD_ERROR);
            } else if (resultCode.equals("YX_RP_MODIFY_CUSTOMER_PASSWORD_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_MODIFY_CUSTOMER_PASSWORD_FAIL);
            } else if (resultCode.equals("YX_RP_EMAIL_NOT_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_EMAIL_NOT_EXIST);
            } else if (resultCode.equals("YX_RP_FORGOT_PASSWORD_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_FORGOT_PASSWORD_FAIL);
            } else if (resultCode.equals("YX_RP_TELEPHONE_NOT_EXIST")) {
                message = AppContextHolder.getString(R.string.BAIC_TELENUM_NOT_EXIT);
            } else if (resultCode.equals("YX_RP_SEARCH_USER_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_SEARCH_USER_FAIL);
            } else if (resultCode.equals("YX_RP_IM_INFO_NOT_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_IM_INFO_NOT_EXIST);
            } else if (resultCode.equals("YX_RP_ADD_FRIEND_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_ADD_FRIEND_FAIL);
            } else if (resultCode.equals("YX_RP_CHAT_ID_NOT_NULL")) {
                message = AppContextHolder.getString(R.string.YX_RP_CHAT_ID_NOT_NULL);
            } else if (resultCode.equals("YX_RP_ILLEGAL_CHAT_ID")) {
                message = AppContextHolder.getString(R.string.YX_RP_ILLEGAL_CHAT_ID);
            } else if (resultCode.equals("YX_RP_DELETE_FRIEND_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_DELETE_FRIEND_FAIL);
            } else if (resultCode.equals("YX_RP_DELETE_FRIEND_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_DELETE_FRIEND_FAIL);
            } else if (resultCode.equals("YX_RP_QUERY_VERSION_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_QUERY_VERSION_FAIL);
            } else if (resultCode.equals("YX_RP_UPDATE_INFO_NOT_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_UPDATE_INFO_NOT_EXIST);
            } else if (resultCode.equals("YX_RP_DOWN_FILE_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_DOWN_FILE_FAIL);
            } else if (resultCode.equals("YX_RP_DOWN_LOAD_NOT_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_DOWN_LOAD_NOT_EXIST);
            } else if (resultCode.equals("YX_RP_SMS_INFO_NOT_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_SMS_INFO_NOT_EXIST);
            } else if (resultCode.equals("YX_RP_TELPHONE_EMPTY")) {
                message = AppContextHolder.getString(R.string.YX_RP_TELPHONE_EMPTY);
            } else if (resultCode.equals("YX_RP_REQ_PARAM_ERROR")) {
                message = AppContextHolder.getString(R.string.YX_RP_REQ_PARAM_ERROR);
            } else if (resultCode.equals("YX_RP_TELPHONE_NOT_REGISTER")) {
                message = AppContextHolder.getString(R.string.YX_RP_TELPHONE_NOT_REGISTER);
            } else if (resultCode.equals("YX_RP_RESET_PD_INFO_NOT_EXIST")) {
                message = AppContextHolder.getString(R.string.YX_RP_RESET_PD_INFO_NOT_EXIST);
            } else if (resultCode.equals("YX_RP_RESET_PASSWD_FAIL")) {
                message = AppContextHolder.getString(R.string.YX_RP_RESET_PASSWD_FAIL);
            } else if (resultCode.equals("YX_RP_PAD_FORBIDDENED")) {
                message = AppContextHolder.getString(R.string.YX_RP_PAD_FORBIDDENED);
            } else if (resultCode.equals("YX_RP_NOT_BELONG_THIS_PAD")) {
                message = AppContextHolder.getString(R.string.YX_RP_NOT_BELONG_THIS_PAD);
            } else if (resultCode.equals("YX_RP_PAD_BIND_ANOTHER_VDI")) {
                message = AppContextHolder.getString(R.string.YX_RP_PAD_BIND_ANOTHER_VDI);
            } else if (resultCode.equals("YX_RP_VDI_BIND_BY_PAD")) {
                message = AppContextHolder.getString(R.string.YX_RP_VDI_BIND_BY_PAD);
            } else if (resultCode.equals("YX_RP_PAD_HAVE_BIND_THIS_VDI")) {
                message = AppContextHolder.getString(R.string.YX_RP_PAD_HAVE_BIND_THIS_VDI);
            } else if (resultCode.equals("YX_RP_VCI_USED_FOR_THE_SAME_AGENT")) {
                message = AppContextHolder.getString(R.string.YX_RP_VCI_USED_FOR_THE_SAME_AGENT);
            }
        }
        // Callers pass this string straight to their failure callbacks, so it should stay readable
        // to the user.
        return message;
    }
}
