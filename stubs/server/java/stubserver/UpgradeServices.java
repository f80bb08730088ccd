/*
 * The upgrade services of the server replacement: version queries (YX_SM_QUERY_VERSION_NEW_SOURCE,
 * YX_SM_PERSONAL_QUERY_VERSION, YX_SM_QUERY_VERSION_PERMISSION) and the package downloads
 * (YX_SM_PERSONAL_DOWN_LOAD_FILE, YX_SM_DOWN_LOAD_FILE). It holds diagnosis resource packages
 * (a folder each) and VDI packages (system resources of type 200), zips them as served and answers
 * their versions, sizes and MD5 sums; and the app's own package (CLIENT_VERSION) and the VDI
 * firmware (VDI_PROGRAM_VERSION), as given. A package pushed to the app is fetched from
 * /files/<name>; the app reports how it went with YX_SM_UPDATE_NOTIFY, which is recorded.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpgradeServices {
    /**
     * A resource package: id, number (its folder under DiagnosticSysRes), name, version, zip; type
     * "200" for a VDI package, null for a diagnosis one.
     */
    static class Pack {
        String id, number, name, version, type, updateType = "0";
        byte[] zip;
    }

    private final List<Pack> packs = new ArrayList<>();
    private Pack client, firmware;
    private final Map<String, byte[]> pushed = new HashMap<>();
    private final List<String> notices = new ArrayList<>();

    /** Holds the app's package as version `version`; update type "1" makes it a must-install. */
    public synchronized void addClient(String version, String updateType, byte[] apk) {
        client = new Pack();
        client.version = version;
        client.updateType = updateType;
        client.zip = apk;
    }

    /** Holds the VDI firmware as version `version`; answers its MD5 sum, as the server publishes it. */
    public synchronized String addFirmware(String version, byte[] data) {
        firmware = new Pack();
        firmware.version = version;
        firmware.zip = data;
        return md5(data);
    }

    /** Holds the folder's contents as version `version` of the diagnosis resource `number`. */
    public synchronized void addDiagnosisPackage(String id, String number, String name, String version, File dir)
            throws IOException {
        Pack p = new Pack();
        p.id = id;
        p.number = number;
        p.name = name;
        p.version = version;
        p.zip = zip(dir.toPath());
        packs.add(p);
    }

    /** Holds the folder's contents, zipped, at /files/`name` for a push to name; answers its MD5 sum. */
    public synchronized String addPushedFile(String name, File dir) throws IOException {
        pushed.put(name, zip(dir.toPath()));
        return md5(pushed.get(name));
    }

    /** The reports YX_SM_UPDATE_NOTIFY got, each "MSGID TYPE", in order. */
    public synchronized List<String> notices() {
        return new ArrayList<>(notices);
    }

    synchronized JsonObject notify(JsonObject req) {
        JsonObject status = req.getAsJsonObject("FILESTATUS");
        notices.add(status.get("MSGID").getAsString() + " " + status.get("TYPE").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("RESULT", "YX_RP_OK");
        return answer;
    }

    /** Holds the folder's contents as version `version` of the VDI package `id`. */
    public synchronized void addVdiPackage(String id, String version, File dir) throws IOException {
        addDiagnosisPackage(id, null, "VDI", version, dir);
        packs.get(packs.size() - 1).type = "200";
    }

    private static byte[] zip(Path dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                if (Files.isRegularFile(f)) {
                    zip.putNextEntry(new ZipEntry(dir.relativize(f).toString().replace('\\', '/')));
                    zip.write(Files.readAllBytes(f));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The versions of the packages held, as ALLResBean reads them. */
    synchronized JsonObject query(JsonObject req) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RESULT", "YX_RP_OK");
        JsonArray list = new JsonArray();
        JsonArray systems = new JsonArray();
        for (Pack p : packs) {
            JsonObject item = new JsonObject();
            item.addProperty("DIAGNOSISRESID", p.id);
            item.addProperty("DIAGNOSISRESNAME", p.name);
            item.addProperty("DIAGNOSISRESNUMBER", p.number);
            item.addProperty("VERSION", p.version);
            item.addProperty("FILESIZE", String.valueOf(p.zip.length));
            item.addProperty("MD5", md5(p.zip));
            item.addProperty("UPDATETYPE", "0");
            item.addProperty("DELETEFLAG", "0");
            item.addProperty("DESCRIPTION", p.name + " " + p.version);
            if (p.type != null) {
                item.addProperty("TYPE", p.type);
                item.addProperty("UNZIPPATH", "DeviceUpdate/");
            }
            (p.type == null ? list : systems).add(item);
        }
        answer.add("DIAGRESVERSION", list);
        answer.add("SYSTEMRESVERSION", systems);
        if (client != null) {
            JsonObject item = new JsonObject();
            item.addProperty("VERSION", client.version);
            item.addProperty("FILESIZE", String.valueOf(client.zip.length));
            item.addProperty("MD5", md5(client.zip));
            item.addProperty("UPDATETYPE", client.updateType);
            item.addProperty("DESCRIPTION", "Version " + client.version);
            answer.add("CLIENTVERSIONINFO", item);
        }
        return answer;
    }

    /**
     * Sends the file a download request names (DOWNLOADINFO.TYPE, DIAGNOSISRESID for a resource
     * package, and VERSION); false if the body is no download.
     */
    synchronized boolean send(HttpExchange ex, String body) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            return answer(ex, pushed.get(path.substring(7)));
        }
        if (!body.startsWith("JSON=") || !body.contains("DOWN_LOAD_FILE")) {
            return false;
        }
        JsonObject info = JsonParser.parseString(body.substring(5)).getAsJsonObject().getAsJsonObject("DOWNLOADINFO");
        byte[] data = null;
        List<Pack> held = new ArrayList<>(packs);
        String type = info == null ? "" : info.get("TYPE").getAsString();
        if (type.equals("CLIENT_VERSION") || type.equals("VDI_PROGRAM_VERSION")) {
            held.clear();
            held.add(type.equals("CLIENT_VERSION") ? client : firmware);
        }
        for (Pack p : held) {
            if (p != null && (p.id == null || p.id.equals(info.get("DIAGNOSISRESID").getAsString()))
                    && p.version.equals(info.get("VERSION").getAsString())) {
                data = p.zip;
            }
        }
        return answer(ex, data);
    }

    private static boolean answer(HttpExchange ex, byte[] data) throws IOException {
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return true;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
        return true;
    }
}
