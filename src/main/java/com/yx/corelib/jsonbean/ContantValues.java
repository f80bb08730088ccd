/*
 * Holds string constants only and has no behaviour: REQUETCODE holds request service names,
 * RESULTCODE holds result codes, and the top-level fields give a client name and two JSON
 * content-type strings. Callers match against these values, so editing a string changes every
 * comparison or message that uses it.
 */
package com.yx.corelib.jsonbean;

public interface ContantValues {
    /**
     * Classes nested in an interface are implicitly public and static, so values are reached as
     * ContantValues.REQUETCODE.LOGIN with no instance. Every value in this class starts with
     * YX_SM_.
     */
    public class REQUETCODE {
        /**
         * Names and values do not follow one rule; for example QUERYVERSION maps to
         * YX_SM_QUERY_VERSION. Read the value rather than deriving it from the constant name.
         */
        public static final String LOGIN = "YX_SM_LOGIN";
        public static final String QUERYVERSION = "YX_SM_QUERY_VERSION";
        public static final String ECUINFOMATIONSHARE = "YX_SM_ECU_INFOMATION_SHARE";
        public static final String DIAREPORTSHARE = "YX_SM_DIAREPORT_SHARE";
        public static final String DOWNLOADFILE = "YX_SM_DOWN_LOAD_FILE";
        public static final String REGISTER = "YX_SM_REGISTER";
        ///PAD维护专家接口
        public static final String ECU_DOWN_LOAD_FILE = "YX_SM_ECU_DOWN_LOAD_FILE";
        public static final String DATASTREAM_SHARE = "YX_SM_DATASTREAM_SHARE";
        public static final String FREEZEDATASTREAMSHARE = "YX_SM_FREEZE_DATASTREAM_SHARE";
        public static final String DTCSHARE = "YX_SM_DTC_SHARE";
        /**
         * The password constants use YX_SM_USER_ values, while GETUSERINFO and the friend
         * constants below use YX_SM_IM_.
         */
        public static final String FINDPASSWORDE = "YX_SM_USER_FORGOT_PASSWORD";
        public static final String CHPASSWORD = "YX_SM_USER_MODIFY_PASSWORD";
        public static final String GETUSERINFO = "YX_SM_IM_GET_USER_INFO";
        public static final String CHINFO = "YX_SM_USER_MODIFY_INFO";
        public static final String DELETEFRIEND = "YX_SM_IM_DELETE_FRIEND";
        public static final String SEARCHFRIEND = "YX_SM_IM_SEARCH_USER";
        public static final String ADDFRIEND = "YX_SM_IM_ADD_FRIEND";
        public static final String BINDVDI = "YX_SM_VDI_BIND";
        public static final String GETMSGCODE = "YX_SM_SMS_GET_VERIFICATION_CODE";
        public static final String SIMPLEREGISTER = "YX_SM_SIMPLE_REGISTER";
        /**
         * The BAIC_ group holds separate service names, not aliases. BAIC_LOGIN_SERVICE differs
         * from LOGIN by _GET_PERMISSION, and BAIC_FIND_PASSWORD_SERVICE differs from FINDPASSWORDE
         * by a trailing _BAIC.
         */
        public static final String BAIC_GET_PERMISSION = "YX_SM_GET_PERMISSION";
        public static final String BAIC_LOGIN_SERVICE = "YX_SM_LOGIN_GET_PERMISSION";
        public static final String BAIC_QUERY_VERSION_PERMISSION = "YX_SM_QUERY_VERSION_PERMISSION";
        public static final String BAIC_REGISTER_SERVICE = "YX_SM_REGISTER_WITH_AGENT";
        /**
         * Same value as BAIC_REGISTER_SERVICE plus a _WEAN suffix, so the two register calls stay
         * distinct.
         */
        public static final String CHANGHE_REGISTER_SERVICE = "YX_SM_REGISTER_WITH_AGENT_WEAN";
        public static final String BAIC_BIND_VDI_PERMISSION = "YX_SM_BIND_VDI_PERMISSION";
        public static final String BAIC_FIND_PASSWORD_SERVICE = "YX_SM_USER_FORGOT_PASSWORD_BAIC";
        public static final String GET_ECU_LIST = "YX_SM_GET_ECU_LIST_NEW";
        /**
         * From here to the end of the class each constant name equals its value. GET_ECU_LIST
         * above does not, because its value ends in _NEW.
         */
        public static final String YX_SM_XINFENG_REGISTER = "YX_SM_XINFENG_REGISTER";
        public static final String YX_SM_INVOICE = "YX_SM_INVOICE";
        public static final String YX_SM_BIND_PAD_REGISTER = "YX_SM_BIND_PAD_REGISTER";
        public static final String YX_SM_BIND_PAD_LOGIN = "YX_SM_BIND_PAD_LOGIN";
        public static final String YX_SM_BIND_PAD_VDI_BIND = "YX_SM_BIND_PAD_VDI_BIND";
        public static final String  YX_SM_QUERY_WXPAY = "YX_SM_QUERY_WXPAY";
        //*****新的菜单栏获取*****
        public static final String YX_SM_GET_MENU = "YX_SM_GET_MENU";
        //*****获取认证关系*******
        public static final String YX_SM_BIND_MENU = "YX_SM_BIND_MENU";
        //*****解除认证关系****
        public static final String YX_SM_UNBIND_MENU = "YX_SM_UNBIND_MENU";
        //在线日志的下载
        public static final String YX_SM_PERSONAL_DOWN_LOAD_FILE = "YX_SM_PERSONAL_DOWN_LOAD_FILE";
        /**
         * This pair mirrors QUERYVERSION and LOGIN with a PERSONAL_ infix in the value.
         */
        public static final String YX_SM_PERSONAL_QUERY_VERSION = "YX_SM_PERSONAL_QUERY_VERSION";
        public static final String YX_SM_PERSONAL_LOGIN = "YX_SM_PERSONAL_LOGIN";
        /**
         * The reset-password code request has its own service name, separate from GETMSGCODE's
         * YX_SM_SMS_GET_VERIFICATION_CODE.
         */
        public static final String YX_SM_RESET_PD = "YX_SM_RESET_PD";
        public static final String YX_SM_RESET_PD_GET_VERIFICATION_CODE= "YX_SM_RESET_PD_GET_VERIFICATION_CODE";
        public static final String YX_SM_UPLOAD_DTC = "YX_SM_UPLOAD_DTC";
        public static final String YX_SM_GOOD_DTC = "YX_SM_GOOD_DTC";
        public static final String YX_SM_QUERY_VERSION_NEW_SOURCE = "YX_SM_QUERY_VERSION_NEW_SOURCE";
        public static final String YX_SM_UPDATE_NOTIFY = "YX_SM_UPDATE_NOTIFY";
        public static final String YX_SM_UPLOAD_LOG_LIST = "YX_SM_UPLOAD_LOG_LIST";
    }

