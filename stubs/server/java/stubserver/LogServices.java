/*
 * Part of the server replacement (see StubServer): what the app sends about its logs, feedback
 * and fault codes. Over HTTP, as services of the one URL: YX_SM_FEED_BACK (FEEDBACKINFO {USERID,
 * TELPHONE, CONTENT}) and YX_SM_UPLOAD_LOG_LIST (the log files a device holds, USERINFO.USERID and
 * FILEINFO [{NAME, SIZE}]); on their own paths, as the app posts them in bare JSON: the fault code
 * corrections (/DtcCmp/Complete/cmp_dtc.do, kept as YX_SM_UPLOAD_DTC) and "good" marks
 * (cmp_dtc_good.do, YX_SM_GOOD_DTC). Over TCP, the log upload of com.yx.corelib.log.SocketOption:
 * frames [00 type][4-byte big-endian frame length][payload][byte sum of all bytes before], type
 * 0000 client id, 0010 file name, 0020 file data, 0030 the CRC32 of the data as decimal text. The
 * client id, each file name and each CRC are answered with a frame of the same type holding "0"
 * (go on), "1" (send it again) or "2" (refused: for a file name, the server has that file already).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

public class LogServices {
    /** The port the app's log upload uses when the replacement runs on its own. */
    static final int LOG_PORT = 10001;

    private final Store store;
    /** Each {USERID, TELPHONE, CONTENT}. */
    private final List<String[]> feedbacks = new ArrayList<>();
    /** Per user id, the log files last listed: name to size. */
    private final Map<String, Map<String, Long>> logLists = new HashMap<>();
    /** Per service (YX_SM_UPLOAD_DTC, YX_SM_GOOD_DTC), the requests taken. */
    private final Map<String, List<JsonObject>> dtcs = new HashMap<>();
    /** Per client id, the files uploaded: name to content. */
    private final Map<String, Map<String, byte[]>> uploads = new HashMap<>();
    private ServerSocket tcp;

    LogServices(Store store) {
        this.store = store;
    }

    void start(int port) throws IOException {
        tcp = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "log-upload");
        acceptor.setDaemon(true);
        acceptor.start();
        Store.LOG.info("log upload listening on 127.0.0.1:" + logPort());
    }

    void stop() {
        try {
            tcp.close();
        } catch (IOException e) {
            Store.LOG.warning("log upload: " + e);
        }
    }

    /** The TCP port of the log upload. */
    public int logPort() {
        return tcp.getLocalPort();
    }

    /** The feedbacks taken, each {USERID, TELPHONE, CONTENT}. */
    public synchronized List<String[]> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The log files the user's device last listed, name to size, or null. */
    public synchronized Map<String, Long> logList(String userId) {
        return logLists.get(userId);
    }

    /** The requests taken for YX_SM_UPLOAD_DTC or YX_SM_GOOD_DTC. */
    public synchronized List<JsonObject> dtcs(String service) {
        return new ArrayList<>(dtcs.getOrDefault(service, new ArrayList<>()));
    }

    /** The content of a log file the client uploaded, or null. */
    public synchronized byte[] uploadedLog(String client, String name) {
        Map<String, byte[]> files = uploads.get(client);
        return files == null ? null : files.get(name);
    }

    synchronized JsonObject serve(String service, JsonObject req) {
        if ("YX_SM_FEED_BACK".equals(service)) {
            JsonObject info = obj(req, "FEEDBACKINFO");
            String userId = str(info, "USERID");
            if (str(info, "CONTENT") == null) {
                return result("YX_RP_REQ_PARAM_ERROR");
            }
            if (userId != null && store.byId(userId) == null) {
                return result("YX_RP_USER_ID_ERROR");
            }
            feedbacks.add(new String[] {userId, str(info, "TELPHONE"), str(info, "CONTENT")});
            return result("YX_RP_OK");
        }
        String userId = str(obj(req, "USERINFO"), "USERID");
        if (userId == null) {
            return result("YX_RP_USER_INFO_NOT_EXIST");
        }
        if (store.byId(userId) == null) {
            return result("YX_RP_USER_ID_ERROR");
        }
        JsonElement files = req.get("FILEINFO");
        if (files == null || !files.isJsonArray()) {
            return result("YX_RP_REQ_PARAM_ERROR");
        }
        Map<String, Long> list = new LinkedHashMap<>();
        for (JsonElement e : files.getAsJsonArray()) {
            JsonObject file = e.getAsJsonObject();
            list.put(str(file, "NAME"), file.get("SIZE").getAsLong());
        }
        logLists.put(userId, list);
        return result("YX_RP_OK");
    }

    /**
     * A fault code correction or "good" mark: CLIENT, USERINFO.USERID, and DTCINFOS {SYSTEMCAPTION,
     * DtcId [..]} or DTCGOOD {DtcPsition, SYSTEMCAPTION}. The answer's RESULT is what the app reads.
     */
    synchronized JsonObject dtc(String path, String body) {
        boolean good = path.endsWith("/cmp_dtc_good.do");
        String service = good ? "YX_SM_GOOD_DTC" : "YX_SM_UPLOAD_DTC";
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return result("JSON_PARSER_EXCEPTION");
        }
        if (str(req, "CLIENT") == null) {
            return result("YX_RP_ILLEGAL_CLIENT");
        }
        if (store.byId(str(obj(req, "USERINFO"), "USERID")) == null) {
            return result("YX_RP_USER_ID_ERROR");
        }
        JsonObject dtc = obj(req, good ? "DTCGOOD" : "DTCINFOS");
        JsonElement codes = dtc == null ? null : dtc.get("DtcId");
        boolean hasCodes = good ? str(dtc, "DtcPsition") != null
                : codes != null && codes.isJsonArray() && codes.getAsJsonArray().size() > 0;
        if (!hasCodes) {
            return result("YX_RP_REQ_PARAM_ERROR");
        }
        dtcs.computeIfAbsent(service, k -> new ArrayList<>()).add(req);
        Store.LOG.info(service + " -> YX_RP_OK");
        return result("YX_RP_OK");
    }

    private void accept() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                Thread session = new Thread(() -> session(socket), "log-upload-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One upload: the client id, then per file its name, data frames and CRC. */
    private void session(Socket socket) {
        String client = null;
        String name = null;
        ByteArrayOutputStream data = null;
        boolean damaged = false;
        try (Socket s = socket) {
            s.setSoTimeout(30 * 1000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            int first;
            while ((first = in.read()) >= 0) {
                int type = first << 8 | in.readUnsignedByte();
                int length = in.readInt();
                if (length < 7) {
                    return;
                }
                byte[] payload = new byte[length - 7];
                in.readFully(payload);
                byte sum = (byte) (first + (type & 0xff));
                for (int i = 0; i < 4; i++) {
                    sum += (byte) (length >>> (8 * i));
                }
                for (byte b : payload) {
                    sum += b;
                }
                boolean intact = in.readByte() == sum;
                String text = new String(payload, StandardCharsets.UTF_8);
                switch (type) {
                    case 0x00:
                        client = text;
                        ack(out, type, !intact ? "1" : text.isEmpty() ? "2" : "0");
                        break;
                    case 0x10:
                        name = null;
                        if (!intact || client == null) {
                            ack(out, type, "1");
                        } else if (uploadedLog(client, text) != null) {
                            ack(out, type, "2");
                        } else {
                            name = text;
                            data = new ByteArrayOutputStream();
                            damaged = false;
                            ack(out, type, "0");
                        }
                        break;
                    case 0x20:
                        if (name == null) {
                            return;
                        }
                        data.write(payload);
                        damaged |= !intact;
                        break;
                    case 0x30:
                        if (name == null) {
                            return;
                        }
                        CRC32 crc = new CRC32();
                        crc.update(data.toByteArray());
                        if (intact && !damaged && text.equals(String.valueOf(crc.getValue()))) {
                            synchronized (this) {
                                uploads.computeIfAbsent(client, k -> new LinkedHashMap<>()).put(name, data.toByteArray());
                            }
                            Store.LOG.info("log upload: " + client + " sent " + name);
                            ack(out, type, "0");
                        } else {
                            ack(out, type, "1");
                        }
                        name = null;
                        break;
                    default:
                        return;
                }
            }
        } catch (IOException e) {
            Store.LOG.info("log upload ended: " + e);
        }
    }

    private static void ack(OutputStream out, int type, String code) throws IOException {
        byte[] frame = {(byte) (type >>> 8), (byte) type, 0, 0, 0, 8, (byte) code.charAt(0), 0};
        byte sum = 0;
        for (int i = 0; i < 7; i++) {
            sum += frame[i];
        }
        frame[7] = sum;
        out.write(frame);
        out.flush();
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
}
