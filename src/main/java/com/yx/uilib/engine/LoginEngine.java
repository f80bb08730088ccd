/*
 * Logs the device's user into the service and then into the Easemob chat SDK, and keeps the user's
 * permissions up to date. A server login builds a "JSON=" request, parses the reply and, on
 * success, replaces the locally stored user, VDI bindings, diagnosis versions and menu paths. It
 * then sets StoragePaths.currentUser. The chat login goes from loginEasemob through
 * handerEasemobFriends and processContactsAndGroups to getFriendsNickName and handlerFriendList,
 * storing contacts in memory and in the database before it reports success. getUserPermission
 * reads the permission-time prefs and sends message 565 to a Handler, with arg1 set to 1 when the
 * permission window has expired. It needs currentUser to have been set by a successful server
 * login.
 */
package com.yx.uilib.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.db.DianoVersonDao;
import com.yx.corelib.db.MenuResinfoImpl;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.jsonbean.IMInfo;
import com.yx.corelib.jsonbean.PadInfo;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.imgetuserinfo.GetInfoJson;
import com.yx.corelib.jsonbean.imgetuserinfo.GetInfoResult;
import com.yx.corelib.jsonbean.login.DiagnosisInfo;
import com.yx.corelib.jsonbean.login.LoginInfo;
import com.yx.corelib.jsonbean.login.LoginJsonBean;
import com.yx.corelib.jsonbean.login.LoginResultBean;
import com.yx.corelib.jsonbean.login.MENUPATH;
import com.yx.corelib.jsonbean.login.MENURESINFOS;
import com.yx.corelib.jsonbean.login.PermissionInfo;
import com.yx.corelib.jsonbean.login.RequestPerBean;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.DeviceInfo;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.NumberUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.R;
import com.yx.uilib.callback.OnLoginResultCallBack;
import com.yx.uilib.chat.chatui.db.UserDao;
import com.yx.uilib.chat.chatui.domain.User;
import com.yx.uilib.chat.inithx.HxsdkHelper;
import com.yx.uilib.push.JpushHelper;
import com.yx.uilib.utils.AsyncHttpUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declares no fields; all state it reads or writes lives in StoragePaths, UserPrefs, the local
 * DAOs and the chat SDK singletons, so separate instances share the same data.
 */
public class LoginEngine {

    /**
     * 好友id:String to json
     *
     * @param friendsList
     * @return
     */
    private String friendsListToJson(List<String> friendsList) {
        // Builds the YX_SM_IM_GET_USER_INFO request from the current user's ID plus one IMInfo per
        // chat ID, in list order. StoragePaths.currentUser must already be set by a successful
        // server login, or the getUSERID call fails.
        GetInfoJson getInfoJson = new GetInfoJson();
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setSERVICE("YX_SM_IM_GET_USER_INFO");
        getInfoJson.setREQUESTINFO(requestInfo);
        UserInfo userInfo = new UserInfo();

        getInfoJson.setUSERINFO(userInfo);
        userInfo.setUSERID(StoragePaths.currentUser.getUSERID());

        // An empty friendsList gives an empty IMINFOS list, and a repeated chat ID is sent as a
        // repeated entry.
        List<IMInfo> imInfos = new ArrayList<IMInfo>();
        for (String f : friendsList) {
            IMInfo imInfo = new IMInfo();
            imInfo.setCHATID(f);
            imInfos.add(imInfo);
        }
        getInfoJson.setIMINFOS(imInfos);

        String json = JsonUtils.toJson(getInfoJson);
        String personalJsonStr = "JSON=" + json;
        return personalJsonStr;
    }