    /**
     * The first four result codes are about the request itself (bad or badly formatted data,
     * missing request info, unknown service) rather than a particular operation.
     */
    public class RESULTCODE {
        public static final String JSON_DATA_ERROR = "YX_RP_POST_DATA_ERROR";
        public static final String JSON_DATA_FORMAT_ERROR = "YX_RP_POST_DATA_FORMAT_ERROR";
        public static final String MISS_REQUESTINFO = "YX_RP_REQUEST_JSON_DATA_NO_REQUESTINFO";
        public static final String SERVICE_404 = "YX_RP_SERVICE_NOT_EXIST";

        /**
         * RESULT_OK is the only success value in this class. Every other constant here names a
         * failure or a refused condition, so a success check compares against this one string.
         */
        public static final String RESULT_OK = "YX_RP_OK";
        public static final String USER_INFO_NOT_EXIST = "YX_RP_USER_INFO_NOT_EXIST";
        public static final String LOGIN_FAIL = "YX_RP_LOGIN_FAIL";
        public static final String REGISTER_FAIL = "YX_RP_REGISTER_FAIL";
        public static final String FORGOT_PASSWORD_FAIL = "YX_RP_FORGOT_PASSWORD_FAIL";
        /**
         * Names and values differ here too: BAIC_TELEPHONE_NOT_EXIST maps to
         * YX_RP_TELEPHONE_NOT_EXIST, and OLD_PASSWORD_ERROR maps to YX_RP_MODIFY_PASSWORD_ERROR.
         */
        public static final String BAIC_TELEPHONE_NOT_EXIST = "YX_RP_TELEPHONE_NOT_EXIST";
        public static final String USER_ID_ERROR = "YX_RP_USER_ID_ERROR";
        public static final String OLD_PASSWORD_ERROR = "YX_RP_MODIFY_PASSWORD_ERROR";
        public static final String UPDATA_PASSWORD_FAIL = "YX_RP_MODIFY_CUSTOMER_PASSWORD_FAIL";
        public static final String UPDATE_USERINFO_FAIL = "YX_RP_ MODIFY_CUSTOMER_INFO_FAIL";
        public static final String SEARCH_USER_FAIL = "YX_RP_SEARCH_USER_FAIL";
        public static final String PASSWORD_ERROR = "YX_RP_PASSWORD_ERROR";
        public static final String ADD_FRIEND_FAIL = "YX_RP_ADD_FRIEND_FAIL";
        public static final String DELETE_FRIEND_FAIL = "YX_RP_DELETE_FRIEND_FAIL";
        public static final String YX_RP_GET_USER_INFO_FAIL = "YX_RP_DELETE_FRIEND_FAIL";
        /**
         * The only value in this class without the YX_RP_ prefix.
         */
        public static final String JSON_PARSER_EXCEPTION = "JSON_PARSER_EXCEPTION";
        public static final String ILLEGAL_VDI = "YX_RP_ILLEGAL_VDI";//解析非法VDI错误
        public static final String BIND_FAIL = "YX_RP_BIND_FAIL";//添加VDI绑定错误
        public static final String BIND_INFO_NOT_EXIST = "YX_RP_BIND_INFO_NOT_EXIST";//绑定表中没有该VDI信息
        public static final String CHAT_ID_NOT_NULL = "YX_RP_CHAT_ID_NOT_NULL";//IM关系表中用户信息为空
        public static final String ILLEGAL_CLIENT = "YX_RP_ILLEGAL_CLIENT";//未注册到代理服务器
        public static final String SERVICE_ERROR = "YX_RP_SERVER_PROGRAM_ERROR";//后台服务逻辑错误
        public static final String SEARCH_IMINFO_NOT_EXIST = "YX_RP_IM_INFO_NOT_EXIST";
        public static final String USER_LIMIT = "YX_RP_USER_LIMIT";
        public static final String PRODUCT_ERROR = "YX_RP_NOT_USE_THIS_PRODUCT";
        public static final String LOGIN_NAME_ERROR = "YX_RP_LOGIN_NAME_ERROR";
        public static final String LOGIN_MISS_LOGININFO = "YX_RP_LOGIN_INFO_NOT_EXIST";
        public static final String EMAIL_EXIST = "YX_RP_EMAIL_EXIST";
        public static final String MISS_REGISTER_INFO = "YX_RP_REGISTER_INFO_NOT_EXIST";
        public static final String ILLEGAL_CHAT_ID = "YX_RP_ILLEGAL_CHAT_ID";
        public static final String EMAIL_NOT_EXIST = "YX_RP_EMAIL_NOT_EXIST";
        public static final String EMAIL_INFO_ERROR = "YX_RP_EMAIL_INFO_ERROR";
        public static final String TELPHONE_EXIST = "YX_RP_TELPHONE_EXIST";
        public static final String MSGCODE_FAIL = "YX_RP_VERIFICATION_CODE_ERROR";
        public static final String AGENT_INFO_ERROR = "YX_RP_AGENT_INFO_ERROR";
        public static final String USER_HAVE_BIND_THIS_VDI = "YX_RP_USER_HAVE_BIND_THIS_VDI";
        /**
         * The two bind limits are distinct codes: the values read VDI_BIND_USER for users per VDI
         * and USER_BIND_VDI for VDIs per user.
         */
        public static final String BIND_USER_NUMBER_LIMIT = "YX_RP_VDI_BIND_USER_NUMBER_LIMIT";
        public static final String BIND_VDI_NUMBER_LIMIT = "YX_RP_USER_BIND_VDI_NUMBER_LIMIT";
        /**
         * From here on each name equals its value, apart from USER_FORBIDDENED.
         */
        public static final String YX_RP_VDI_BIND_BY_PAD = "YX_RP_VDI_BIND_BY_PAD";
        public static final String YX_RP_USER_HAVE_BIND_THIS_MENU = "YX_RP_USER_HAVE_BIND_THIS_MENU";
        public static final String USER_FORBIDDENED = "YX_RP_USER_FORBIDDENED";
        public static final String YX_RP_PAD_FORBIDDENED = "YX_RP_PAD_FORBIDDENED";
        public static final String YX_RP_DOWN_LOAD_NOT_EXIST = "YX_RP_DOWN_LOAD_NOT_EXIST";
        public static final String YX_RP_DOWN_FILE_FAIL = "YX_RP_DOWN_FILE_FAIL";
        public static final String YX_RP_QUERY_VERSION_FAIL = "YX_RP_QUERY_VERSION_FAIL";
        public static final String YX_RP_PAD_HAVE_BIND_THIS_VDI = "YX_RP_PAD_HAVE_BIND_THIS_VDI";
        public static final String YX_RP_PAD_BIND_ANOTHER_VDI = "YX_RP_PAD_BIND_ANOTHER_VDI";
        public static final String YX_RP_NOT_BELONG_THIS_PAD = "YX_RP_NOT_BELONG_THIS_PAD";
        public static final String YX_RP_UPDATE_INFO_NOT_EXIST="YX_RP_UPDATE_INFO_NOT_EXIST";

