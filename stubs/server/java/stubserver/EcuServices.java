/*
 * Part of the server replacement (see StubServer): the ECU files the app downloads for a system.
 * YX_SM_GET_ECU_LIST_NEW (and the older YX_SM_GET_ECU_LIST) take ECULOAD.ECU_PATH, the system's
 * path in the vehicle menu, and answer its files as ECUFILE [{ECUID, ECUNAME, DESCRIPTION,
 * FILESIZE, VERSION, MD5, UNZIPPATH}], those in a folder under ECUDIR [{ECUNAME, ECUDIR,
 * ECUFILE}]. UNZIPPATH, where the app puts a file under its Diagnostics folder, is
 * ECUFile/<system path>[/<folder>]. YX_SM_ECU_DOWN_LOAD_FILE (ECUDOWNLOADINFO.ECUID) sends the
 * file's bytes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EcuServices {
    private static final class EcuFile {
        int id;
        String system, folder, name, version, description;
        byte[] data;
    }

    private final List<EcuFile> files = new ArrayList<>();

    /** Holds an ECU file of the system at this menu path, in the folder (null for none); answers its ECUID. */
    public synchronized int addEcuFile(String system, String folder, String name, String version,
            String description, byte[] data) {
        EcuFile f = new EcuFile();
        f.id = files.size() + 1;
        f.system = system;
        f.folder = folder;
        f.name = name;
        f.version = version;
        f.description = description;
        f.data = data;
        files.add(f);
        return f.id;
    }

    synchronized JsonObject list(JsonObject req) {
        JsonObject load = req.getAsJsonObject("ECULOAD");
        String system = load == null || !load.has("ECU_PATH") ? null : load.get("ECU_PATH").getAsString();
        JsonObject answer = new JsonObject();
        if (system == null) {
            answer.addProperty("RESULT", "YX_RP_GET_ECU_FAIL");
            return answer;
        }
        JsonArray top = new JsonArray();
        Map<String, JsonArray> folders = new LinkedHashMap<>();
        for (EcuFile f : files) {
            if (!f.system.equals(system)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("ECUID", f.id);
            o.addProperty("ECUNAME", f.name);
            o.addProperty("DESCRIPTION", f.description);
            o.addProperty("FILESIZE", String.valueOf(f.data.length));
            o.addProperty("VERSION", f.version);
            o.addProperty("MD5", UpgradeServices.md5(f.data));
            o.addProperty("UNZIPPATH", "ECUFile/" + system + (f.folder == null ? "" : "/" + f.folder));
            (f.folder == null ? top : folders.computeIfAbsent(f.folder, k -> new JsonArray())).add(o);
        }
        JsonArray dirs = new JsonArray();
        for (Map.Entry<String, JsonArray> e : folders.entrySet()) {
            JsonObject dir = new JsonObject();
            dir.addProperty("ECUNAME", e.getKey());
            dir.add("ECUDIR", new JsonArray());
            dir.add("ECUFILE", e.getValue());
            dirs.add(dir);
        }
        answer.addProperty("RESULT", "YX_RP_OK");
        answer.add("ECUDIR", dirs);
        answer.add("ECUFILE", top);
        return answer;
    }

    /** Sends the file a YX_SM_ECU_DOWN_LOAD_FILE request names; false if the body is no such request. */
    synchronized boolean send(HttpExchange ex, String body) throws IOException {
        if (!body.startsWith("JSON=") || !body.contains("YX_SM_ECU_DOWN_LOAD_FILE")) {
            return false;
        }
        JsonObject info = JsonParser.parseString(body.substring(5)).getAsJsonObject().getAsJsonObject("ECUDOWNLOADINFO");
        EcuFile file = null;
        for (EcuFile f : files) {
            if (info != null && info.has("ECUID") && f.id == info.get("ECUID").getAsInt()) {
                file = f;
            }
        }
        if (file == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return true;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, file.data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(file.data);
        }
        return true;
    }
}