    /**
     * 获取好友信息
     *
     * @param onLoginResultCallBack
     * @param friendsList
     */
    private void getFriendsNickName(final OnLoginResultCallBack onLoginResultCallBack, List<String> friendsList) {
        // The request is sent through AsyncHttpUtils with the "JSON=" body. Each outcome handled
        // below is reported through the callback, either directly or by way of handlerFriendList.
        final String json = friendsListToJson(friendsList);
        final AsyncHttpClient client = new AsyncHttpClient();
        StringEntity entity = null;
        try {
            entity = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpUtils.executeAsyncHttpClient(json, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A null result, or one without RESULT, is reported by handlerFriendList as a chat
                // exception.
                GetInfoResult result = JsonUtils.fromJson(response.toString(),
                        GetInfoResult.class);
                try {

                    // handlerFriendList fetches groups from the server, and that call's
                    // EaseMobException is turned into onLoginHuanxinException here.
                    handlerFriendList(result, onLoginResultCallBack);
                } catch (EaseMobException e) {
                    if (null != onLoginResultCallBack) {
                        Log.e("huanxin", "handlerFriendList  EMGroupManager.getInstance().getGroupsFromServer() exception e.toString()");
                        onLoginResultCallBack.onLoginHuanxinException();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure with a String body and a failure with a JSON body both end the chat
                // login with onLoginHuanxinException; no retry is made.
                if (null != onLoginResultCallBack) {
                    Log.e("huanxin", "getFriendsNickName onFailure ");
                    onLoginResultCallBack.onLoginHuanxinException();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (null != onLoginResultCallBack) {
                    Log.e("huanxin", "getFriendsNickName onFailure ");
                    onLoginResultCallBack.onLoginHuanxinException();
                }

            }
        });
    }

    /**
     * 获取好友列表 以及 加入组
     *
     * @param onLoginResultCallBack
     */
    final void handerEasemobFriends(final OnLoginResultCallBack onLoginResultCallBack) {

        try {
            // Both loads run on the calling thread before any contact work. An exception from
            // either one skips the contact step and is reported in the catch below.
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            // processContactsAndGroups runs later on the UI thread, after this method's try has
            // already returned. That is why its EaseMobException must be caught inside the
            // Runnable.
            AppContextHolder.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        processContactsAndGroups(onLoginResultCallBack);
                    } catch (EaseMobException e) {

                        if (onLoginResultCallBack != null) {
                            Log.e("huanxin", "processContactsAndGroups:" + e.toString());
                            onLoginResultCallBack.onLoginHuanxinException();
                        }
                    }
                }
            });

        } catch (Exception e) {
            if (onLoginResultCallBack != null) {
                Log.e("huanxin", "loadAllGroups or loadAllConversations :" + e.toString());
                onLoginResultCallBack.onLoginHuanxinException();
            }
        }
    }

    /**
     * handler friend list
     *
     * @param result
     * @param onLoginResultCallBack
     * @throws EaseMobException
     */
    final void handlerFriendList(GetInfoResult result, OnLoginResultCallBack onLoginResultCallBack) throws EaseMobException {
        // Null result or RESULT gives an exception. YX_RP_OK with at least one user stores the
        // contacts, fetches groups and then reports success. YX_RP_OK with no users,
        // YX_RP_DELETE_FRIEND_FAIL and any other code each report the chat exception. With a null
        // callback nothing is reported.
        if (result == null || result.getRESULT() == null) {
            if (onLoginResultCallBack != null) {
                Log.e("huanxin", "getFriendsNickName service back  result = null or result.getRESULT() = null error");
                onLoginResultCallBack.onLoginHuanxinException();
            }
        } else if (result.getRESULT().equals("YX_RP_OK")) {
            if (result.getUSERINFOS() != null && result.getUSERINFOS().size() > 0) {
                List<UserInfo> userinfos = result.getUSERINFOS();
                // The map is keyed by CHATID, so a repeated chat ID keeps the last user. The two
                // fixed rows are put after the server users and replace any user whose chat ID
                // equals their key.
                Map<String, User> users = new HashMap<String, User>();
                if (userinfos != null && userinfos.size() > 0) {
                    for (UserInfo ui : userinfos) {
                        User user = new User();
                        user.setUsername(ui.getCHATID());
                        user.setNick(ui.getNICKNAME());
                        // The header is derived from the nick just set, or from the chat ID when
                        // that nick is empty.
                        setUserHearder(ui.getCHATID(), user);
                        users.put(ui.getCHATID(), user);
                    }
                }

                // 添加user"申请与通知"
                User newFriends = new User();
                // item_new_friends and item_groups are fixed list rows whose labels come from
                // string resources, so they follow the app's locale resources.
                newFriends.setUsername("item_new_friends");
                String strChat = AppContextHolder.getContext().getResources().getString(
                        R.string.Application_and_notify);
                newFriends.setNick(strChat);
                newFriends.setAvatar("");
                users.put("item_new_friends", newFriends);
                // 添加"群聊"

                User groupUser = new User();
                String strGroup = AppContextHolder.getContext().getResources().getString(R.string.group_chat);
                groupUser.setUsername("item_groups");
                groupUser.setNick(strGroup);
                groupUser.setHeader("");
                groupUser.setAvatar("");
                users.put("item_groups", groupUser);
                // 存入内存
                HxsdkHelper.setContactList(users);
                // 存入db
                UserDao dao = new UserDao(AppContextHolder.getContext());
                // The in-memory list and the database list are both built from the same map, so
                // they hold the same entries.
                List<User> userList = new ArrayList<User>(users.values());
                dao.saveContactList(userList);
                // 获取活动的组
                EMGroupManager.getInstance().getGroupsFromServer();
                // Success is reported only after the group fetch above returns. If that fetch
                // throws, the EaseMobException leaves this method and the caller reports the chat
                // exception instead.
                if (onLoginResultCallBack != null) {
                    onLoginResultCallBack.OnLoginSuccess();
                }
            } else {
                if (onLoginResultCallBack != null) {
                    Log.i("huanxin", "getFriendsNickName service back  result no userinfo");
                    onLoginResultCallBack.onLoginHuanxinException();
                }
            }
        } else if (result.getRESULT().equals("YX_RP_DELETE_FRIEND_FAIL")) {
            // Handled like any other failing code; only the log text differs.
            if (onLoginResultCallBack != null) {
                Log.i("huanxin", "getFriendsNickName service back  result ContantValues.RESULTCODE.YX_RP_GET_USER_INFO_FAIL");
                onLoginResultCallBack.onLoginHuanxinException();
            }
        } else {
            if (onLoginResultCallBack != null) {
                Log.e("huanxin", "getFriendsNickName service back  error");
                onLoginResultCallBack.onLoginHuanxinException();
            }
        }
    }

    /**
     * 验证时间是否超过 30 天
     *
     * @return
     */
    private boolean isBeyondLegalTime() {
        // 获取系统时间
        boolean isBeyondLegalTime = false;
        // Both differences start at 0 and stay 0 when a stored time is absent or can't be parsed.
        // So missing prefs on their own never count as expired.
        long betweenDate = 0L;
        long betweenLastRunTime = 0L;
        // The current time is formatted and parsed again, so it has the same whole-second
        // precision as the stored strings.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowDate = df.format(new Date());
        String serviceTimeStr = UserPrefs.readUserString(AppContextHolder.getContext(), UserPrefs.KEY_PERMISSION_TIME, "");
        String lastRunTimeStr = UserPrefs.readUserString(AppContextHolder.getContext(), UserPrefs.KEY_LAST_RUN_TIME, "");
        try {
            Date nowDa = df.parse(nowDate);
            // The hour gap is last-run minus now, truncated toward zero. A last run 5 hours ago
            // gives -5 and passes. Only a stored last-run time more than 12 whole hours ahead of
            // the current clock takes the else branch and counts as expired; 13 hours ahead gives
            // 13.
            Date lastRunDa = df.parse(lastRunTimeStr);
            // 上次请求的时间与现在相差多少小时
            betweenLastRunTime = (lastRunDa.getTime() - nowDa.getTime()) / 3600000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 判断相差是否大于 12小时
        if (betweenLastRunTime <= 12) {
            try {
                Date nowDat = df.parse(nowDate);
                Date serviceDat = df.parse(serviceTimeStr);
                // Counts whole days from the permission time to now, truncated. 30 days and 23
                // hours gives 30 and is not expired; 31 days gives 31 and is.
                betweenDate = (nowDat.getTime() - serviceDat.getTime()) / (1000 * 60 * 60 * 24);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On expiry by days the last-run time moves to now but the permission time is left as
            // it is. Later calls keep returning true until a login or a permission refresh writes
            // a new permission time.
            if (betweenDate > 30) {
                // 过期
                isBeyondLegalTime = true;
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String beyondTime = df1.format(new Date());
                UserPrefs.writeUserString(AppContextHolder.getContext(), UserPrefs.KEY_LAST_RUN_TIME, beyondTime);
            }
        } else {
            // 过期
            isBeyondLegalTime = true;
        }
        // Returns true from either expired branch; getUserPermission turns that into arg1 = 1.
        return isBeyondLegalTime;
    }

    /**
     * 登录转换json
     *
     * @param loginName name
     * @param password  PASSWORD
     * @return
     */
    private String loginInfoToJson(String loginName, String password) {
        // The service name is chosen by StoragePaths.searchPath. The B80 value uses the bind-pad
        // login, the G60 module value the personal login, and the three D60 values the login that
        // also gets permissions. Every other value uses plain YX_SM_LOGIN.
        LoginJsonBean login = new LoginJsonBean();
        RequestInfo requestInfo = new RequestInfo();
        if ("YDS-B80-Android".equals(StoragePaths.searchPath)) {
            requestInfo.setSERVICE("YX_SM_BIND_PAD_LOGIN");
        } else if ("YDS-G60-MODULE-Android".equals(StoragePaths.searchPath)) {
            requestInfo.setSERVICE("YX_SM_PERSONAL_LOGIN");
        } else if ("D60-BAIC-Android".equals(StoragePaths.searchPath)
                || "D60-BAICEN-Android".equals(StoragePaths.searchPath)
                || "D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)) {
            requestInfo.setSERVICE("YX_SM_LOGIN_GET_PERMISSION");
        } else {
            requestInfo.setSERVICE("YX_SM_LOGIN");
        }
        login.setREQUESTINFO(requestInfo);

        // Device identity and hardware details go with each login and are read from DeviceInfo on
        // every call.
        PadInfo pad = new PadInfo();
        pad.setPADUUID(DeviceInfo.getPadUuid(AppContextHolder.getContext()));
        pad.setPADMAC(DeviceInfo.getPadMac(AppContextHolder.getContext()));
        pad.setMODEL(DeviceInfo.getModel());
        pad.setRESOLUTION(DeviceInfo.getResolution(AppContextHolder.getContext()));
        pad.setDPI(DeviceInfo.getDpi(AppContextHolder.getContext()));
        pad.setANDROIDVERSION(DeviceInfo.getAndroidVersion());
        pad.setKERNELVERSION(DeviceInfo.getKernelVersion());
        pad.setBLUETOOTHVERSION(DeviceInfo.getBluetoothVersion());
        pad.setPADVERSION(DeviceInfo.getPadVersion());
        login.setPADINFO(pad);

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setLOGINNAME(loginName);
        loginInfo.setPASSWORD(password);

        login.setLOGININFO(loginInfo);

        // Returned as a form-style "JSON=" body, the same shape used by each request built in this
        // class.
        String json = JsonUtils.toJson(login);
        String personalJsonStr = "JSON=" + json;

        return personalJsonStr.toString();
    }

    /**
     * 处理登录返回结果
     *
     * @param bean
     */
    final void parserLoginData(LoginResultBean bean, OnLoginResultCallBack onLoginResultCallBack) {
        // A null bean or RESULT is reported as a communication error. Other non-OK codes are
        // turned into a message by CommServiceExceptionHandler.
        if (bean == null || bean.getRESULT() == null) {
            if (onLoginResultCallBack != null) {
                onLoginResultCallBack.onLoginFailure(
                        AppContextHolder.getAppContext().getString(
                                R.string.Communication_error));
            }
            return;
        } else if (bean.getRESULT().equals("YX_RP_OK")) {

            // Local tables and StoragePaths.currentUser are replaced before the callback runs, so
            // the success handler can already read the new user.
            handlerLoginSuccess(bean);

            if (onLoginResultCallBack != null) {
                onLoginResultCallBack.OnLoginSuccess();
                // Both time prefs are reset to now, which restarts the 30-day and 12-hour checks
                // in isBeyondLegalTime. This happens only when a callback was given, and only
                // after OnLoginSuccess has returned.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String sysTime = df.format(new Date());
                UserPrefs.writeUserString(AppContextHolder.getContext(), UserPrefs.KEY_PERMISSION_TIME, sysTime);
                UserPrefs.writeUserString(AppContextHolder.getContext(),
                        UserPrefs.KEY_LAST_RUN_TIME, sysTime);
            }

        } else {
            if (onLoginResultCallBack != null) {
                onLoginResultCallBack.onLoginFailure(CommServiceExceptionHandler.handerServiceException(bean.getRESULT()));
            }
        }
    }

    /**
     * 处理联系人与群组
     *
     * @param onLoginResultCallBack
     * @throws EaseMobException
     */
    final void processContactsAndGroups(final OnLoginResultCallBack onLoginResultCallBack) throws EaseMobException {

        // With contacts, the method returns at once and the result comes later through
        // getFriendsNickName. Without contacts, it stores only the two fixed rows and fetches
        // groups itself.
        List<String> usernames = EMContactManager.getInstance().getContactUserNames();
        EMLog.d("roster", "contacts size: " + usernames.size());
        if (usernames != null && usernames.size() > 0) {
            getFriendsNickName(onLoginResultCallBack, usernames);
        } else {
            Map<String, User> users = new HashMap<String, User>();

            // 添加user"申请与通知"
            User newFriends = new User();
            newFriends.setUsername("item_new_friends");
            String strChat = AppContextHolder.getContext().getResources().getString(
                    R.string.Application_and_notify);
            newFriends.setNick(strChat);
            newFriends.setAvatar("");
            users.put("item_new_friends", newFriends);
            // 添加"群聊"

            User groupUser = new User();
            String strGroup = AppContextHolder.getContext().getResources().getString(R.string.group_chat);
            groupUser.setUsername("item_groups");
            groupUser.setNick(strGroup);
            groupUser.setHeader("");
            groupUser.setNick(strGroup);
            groupUser.setAvatar("");
            users.put("item_groups", groupUser);
            // 存入内存
            HxsdkHelper.setContactList(users);
            // 存入db
            UserDao dao = new UserDao(AppContextHolder.getContext());
            List<User> userList = new ArrayList<User>(users.values());
            dao.saveContactList(userList);
            // 获取活动的组
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The group fetch runs on a new thread, and both outcomes are posted back to
                    // the UI thread, so in this branch the callback always runs there.
                    try {
                        EMGroupManager.getInstance().getGroupsFromServer();
                        AppContextHolder.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onLoginResultCallBack != null) {
                                    onLoginResultCallBack.OnLoginSuccess();
                                }
                            }
                        });
                    } catch (final EaseMobException e) {
                        AppContextHolder.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onLoginResultCallBack != null) {
                                    Log.e("huanxin", "processContactsAndGroups:" + e.toString());
                                    onLoginResultCallBack.onLoginHuanxinException();
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 请求权限的json
     *
     * @return
     */
    private String requsetPermissionToJson(String useid) {
        // Builds the YX_SM_GET_PERMISSION request, which carries only the user ID.
        RequestPerBean requestPerBean = new RequestPerBean();
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setSERVICE("YX_SM_GET_PERMISSION");
        requestPerBean.setREQUESTINFO(requestInfo);
        UserInfo userInfo = new UserInfo();
        userInfo.setUSERID(useid);
        requestPerBean.setUSERINFO(userInfo);
        String json = JsonUtils.toJson(requestPerBean);
        String personalJsonStr = "JSON=" + json;
        return personalJsonStr.toString();
    }

    /**
     * 保存权限
     * 
     * @return
     */
    final boolean savePermission(LoginResultBean bean) {
        // Returns true only for a non-null bean whose RESULT is YX_RP_OK, after updatePermission
        // has written it. Any other bean, including a null from a failed parse, returns false and
        // writes nothing.
        boolean isbean = false;

        if (bean != null && bean.getRESULT() != null) {

            if (bean.getRESULT().equals("YX_RP_OK")) {
                updatePermission(bean);
                isbean = true;
            }
        }

        return isbean;
    }

    /**
     * 请求用户权限，结果通过 handler 发送消息 565
     *
     * @param handler
     */
    public void getUserPermission(final Handler handler) {
        // Each outcome handled here sends message 565, and the delay sets when the handler
        // receives it. With no logged-in user, arg1 is 0 and the message comes after one minute.
        if (StoragePaths.currentUser == null) {
            Message msg = Message.obtain();
            msg.what = 565;
            msg.arg1 = 0;
            handler.sendMessageDelayed(msg, 60 * 1000);
            return;
        }
        // arg1 is 1 when isBeyondLegalTime reports expiry and 0 otherwise. Calling that check may
        // itself rewrite the last-run pref.
        boolean isBeyondLegalTime = isBeyondLegalTime();
        int isOutDate = 0;
        if (isBeyondLegalTime) {
            isOutDate = 1;
        }

        // 判断网络是否可用，不可用直接返回过期状态，根据时间间隔重新发送消息
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            // When offline and expired, the message goes out at once so the handler can act on
            // expiry without waiting. When offline and still valid, it waits one minute.
            if (isOutDate == 1) {
                Message msg = Message.obtain();
                msg.what = 565;
                msg.arg1 = isOutDate;
                handler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = 565;
                msg.arg1 = isOutDate;
                handler.sendMessageDelayed(msg, 60 * 1000);
            }

        } else {

            // Copied to a final local so the anonymous handler can read it. It holds the check
            // made before the request, not the server's answer.
            final int isOutDate2 = isOutDate;
            AsyncHttpUtils.executeAsyncHttpClient(requsetPermissionToJson(StoragePaths.currentUser.getUSERID()),
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                            // Both time prefs are reset as soon as a JSON object reply arrives,
                            // before the result is parsed or checked. So even a non-OK reply
                            // restarts the expiry clock.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String pewindtime = df.format(new Date());
                            UserPrefs.writeUserString(AppContextHolder.getContext(),
                                    UserPrefs.KEY_PERMISSION_TIME, pewindtime);
                            UserPrefs.writeUserString(AppContextHolder.getContext(),
                                    UserPrefs.KEY_LAST_RUN_TIME, pewindtime);
                            LoginResultBean result = null;
                            try {

                                Logger.info("logintag00", "请求权限返回的数据11" + response);

                                // A parse exception leaves result null, which savePermission
                                // treats as not saved.
                                result = JsonUtils.fromJson(response.toString(),
                                        LoginResultBean.class);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            final boolean isbean = savePermission(result);
                            // A failed save is retried after one minute. A saved permission
                            // schedules the next message after 15 minutes (15 × 60 × 1000 = 900000
                            // ms).
                            if (!isbean) {
                                Message msg = Message.obtain();
                                msg.what = 565;
                                msg.arg1 = isOutDate2;
                                handler.sendMessageDelayed(msg, 60 * 1000);
                                Logger.info("logintag00", "发送handler消息");

                            } else {
                                Message msg = Message.obtain();
                                msg.what = 565;
                                msg.arg1 = isOutDate2;
                                handler.sendMessageDelayed(msg, 15 * 60 * 1000);
                                Logger.info("requestvdi", "发送handler消息");
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                            // A failure with a JSON array body schedules a retry after one minute,
                            // with the same arg1.
                            Logger.info("logintag00", "请求权限返回的数据失败112");

                            Message msg = Message.obtain();
                            msg.what = 565;
                            msg.arg1 = isOutDate2;
                            handler.sendMessageDelayed(msg, 60 * 1000);

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // A failure with a plain-text body is handled the same way: retry
                            // after one minute with the same arg1.
                            Logger.info("logintag00", "请求权限返回的数据失败11" + responseString);

                            Message msg = Message.obtain();
                            msg.what = 565;
                            msg.arg1 = isOutDate2;
                            handler.sendMessageDelayed(msg, 60 * 1000);
                            Logger.info("logintag00", "发送handler消息");

                        }

                    });

        }
    }

    public void handlerLoginSuccess(LoginResultBean bean) {

        // Expects bean and its USERINFO to be non-null. The row stored, and later kept as
        // StoragePaths.currentUser, is the server's USERINFO with its permission fields
        // overwritten.
        UserInfo userInfo = bean.getUSERINFO();
        UserInfoImpl userInfoImpl = new UserInfoImpl(AppContextHolder.getContext());
        PermissionInfo mPerss = bean.getPERMISSIONINFOS();
        if (mPerss != null) {
            if (mPerss.getDIAGNOSISPERMISSION() != null) {
                // The diagnosis permission arrives as hex text. It is prefixed with 0X and
                // converted by NumberUtils.hexToLongString, and the text returned must parse as a
                // long or Long.parseLong throws.
                userInfo.setDIAGNOSISPERMISSION(Long.parseLong(NumberUtils.hexToLongString("0X"
                        + mPerss.getDIAGNOSISPERMISSION())));
            }

            if (mPerss.getVEHICLEPERMISSON() != null) {
                String mVEHICLEPERMISSON = "";
                List<String> lstPermission = mPerss.getVEHICLEPERMISSON();
                // Joins the vehicle permissions with commas and no trailing comma: A, B, C gives
                // "A,B,C", and an empty list gives an empty string.
                for (int i = 0; i < lstPermission.size(); i++) {
                    if (i == lstPermission.size() - 1) {
                        mVEHICLEPERMISSON = mVEHICLEPERMISSON + lstPermission.get(i);
                    } else {
                        mVEHICLEPERMISSON = mVEHICLEPERMISSON + lstPermission.get(i) + ",";
                    }
                }
                userInfo.setVEHICLEPERMISSON(mVEHICLEPERMISSON);
            }
        }

        // The user table is emptied before the insert, so only this user remains stored.
        userInfoImpl.deleteAllInfo();
        userInfoImpl.insert(userInfo);
        userInfoImpl.closeDB();

        VDIDaoImpl vdi = new VDIDaoImpl(AppContextHolder.getContext());
        // VDI bindings are cleared even when the reply carries none, so a login without
        // BINDVDIINFOS leaves the table empty.
        vdi.deleteAllInfo();
        if (bean.getBINDVDIINFOS() != null) {
            vdi.deleteAllInfo();
            if (bean.getBINDVDIINFOS().size() > 0) {
                List<BindVDIInfo> mBean = bean.getBINDVDIINFOS();
                for (BindVDIInfo bv : mBean) {
                    vdi.insert(bv);

                }
                // debugMode is set true when at least one VDI binding arrives; nothing in this
                // class sets it back to false.
                StoragePaths.debugMode = true;

            }
        }
        vdi.closeDB();

        // 插入诊断版本信息
        if (bean.getDIAGNOSISRESINFOS() != null) {
            // Diagnosis version rows are replaced only when the list is present. A missing list
            // keeps the old rows, while an empty list clears them.
            DianoVersonDao d = new DianoVersonDao(
                    AppContextHolder.getContext());
            d.deleteAllInfo();
            List<DiagnosisInfo> mDiagnosisResInfos = bean.getDIAGNOSISRESINFOS();
            for (DiagnosisInfo diagnosisInfo : mDiagnosisResInfos) {
                d.insert(diagnosisInfo);
            }
            d.closeDB();
        }


        if (bean.getMENURESINFOS() != null) {
            // Menu paths are replaced only when the list is non-empty; a missing or empty list
            // keeps the stored menus.
            if (bean.getMENURESINFOS().size() > 0) {
                MenuResinfoImpl menusInfo = new MenuResinfoImpl(AppContextHolder.getContext());
                menusInfo.deleteAllInfo();
                List<MENUPATH> paths = new ArrayList<MENUPATH>();
                for (MENURESINFOS menuresinfos : bean.getMENURESINFOS()) {
                    MENUPATH apath = new MENUPATH();
                    apath.setMENUID(menuresinfos.getID());
                    apath.setMENUPATH(menuresinfos.getPATH());

                    paths.add(apath);
                    //保存数据
                    menusInfo.insert(apath);
                }
            }
        }
        // currentUser is assigned only after all tables are written. getUserPermission and
        // friendsListToJson read it, and the push alias below is taken from its phone number.
        StoragePaths.currentUser = userInfo;
        //初始化推送别名
        JpushHelper.setJpushAlias(StoragePaths.currentUser.getTELPHONE());
        // StoragePaths.diagnosisMap goes to DiagnosisLogger.getDiagVersion last, after the
        // diagnosis version table has been rewritten.
        DiagnosisLogger.getInstances(AppContextHolder.getContext()).getDiagVersion(StoragePaths.diagnosisMap);
    }

    public void loginEasemob(final String username, final String password, final OnLoginResultCallBack onLoginResultCallBack) {
        // On SDK success, the credentials are kept in HxsdkHelper and contact loading starts.
        // Errors are reported on the UI thread as onLoginHuanxinException, and the code and
        // message are only logged.
        EMChatManager.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                Logger.info("chatlogin", "load chat success");
                HxsdkHelper.setUserName(username);
                HxsdkHelper.setPassword(password);
                // handerEasemobFriends runs its group and conversation loads on the thread that
                // delivers this SDK callback.
                handerEasemobFriends(onLoginResultCallBack);
            }


            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(final int code, final String message) {
                AppContextHolder.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != onLoginResultCallBack) {
                            Log.e("huanxin", " EMChatManager.getInstance().login error:" + AppContextHolder.getContext().getResources().getString(R.string.login_faild) + "code:" + code + "message:" + message);
                            onLoginResultCallBack.onLoginHuanxinException();
                        }
                    }
                });
            }
        });
    }

    public void logineServer(String loginName, String password, final OnLoginResultCallBack onLoginResultCallBack) {
        // The request is sent when both credentials are present, and also whenever no callback is
        // given. Only a missing credential together with a callback is refused locally, with a
        // fixed message.
        if ((null != loginName && null != password) || null == onLoginResultCallBack) {
            AsyncHttpUtils.executeAsyncHttpClient(loginInfoToJson(loginName, password),
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            LoginResultBean result = null;
                            try {

                                Logger.info("logintag00", "登录返回的数据" + response);

                                // A parse exception leaves result null, which parserLoginData
                                // reports as a communication error.
                                result = JsonUtils.fromJson(response.toString(), LoginResultBean.class);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            parserLoginData(result, onLoginResultCallBack);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // Both failure overloads report the same network_fail string to the
                            // callback.
                            if (null != onLoginResultCallBack) {
                                onLoginResultCallBack.onLoginFailure(AppContextHolder.getContext().getResources().getString(R.string.network_fail));
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            if (null != onLoginResultCallBack) {
                                onLoginResultCallBack.onLoginFailure(AppContextHolder.getContext().getResources().getString(R.string.network_fail));
                            }
                        }

                    });
        } else {
            if (null != onLoginResultCallBack) {
                onLoginResultCallBack.onLoginFailure("username or password is null");
            }
        }
    }

    /**
     * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD...字母栏快速定位联系人
     */
    protected void setUserHearder(String username, User user) {
        // The header comes from the nick, or from the username when the nick is empty. headerName
        // must be non-empty, because its first character is read, and username must be non-null
        // for the equals check.
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        // The new-friends row gets an empty header, and a name that starts with a digit gets #.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            // Otherwise the first character is converted with HanziToPinyin and the first letter
            // of its pinyin is upper-cased. Anything outside a to z after lower-casing, such as a
            // symbol, becomes #.
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                    .toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    /**
     * 请求权限之后保存权限
     * 
     * @param bean
     *            请求权限的返回
     */
    public void updatePermission(LoginResultBean bean) {
        // Starts from an empty UserInfo, so only the diagnosis and vehicle permissions and
        // REPAIRCODE are filled. Both permissions are encoded the same way as in
        // handlerLoginSuccess: hex with a 0X prefix, and a comma-joined list.
        UserInfo userinfo = new UserInfo();
        UserInfoImpl userinfoimpl = new UserInfoImpl(AppContextHolder.getContext());

        PermissionInfo mPerss = bean.getPERMISSIONINFOS();
        if (mPerss != null) {
            if (mPerss.getDIAGNOSISPERMISSION() != null) {
                userinfo.setDIAGNOSISPERMISSION(Long.parseLong(NumberUtils
                        .hexToLongString("0X" + mPerss.getDIAGNOSISPERMISSION())));
            }

            if (mPerss.getVEHICLEPERMISSON() != null) {
                String mVEHICLEPERMISSON = "";
                List<String> lstPermission = mPerss.getVEHICLEPERMISSON();
                for (int i = 0; i < lstPermission.size(); i++) {
                    if (i == lstPermission.size() - 1) {
                        mVEHICLEPERMISSON = mVEHICLEPERMISSON + lstPermission.get(i);
                    } else {
                        mVEHICLEPERMISSON = mVEHICLEPERMISSON + lstPermission.get(i) + ",";
                    }
                }
                userinfo.setVEHICLEPERMISSON(mVEHICLEPERMISSON);
            }
        }
        if (bean.getUSERINFO() != null) {
            // REPAIRCODE is copied only when the reply carries USERINFO with a non-null code.
            if (bean.getUSERINFO().getREPAIRCODE() != null) {
                userinfo.setREPAIRCODE(bean.getUSERINFO().getREPAIRCODE());
            }

        }

        userinfoimpl.updatePermission(userinfo);
        userinfoimpl.closeDB();

        VDIDaoImpl vdi = new VDIDaoImpl(AppContextHolder.getContext());
        // VDI bindings follow the same rule as at login: cleared every time, refilled from a
        // non-empty list, and debugMode set true when any arrive.
        vdi.deleteAllInfo();
        if (bean.getBINDVDIINFOS() != null) {
            vdi.deleteAllInfo();
            if (bean.getBINDVDIINFOS().size() > 0) {
                List<BindVDIInfo> mBean = bean.getBINDVDIINFOS();
                for (BindVDIInfo bv : mBean) {
                    vdi.insert(bv);

                }
                StoragePaths.debugMode = true;
            }
            Logger.error("ddssdd", "VDI  state 更新");
        }
        vdi.closeDB();

    }

}
