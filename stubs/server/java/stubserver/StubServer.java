/*
 * Stands in for the app's web service, the one URL in StoragePaths.softwareVersion
 * (R.string.softwareVersion, which points at 127.0.0.1). Every engine posts the body
 * JSON={"REQUESTINFO":{"CLIENT":..,"SERVICE":"YX_SM_.."},..} and reads a JSON answer whose
 * RESULT holds a YX_RP_ code. This replacement answers the account services: SMS codes,
 * registration, log-in, permission polling, VDI binding, password reset, forgotten password,
 * profile and password changes, and the chat (IM) services: friends' info, user search, adding
 * and deleting friends. YX_SM_IM_LOGIN is this replacement's own service, not the real API: the
 * chat SDK's stand-in (com.easemob.chat.EMChatManager under stubs/java) checks a chat account
 * with it. It keeps its data in a Store in memory and listens on the loopback address only.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Pattern;

public class StubServer {
    private static final Pattern EMAIL = Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_+]+)+$");

    private final int requestedPort;
    private final Store store = new Store();
    /** The pay and invoice services, and the TCP side that takes question feedback. */
    public final ShopServices shop = new ShopServices(store, this);
    public final FeedbackSide feedback = new FeedbackSide();
    /** Feedback, log lists, fault code reports, and the TCP side that takes log uploads. */
    public final LogServices logs = new LogServices(store);
    public final ReportServices reports = new ReportServices(store, this);
    /** Upgrade packages (resources, the app, VDI firmware, pushed files): versions, downloads, reports. */
    public final UpgradeServices upgrades = new UpgradeServices();
    /** The diagnosis menus users bind, and the ECU files of the systems. */
    public final MenuServices menus = new MenuServices(store);
    public final EcuServices ecus = new EcuServices();
    /** The anti-theft passwords of vehicles. */
    public final AntiTheftServices antiTheft = new AntiTheftServices();
    private HttpServer server;

    /** port 0 takes any free port; see getPort. */
    public StubServer(int port) {
        this.requestedPort = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        feedback.start();
        logs.start(requestedPort == 0 ? 0 : LogServices.LOG_PORT);
        Store.LOG.info("server replacement listening on 127.0.0.1:" + getPort());
    }

    public void stop() {
        feedback.stop();
        logs.stop();
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The last verification code or new password sent to this phone number or email address. */
    public synchronized String lastSent(String address) {
        return store.lastSent(address);
    }

    /** Adds a user directly, as if registered; returns the USERID. */
    public synchronized String addUser(String telphone, String email, String password) {
        return store.addUser(telphone, email, password).userId;
    }

    /** Sets the permissions of the user with this login name: a diagnosis bit mask and vehicle ids. */
    public synchronized void grant(String loginName, long diagnosisPermission, String... vehicleIds) {
        Store.User u = store.byLoginName(loginName);
        u.diagnosisPermission = diagnosisPermission;
        u.vehiclePermissions.clear();
        Collections.addAll(u.vehiclePermissions, vehicleIds);
    }

    /** Gives the user a menu (ID and PATH as the app stores them). */
    public synchronized void addMenu(String loginName, String id, String path) {
        store.byLoginName(loginName).menus.add(new String[] {id, path});
    }

    /** Gives the user a diagnosis resource (DIAGNOSISRESID, DIAGNOSISRESNAME, UNZIPPATH). */
    public synchronized void addDiagnosisRes(String loginName, String id, String name, String unzipPath) {
        store.byLoginName(loginName).diagnosisRes.add(new String[] {id, name, unzipPath});
    }

    /** Binds the VDI box (serial and hardware id) to the user, as YX_SM_VDI_BIND does. */
    public synchronized void bindVdi(String loginName, String vdisn, String hardwareId) {
        store.bind(store.byLoginName(loginName), store.vdi(vdisn, hardwareId), null);
    }

    /** The user's chat account: {CHATID, CHATPASSWORD}, as the log-in answer carries them. */
    public synchronized String[] chatAccount(String loginName) {
        Store.User u = store.byLoginName(loginName);
        return new String[] {u.chatId, u.chatPassword};
    }

    /** Makes the two users with these login names chat friends, as YX_SM_IM_ADD_FRIEND does. */
    public synchronized void befriend(String loginName, String otherLoginName) {
        Store.befriend(store.byLoginName(loginName), store.byLoginName(otherLoginName));
    }

    private void handle(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (ecus.send(ex, body) || upgrades.send(ex, body)) {
            return;
        }
        JsonObject answer;
        synchronized (this) {
            String path = ex.getRequestURI().getPath();
            answer = path.startsWith("/DtcCmp/Complete/") ? logs.dtc(path, body)
                    : path.equals(ReportServices.NOTICE_PATH) ? reports.notice(body)
                    : path.equals(AntiTheftServices.PATH) ? antiTheft.answer(body) : answer(body);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The body is "JSON=" and the request, raw as the app sends it or URL-encoded. */
    private JsonObject answer(String body) {
        if (body.startsWith("{")) { // the pay and invoice services get the bare request
            body = "JSON=" + body;
        }
        if (!body.startsWith("JSON=")) {
            return result("YX_RP_POST_DATA_ERROR");
        }
        String text = body.substring(5);
        JsonObject req;
        try {
            if (!text.startsWith("{")) {
                text = URLDecoder.decode(text, "UTF-8");
            }
            req = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            return result("YX_RP_POST_DATA_FORMAT_ERROR");
        }
        JsonObject info = obj(req, "REQUESTINFO");
        if (info == null) {
            return result("YX_RP_REQUEST_JSON_DATA_NO_REQUESTINFO");
        }
        String service = str(info, "SERVICE");
        JsonObject answer;
        if (str(info, "CLIENT") == null) {
            answer = result("YX_RP_ILLEGAL_CLIENT");
        } else {
            try {
                answer = serve(service, req);
            } catch (RuntimeException e) {
                Store.LOG.warning(service + " failed: " + e);
                answer = result("YX_RP_SERVER_PROGRAM_ERROR");
            }
        }
        Store.LOG.info(service + " -> " + answer.get("RESULT").getAsString());
        return answer;
    }

    private JsonObject serve(String service, JsonObject req) {
        switch (String.valueOf(service)) {
            case "YX_SM_SMS_GET_VERIFICATION_CODE":
                return registerCode(req);
            case "YX_SM_RESET_PD_GET_VERIFICATION_CODE":
                return resetCode(req);
            case "YX_SM_RESET_PD":
                return resetPassword(req);
            case "YX_SM_REGISTER":
                return register(req, false, false);
            case "YX_SM_SIMPLE_REGISTER":
            case "YX_SM_BIND_PAD_REGISTER":
                return register(req, true, false);
            case "YX_SM_REGISTER_WITH_AGENT_WEAN":
                return register(req, true, true);
            case "YX_SM_LOGIN":
            case "YX_SM_LOGIN_GET_PERMISSION":
            case "YX_SM_PERSONAL_LOGIN":
            case "YX_SM_BIND_PAD_LOGIN":
                return login(req);
            case "YX_SM_GET_PERMISSION":
                return permission(req);
            case "YX_SM_VDI_BIND":
            case "YX_SM_BIND_VDI_PERMISSION":
                return bindVdi(req, false);
            case "YX_SM_BIND_PAD_VDI_BIND":
                return bindVdi(req, true);
            case "YX_SM_USER_MODIFY_INFO":
                return modifyInfo(req);
            case "YX_SM_USER_MODIFY_PASSWORD":
                return modifyPassword(req);
            case "YX_SM_USER_FORGOT_PASSWORD":
                return forgotByEmail(req);
            case "YX_SM_USER_FORGOT_PASSWORD_BAIC":
                return forgotByPhone(req);
            case "YX_SM_IM_LOGIN":
                return chatLogin(req);
            case "YX_SM_IM_GET_USER_INFO":
                return friendsInfo(req);
            case "YX_SM_IM_SEARCH_USER":
                return searchUser(req);
            case "YX_SM_IM_ADD_FRIEND":
                return addFriend(req);
            case "YX_SM_IM_DELETE_FRIEND":
                return deleteFriend(req);
            case "YX_SM_QUERY_WXPAY":
                return shop.order(req);
            case "YX_SM_INVOICE":
                return shop.invoice(req);
            case "YX_SM_FEED_BACK":
            case "YX_SM_UPLOAD_LOG_LIST":
                return logs.serve(service, req);
            case "YX_SM_UPDATE_NOTIFY":
                return upgrades.notify(req);
            case "YX_SM_QUERY_VERSION_NEW_SOURCE":
            case "YX_SM_PERSONAL_QUERY_VERSION":
            case "YX_SM_QUERY_VERSION_PERMISSION":
                return upgrades.query(req);
            case "YX_SM_GET_MENU": case "YX_SM_BIND_MENU": case "YX_SM_UNBIND_MENU":
                return menus.serve(service, req);
            case "YX_SM_GET_ECU_LIST_NEW": case "YX_SM_GET_ECU_LIST":
                return ecus.list(req);
            case "YX_SM_DTC_SHARE": case "YX_SM_DATASTREAM_SHARE": case "YX_SM_ECU_INFOMATION_SHARE": case "YX_SM_FREEZE_DATASTREAM_SHARE": case "YX_SM_DIAREPORT_SHARE":
                return reports.share(service, req);
            default:
                return result("YX_RP_SERVICE_NOT_EXIST");
        }
    }

    /** SMSINFO.TELPHONE of a phone not yet registered. */
    private JsonObject registerCode(JsonObject req) {
        String tel = str(obj(req, "SMSINFO"), "TELPHONE");
        if (tel == null) {
            return result("YX_RP_TELPHONE_EMPTY");
        }
        if (store.byPhone(tel) != null) {
            return result("YX_RP_TELPHONE_EXIST");
        }
        store.issueCode(Store.REGISTER, tel);
        return result("YX_RP_OK");
    }

    /** SMSINFO.TELPHONE of a registered phone. */
    private JsonObject resetCode(JsonObject req) {
        String tel = str(obj(req, "SMSINFO"), "TELPHONE");
        if (tel == null) {
            return result("YX_RP_TELPHONE_EMPTY");
        }
        if (store.byPhone(tel) == null) {
            return result("YX_RP_TELPHONE_NOT_REGISTER");
        }
        store.issueCode(Store.RESET, tel);
        return result("YX_RP_OK");
    }

    /** RESETPD {TEL, SMS, PASSWORD}: the code sent to TEL sets the new password. */
    private JsonObject resetPassword(JsonObject req) {
        JsonObject reset = obj(req, "RESETPD");
        if (reset == null) {
            return result("YX_RP_RESET_PD_INFO_NOT_EXIST");
        }
        String tel = str(reset, "TEL");
        String code = str(reset, "SMS");
        String password = str(reset, "PASSWORD");
        if (tel == null) {
            return result("YX_RP_TELPHONE_EMPTY");
        }
        if (code == null || password == null) {
            return result("YX_RP_REQ_PARAM_ERROR");
        }
        Store.User u = store.byPhone(tel);
        if (u == null) {
            return result("YX_RP_TELPHONE_NOT_REGISTER");
        }
        String failure = codeFailure(store.checkCode(Store.RESET, tel, code));
        if (failure != null) {
            return result(failure);
        }
        store.setPassword(u, password);
        return result("YX_RP_OK");
    }

    /**
     * REGINFO {TELPHONE, EMAIL, PASSWORD, VERIFICATIONCODE, VIN}, AGENTINFO {AGENTCODE, AGENTNAME}
     * when withAgent, BINDINFO {VDISN, HARDWAREID, COMPANY} optionally for YX_SM_REGISTER.
     * Answers RESULT, USERINFO and BINDVDIINFOS.
     */
    private JsonObject register(JsonObject req, boolean withCode, boolean withAgent) {
        JsonObject reg = obj(req, "REGINFO");
        if (reg == null) {
            return result("YX_RP_REGISTER_INFO_NOT_EXIST");
        }
        JsonObject agent = obj(req, "AGENTINFO");
        if (withAgent && str(agent, "AGENTCODE") == null) {
            return result("YX_RP_AGENT_INFO_ERROR");
        }
        String tel = str(reg, "TELPHONE");
        String email = str(reg, "EMAIL");
        String password = str(reg, "PASSWORD");
        if (tel == null) {
            return result("YX_RP_TELPHONE_EMPTY");
        }
        if (password == null) {
            return result("YX_RP_REQ_PARAM_ERROR");
        }
        if (email != null && !EMAIL.matcher(email).matches()) {
            return result("YX_RP_EMAIL_INFO_ERROR");
        }
        if (store.byPhone(tel) != null) {
            return result("YX_RP_TELPHONE_EXIST");
        }
        if (email != null && store.byEmail(email) != null) {
            return result("YX_RP_EMAIL_EXIST");
        }
        JsonObject bindInfo = withCode ? null : obj(req, "BINDINFO");
        Store.Vdi vdi = null;
        if (bindInfo != null) {
            vdi = knownVdi(bindInfo);
            if (vdi == null) {
                return result("YX_RP_ILLEGAL_VDI");
            }
            if (vdi.users.size() >= Store.MAX_USERS_PER_VDI) {
                return result("YX_RP_VDI_BIND_USER_NUMBER_LIMIT");
            }
        }
        if (withCode) {
            String failure = codeFailure(store.checkCode(Store.REGISTER, tel, str(reg, "VERIFICATIONCODE")));
            if (failure != null) {
                return result(failure);
            }
        }
        Store.User u = store.addUser(tel, email, password);
        u.vin = str(reg, "VIN");
        if (agent != null) {
            u.agentCode = str(agent, "AGENTCODE");
            u.agentName = str(agent, "AGENTNAME");
        }
        JsonArray bound = new JsonArray();
        if (vdi != null) {
            u.company = str(bindInfo, "COMPANY");
            bound.add(binding(store.bind(u, vdi, u.company)));
        }
        JsonObject answer = result("YX_RP_OK");
        answer.add("USERINFO", userInfo(u));
        answer.add("BINDVDIINFOS", bound);
        return answer;
    }

    /**
     * LOGININFO {LOGINNAME (phone or email), PASSWORD}. Answers RESULT, USERINFO, PERMISSIONINFOS,
     * BINDVDIINFOS, MENURESINFOS and DIAGNOSISRESINFOS.
     */
    private JsonObject login(JsonObject req) {
        JsonObject login = obj(req, "LOGININFO");
        String name = str(login, "LOGINNAME");
        String password = str(login, "PASSWORD");
        if (name == null || password == null) {
            return result("YX_RP_LOGIN_INFO_NOT_EXIST");
        }
        Store.User u = store.byLoginName(name);
        if (u == null) {
            return result("YX_RP_LOGIN_NAME_ERROR");
        }
        if (!store.checkPassword(u, password)) {
            return result("YX_RP_PASSWORD_ERROR");
        }
        JsonObject answer = result("YX_RP_OK");
        answer.add("USERINFO", userInfo(u));
        answer.add("PERMISSIONINFOS", permissions(u));
        answer.add("BINDVDIINFOS", bindings(u));
        JsonArray menus = new JsonArray();
        for (String[] m : u.menus) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", m[0]);
            o.addProperty("PATH", m[1]);
            menus.add(o);
        }
        answer.add("MENURESINFOS", menus);
        JsonArray res = new JsonArray();
        for (String[] d : u.diagnosisRes) {
            JsonObject o = new JsonObject();
            o.addProperty("DIAGNOSISRESID", d[0]);
            o.addProperty("DIAGNOSISRESNAME", d[1]);
            o.addProperty("UNZIPPATH", d[2]);
            res.add(o);
        }
        answer.add("DIAGNOSISRESINFOS", res);
        return answer;
    }

    /** USERINFO.USERID. Answers RESULT, USERINFO, PERMISSIONINFOS and BINDVDIINFOS. */
    private JsonObject permission(JsonObject req) {
        JsonObject answer = userOf(req);
        Store.User u = store.byId(str(obj(req, "USERINFO"), "USERID"));
        if (u == null) {
            return answer;
        }
        answer.add("USERINFO", userInfo(u));
        answer.add("PERMISSIONINFOS", permissions(u));
        answer.add("BINDVDIINFOS", bindings(u));
        return answer;
    }

    /**
     * USERINFO.USERID, BINDINFO {VDISN, HARDWAREID, COMPANY}, and PADINFO.PADMAC when byPad.
     * Answers RESULT and BINDVDIINFOS holding the new binding only.
     */
    private JsonObject bindVdi(JsonObject req, boolean byPad) {
        JsonObject answer = userOf(req);
        Store.User u = store.byId(str(obj(req, "USERINFO"), "USERID"));
        if (u == null) {
            return answer;
        }
        JsonObject bindInfo = obj(req, "BINDINFO");
        if (bindInfo == null) {
            return result("YX_RP_BIND_INFO_NOT_EXIST");
        }
        Store.Vdi vdi = knownVdi(bindInfo);
        if (vdi == null) {
            return result("YX_RP_ILLEGAL_VDI");
        }
        String padMac = str(obj(req, "PADINFO"), "PADMAC");
        if (byPad) {
            if (padMac == null) {
                return result("YX_RP_REQ_PARAM_ERROR");
            }
            if (vdi.padMac != null && !vdi.padMac.equals(padMac)) {
                return result("YX_RP_VDI_BIND_BY_PAD");
            }
            Store.Vdi padVdi = store.vdiOfPad(padMac);
            if (padVdi != null && padVdi != vdi) {
                return result("YX_RP_PAD_BIND_ANOTHER_VDI");
            }
        }
        if (Store.holds(u, vdi)) {
            return result("YX_RP_USER_HAVE_BIND_THIS_VDI");
        }
        if (u.bindings.size() >= Store.MAX_VDIS_PER_USER) {
            return result("YX_RP_USER_BIND_VDI_NUMBER_LIMIT");
        }
        if (vdi.users.size() >= Store.MAX_USERS_PER_VDI) {
            return result("YX_RP_VDI_BIND_USER_NUMBER_LIMIT");
        }
        if (byPad) {
            vdi.padMac = padMac;
        }
        String company = str(bindInfo, "COMPANY");
        u.company = company;
        JsonArray bound = new JsonArray();
        bound.add(binding(store.bind(u, vdi, company)));
        answer.add("BINDVDIINFOS", bound);
        return answer;
    }

    /** USERINFO {USERID, COMPANY, NICKNAME, FIELD}; a value left out stays as it was. */
    private JsonObject modifyInfo(JsonObject req) {
        JsonObject answer = userOf(req);
        JsonObject info = obj(req, "USERINFO");
        Store.User u = store.byId(str(info, "USERID"));
        if (u != null) {
            if (info.has("COMPANY")) {
                u.company = str(info, "COMPANY");
            }
            if (info.has("NICKNAME")) {
                u.nickname = str(info, "NICKNAME");
            }
            if (info.has("FIELD")) {
                u.field = str(info, "FIELD");
            }
        }
        return answer;
    }

    /** USERINFO {USERID, OLDPASSWORD, NEWPASSWORD}. */
    private JsonObject modifyPassword(JsonObject req) {
        JsonObject answer = userOf(req);
        JsonObject info = obj(req, "USERINFO");
        Store.User u = store.byId(str(info, "USERID"));
        if (u == null) {
            return answer;
        }
        if (!store.checkPassword(u, str(info, "OLDPASSWORD"))) {
            return result("YX_RP_MODIFY_PASSWORD_ERROR");
        }
        String password = str(info, "NEWPASSWORD");
        if (password == null) {
            return result("YX_RP_MODIFY_CUSTOMER_PASSWORD_FAIL");
        }
        store.setPassword(u, password);
        return answer;
    }

    /** USERINFO.EMAIL: a new password is mailed to it. */
    private JsonObject forgotByEmail(JsonObject req) {
        String email = str(obj(req, "USERINFO"), "EMAIL");
        if (email == null) {
            return result("YX_RP_FORGOT_PASSWORD_FAIL");
        }
        Store.User u = store.byEmail(email);
        if (u == null) {
            return result("YX_RP_EMAIL_NOT_EXIST");
        }
        String password = store.newPassword();
        store.setPassword(u, password);
        store.send(email, password, "your new password is " + password);
        return result("YX_RP_OK");
    }

    /** USERINFO.TELPHONE: a new password is sent to it by SMS. */
    private JsonObject forgotByPhone(JsonObject req) {
        String tel = str(obj(req, "USERINFO"), "TELPHONE");
        if (tel == null) {
            return result("YX_RP_TELPHONE_EMPTY");
        }
        Store.User u = store.byPhone(tel);
        if (u == null) {
            return result("YX_RP_TELEPHONE_NOT_EXIST");
        }
        String password = store.newPassword();
        store.setPassword(u, password);
        store.send(tel, password, "your new password is " + password);
        return result("YX_RP_OK");
    }

    /**
     * This replacement's own service for the chat SDK's stand-in: IMINFO {CHATID, CHATPASSWORD}.
     * Answers RESULT and IMINFOS [{CHATID}], the account's friends.
     */
    private JsonObject chatLogin(JsonObject req) {
        JsonObject im = obj(req, "IMINFO");
        String chatId = str(im, "CHATID");
        String password = str(im, "CHATPASSWORD");
        if (chatId == null || password == null) {
            return result("YX_RP_REQ_PARAM_ERROR");
        }
        Store.User u = store.byChatId(chatId);
        if (u == null) {
            return result("YX_RP_ILLEGAL_CHAT_ID");
        }
        if (!u.chatPassword.equals(password)) {
            return result("YX_RP_PASSWORD_ERROR");
        }
        JsonArray friends = new JsonArray();
        for (Store.User f : u.friends) {
            JsonObject o = new JsonObject();
            o.addProperty("CHATID", f.chatId);
            friends.add(o);
        }
        JsonObject answer = result("YX_RP_OK");
        answer.add("IMINFOS", friends);
        return answer;
    }

    /**
     * USERINFO.USERID, IMINFOS [{CHATID}]. Answers RESULT and USERINFOS: those of the chat ids that
     * are the user's friends. An empty IMINFOS gets the code the app reads as this service's
     * failure (ContantValues.RESULTCODE.YX_RP_GET_USER_INFO_FAIL).
     */
    private JsonObject friendsInfo(JsonObject req) {
        JsonObject answer = userOf(req);
        Store.User u = store.byId(str(obj(req, "USERINFO"), "USERID"));
        if (u == null) {
            return answer;
        }
        JsonElement ims = req.get("IMINFOS");
        if (ims == null || !ims.isJsonArray() || ims.getAsJsonArray().size() == 0) {
            return result("YX_RP_DELETE_FRIEND_FAIL");
        }
        JsonArray infos = new JsonArray();
        for (JsonElement e : ims.getAsJsonArray()) {
            Store.User f = e.isJsonObject() ? store.byChatId(str(e.getAsJsonObject(), "CHATID")) : null;
            if (f != null && u.friends.contains(f)) {
                infos.add(friendInfo(f));
            }
        }
        answer.add("USERINFOS", infos);
        return answer;
    }

    /**
     * USERINFO.USERID, SEARCHINFO.KEYWORD: a phone number, an email address or part of a nickname.
     * Answers RESULT and USERINFOS, the other users found.
     */
    private JsonObject searchUser(JsonObject req) {
        JsonObject answer = userOf(req);
        Store.User u = store.byId(str(obj(req, "USERINFO"), "USERID"));
        if (u == null) {
            return answer;
        }
        String keyword = str(obj(req, "SEARCHINFO"), "KEYWORD");
        if (keyword == null) {
            return result("YX_RP_SEARCH_USER_FAIL");
        }
        JsonArray infos = new JsonArray();
        for (Store.User f : store.search(u, keyword)) {
            infos.add(friendInfo(f));
        }
        answer.add("USERINFOS", infos);
        return answer;
    }

    /** USERINFO.USERID, IMINFO.CHATID of another user: the two become friends. */
    private JsonObject addFriend(JsonObject req) {
        JsonObject answer = userOf(req);
        Store.User u = store.byId(str(obj(req, "USERINFO"), "USERID"));
        if (u == null) {
            return answer;
        }
        Store.User f = store.byChatId(str(obj(req, "IMINFO"), "CHATID"));
        if (f == null || f == u) {
            return result("YX_RP_ADD_FRIEND_FAIL");
        }
        Store.befriend(u, f);
        return answer;
    }

    /** USERINFO.USERID, IMINFO.CHATID of a friend: the two are friends no more. */
    private JsonObject deleteFriend(JsonObject req) {
        JsonObject answer = userOf(req);
        Store.User u = store.byId(str(obj(req, "USERINFO"), "USERID"));
        if (u == null) {
            return answer;
        }
        Store.User f = store.byChatId(str(obj(req, "IMINFO"), "CHATID"));
        if (f == null || !Store.unfriend(u, f)) {
            return result("YX_RP_DELETE_FRIEND_FAIL");
        }
        return answer;
    }

    /** YX_RP_OK when USERINFO.USERID names a user, else the code telling what is wrong. */
    private JsonObject userOf(JsonObject req) {
        JsonObject info = obj(req, "USERINFO");
        if (str(info, "USERID") == null) {
            return result("YX_RP_USER_INFO_NOT_EXIST");
        }
        return result(store.byId(str(info, "USERID")) == null ? "YX_RP_USER_ID_ERROR" : "YX_RP_OK");
    }

    /** The box named by VDISN and HARDWAREID, or null when either is empty or they do not belong together. */
    private Store.Vdi knownVdi(JsonObject bindInfo) {
        String vdisn = str(bindInfo, "VDISN");
        String hardwareId = str(bindInfo, "HARDWAREID");
        if (vdisn == null || hardwareId == null) {
            return null;
        }
        return store.vdi(vdisn, hardwareId);
    }

    private static String codeFailure(Store.CodeCheck check) {
        switch (check) {
            case NOT_SENT:
                return "YX_RP_SMS_INFO_NOT_EXIST";
            case WRONG:
                return "YX_RP_VERIFICATION_CODE_ERROR";
            default:
                return null;
        }
    }

    private static JsonObject userInfo(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("USERID", u.userId);
        o.addProperty("NICKNAME", u.nickname);
        o.addProperty("TELPHONE", u.telphone);
        o.addProperty("EMAIL", u.email);
        o.addProperty("COMPANY", u.company);
        o.addProperty("FIELD", u.field);
        o.addProperty("CHATID", u.chatId);
        o.addProperty("CHATPASSWORD", u.chatPassword);
        o.addProperty("REGISTERTIME", u.registerTime);
        o.addProperty("REPAIRCODE", u.repairCode);
        return o;
    }

    /** What another user may see of a user: no phone, email or passwords. */
    private static JsonObject friendInfo(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("USERID", u.userId);
        o.addProperty("NICKNAME", u.nickname);
        o.addProperty("CHATID", u.chatId);
        o.addProperty("COMPANY", u.company);
        o.addProperty("FIELD", u.field);
        return o;
    }

    /** DIAGNOSISPERMISSION is the bit mask in hex without "0X", as the app adds it before parsing. */
    private static JsonObject permissions(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("DIAGNOSISPERMISSION", Long.toHexString(u.diagnosisPermission).toUpperCase());
        JsonArray vehicles = new JsonArray();
        for (String v : u.vehiclePermissions) {
            vehicles.add(v);
        }
        o.add("VEHICLEPERMISSON", vehicles);
        return o;
    }

    private static JsonArray bindings(Store.User u) {
        JsonArray a = new JsonArray();
        for (Store.Binding b : u.bindings) {
            a.add(binding(b));
        }
        return a;
    }

    private static JsonObject binding(Store.Binding b) {
        JsonObject o = new JsonObject();
        o.addProperty("VDISN", b.vdi.vdisn);
        o.addProperty("COMPANY", b.company);
        o.addProperty("BINDDate", b.bindDate);
        o.addProperty("HARDWAREID", b.vdi.hardwareId);
        o.addProperty("STATE", b.vdi.state);
        return o;
    }

    private static JsonObject result(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("RESULT", code);
        return o;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The trimmed text under key, or null when absent or empty. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    /**
     * "java stubserver.StubServer [port]" serves on 127.0.0.1 (18080 by default, the port in
     * R.string.softwareVersion).
     */
    public static void main(String[] args) throws Exception {
        new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080).start();
    }
}
