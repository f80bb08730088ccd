/*
 * Part of the server replacement (see StubServer): the data the account web service keeps,
 * held in memory. Users with salted password hashes, the SMS verification codes handed out,
 * VDI boxes and their bindings to users and pads, and each user's permissions, menus and
 * diagnosis resources, and the chat side: each user's chat account (CHATID, CHATPASSWORD) and
 * friends. No SMS or mail can be sent from here, so whatever would be sent is written to the log
 * and kept for lastSent.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

final class Store {
    static final Logger LOG = Logger.getLogger("stubserver");

    /** A verification code is good for as long as the app counts down before it offers a new one. */
    static final long CODE_TTL_MS = 180 * 1000L;
    /** Most VDI boxes one user may bind, and most users one VDI box may be bound to. */
    static final int MAX_VDIS_PER_USER = 6;
    static final int MAX_USERS_PER_VDI = 6;

    /** Code purposes: registration and password reset keep separate codes. */
    static final String REGISTER = "register";
    static final String RESET = "reset";

    enum CodeCheck { OK, NOT_SENT, WRONG }

    static final class User {
        String userId, telphone, email, salt, passwordHash;
        String nickname, company, field, chatId, chatPassword, registerTime, repairCode;
        String agentCode, agentName, vin;
        long diagnosisPermission;
        final List<String> vehiclePermissions = new ArrayList<>();
        /** Each {ID, PATH}. */
        final List<String[]> menus = new ArrayList<>();
        /** Each {DIAGNOSISRESID, DIAGNOSISRESNAME, UNZIPPATH}. */
        final List<String[]> diagnosisRes = new ArrayList<>();
        final List<Binding> bindings = new ArrayList<>();
        /** Chat friends; friendship goes both ways. */
        final Set<User> friends = new LinkedHashSet<>();
    }

    static final class Vdi {
        String vdisn, hardwareId, padMac;
        /** 1 normal, 0 disabled, as the app reads BindVDIInfo.STATE. */
        int state = 1;
        final List<User> users = new ArrayList<>();
    }

    static final class Binding {
        Vdi vdi;
        String company, bindDate;
    }

    private static final class Code {
        String code;
        long expires;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, Vdi> vdis = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private int nextUserId = 10001;

    User byId(String userId) {
        return userId == null ? null : usersById.get(userId);
    }

    User byPhone(String telphone) {
        for (User u : usersById.values()) {
            if (u.telphone != null && u.telphone.equals(telphone)) {
                return u;
            }
        }
        return null;
    }

    User byEmail(String email) {
        for (User u : usersById.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    User byChatId(String chatId) {
        for (User u : usersById.values()) {
            if (u.chatId.equals(chatId)) {
                return u;
            }
        }
        return null;
    }

    /** Users other than the asker whose phone or email is the keyword, or whose nickname holds it. */
    List<User> search(User asker, String keyword) {
        List<User> found = new ArrayList<>();
        for (User u : usersById.values()) {
            if (u != asker && (keyword.equals(u.telphone) || keyword.equalsIgnoreCase(u.email)
                    || (u.nickname != null && u.nickname.contains(keyword)))) {
                found.add(u);
            }
        }
        return found;
    }

    static void befriend(User a, User b) {
        a.friends.add(b);
        b.friends.add(a);
    }

    /** False when the two were not friends. */
    static boolean unfriend(User a, User b) {
        b.friends.remove(a);
        return a.friends.remove(b);
    }

    /** A login name is the phone number or the email address. */
    User byLoginName(String name) {
        User u = byPhone(name);
        return u != null ? u : byEmail(name);
    }

    User addUser(String telphone, String email, String password) {
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        u.telphone = telphone;
        u.email = email;
        u.chatId = "yx" + u.userId;
        u.chatPassword = randomText(8);
        u.registerTime = now();
        setPassword(u, password);
        usersById.put(u.userId, u);
        return u;
    }

    void setPassword(User u, String password) {
        u.salt = randomText(16);
        u.passwordHash = hash(u.salt, password);
    }

    boolean checkPassword(User u, String password) {
        return password != null && u.passwordHash.equals(hash(u.salt, password));
    }

    /** Makes a new password fit for the app's rule (6 to 12 letters, digits or underscores). */
    String newPassword() {
        return randomText(8);
    }

    /** Makes a six-digit code for the phone, replacing any earlier one for the same purpose. */
    String issueCode(String purpose, String telphone) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + CODE_TTL_MS;
        codes.put(purpose + ":" + telphone, c);
        send(telphone, c.code, "verification code " + c.code);
        return c.code;
    }

    /** A matching code is used up; an expired one counts as wrong. */
    CodeCheck checkCode(String purpose, String telphone, String code) {
        Code c = codes.get(purpose + ":" + telphone);
        if (c == null) {
            return CodeCheck.NOT_SENT;
        }
        if (System.currentTimeMillis() > c.expires || !c.code.equals(code)) {
            return CodeCheck.WRONG;
        }
        codes.remove(purpose + ":" + telphone);
        return CodeCheck.OK;
    }

    /** Stands in for an SMS or a mail: logs the message and keeps what it carries. */
    void send(String address, String value, String text) {
        outbox.put(address, value);
        LOG.info("message to " + address + ": " + text);
    }

    String lastSent(String address) {
        return outbox.get(address);
    }

    /** The box with this serial, made on first sight; null when the serial and hardware id do not match it. */
    Vdi vdi(String vdisn, String hardwareId) {
        Vdi v = vdis.get(vdisn);
        if (v == null) {
            v = new Vdi();
            v.vdisn = vdisn;
            v.hardwareId = hardwareId;
            vdis.put(vdisn, v);
        }
        return v.hardwareId.equals(hardwareId) ? v : null;
    }

    Vdi vdiOfPad(String padMac) {
        for (Vdi v : vdis.values()) {
            if (padMac.equals(v.padMac)) {
                return v;
            }
        }
        return null;
    }

    Binding bind(User u, Vdi v, String company) {
        Binding b = new Binding();
        b.vdi = v;
        b.company = company;
        b.bindDate = now();
        u.bindings.add(b);
        v.users.add(u);
        return b;
    }

    static boolean holds(User u, Vdi v) {
        for (Binding b : u.bindings) {
            if (b.vdi == v) {
                return true;
            }
        }
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String randomText(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