        public static final String YX_RP_TELPHONE_NOT_REGISTER="YX_RP_TELPHONE_NOT_REGISTER";
        public static final String YX_RP_TELPHONE_EMPTY="YX_RP_TELPHONE_EMPTY";
        public static final String YX_RP_RESET_PASSWD_FAIL="YX_RP_RESET_PASSWD_FAIL";
        public static final String YX_RP_SMS_INFO_NOT_EXIST="YX_RP_SMS_INFO_NOT_EXIST";
        public static final String YX_RP_RESET_PD_INFO_NOT_EXIST="YX_RP_RESET_PD_INFO_NOT_EXIST";
        public static final String YX_RP_REQ_PARAM_ERROR="YX_RP_REQ_PARAM_ERROR";
        public static final String YX_RP_VCI_USED_FOR_THE_SAME_AGENT = "YX_RP_VCI_USED_FOR_THE_SAME_AGENT";

    }

    /**
     * Interface fields are implicitly public static final, so these modifiers add nothing.
     * RequestInfo does not use CLIENTNAME and takes its CLIENT from StoragePaths.searchPath
     * instead.
     */
    public static final String CLIENTNAME = "FD-80-Android";
    /**
     * application/json is the registered JSON media type, and text/json is a non-standard
     * alternative. Both are kept so each caller can pick one.
     */
    public static final String CONTENT_TYPE_TEXT_JSON1 = "application/json";
    public static final String CONTENT_TYPE_TEXT_JSON = "text/json";

}
