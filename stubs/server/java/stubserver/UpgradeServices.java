/*
 * The upgrade services of the server replacement: version queries (YX_SM_QUERY_VERSION_NEW_SOURCE,
 * YX_SM_PERSONAL_QUERY_VERSION, YX_SM_QUERY_VERSION_PERMISSION) and the package downloads
 * (YX_SM_PERSONAL_DOWN_LOAD_FILE, YX_SM_DOWN_LOAD_FILE). It holds diagnosis resource packages
 * (a folder each), zips them as served and answers their versions, sizes and MD5 sums.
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
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpgradeServices {
    /** A diagnosis resource package: id, number (its folder under DiagnosticSysRes), name, version, zip. */
    static class Pack {
        String id, number, name, version;
        byte[] zip;
    }

    private final List<Pack> packs = new ArrayList<>();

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
            list.add(item);
        }
        answer.add("DIAGRESVERSION", list);
        return answer;
    }

    /** Sends the zip a download request names (DOWNLOADINFO.DIAGNOSISRESID and VERSION); false if the body is no download. */
    synchronized boolean send(HttpExchange ex, String body) throws IOException {
        if (!body.startsWith("JSON=") || !body.contains("DOWN_LOAD_FILE")) {
            return false;
        }
        JsonObject info = JsonParser.parseString(body.substring(5)).getAsJsonObject().getAsJsonObject("DOWNLOADINFO");
        byte[] data = null;
        for (Pack p : packs) {
            if (info != null && p.id.equals(info.get("DIAGNOSISRESID").getAsString())
                    && p.version.equals(info.get("VERSION").getAsString())) {
                data = p.zip;
            }
        }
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
