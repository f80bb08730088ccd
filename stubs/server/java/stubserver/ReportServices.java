/*
 * Part of the server replacement (see StubServer): the diagnosis reports the app shares.
 * YX_SM_DTC_SHARE, YX_SM_DATASTREAM_SHARE, YX_SM_ECU_INFOMATION_SHARE,
 * YX_SM_FREEZE_DATASTREAM_SHARE and YX_SM_DIAREPORT_SHARE each hand a report (REPORTINFO
 * {USERID, VEHICLE_SYSTEM, MENU_PATH} and the report's rows) of a known user; the server keeps it
 * under a new report id and answers RESULT, reportID and URL, the link it keeps the report under.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ReportServices {
    private final Store store;
    private final StubServer server;
    /** The reports taken, in order; a report's id is its index. */
    private final List<JsonObject> reports = new ArrayList<>();

    ReportServices(Store store, StubServer server) {
        this.store = store;
        this.server = server;
    }

    synchronized JsonObject share(String service, JsonObject req) {
        JsonElement info = req.get("REPORTINFO");
        JsonElement user = info != null && info.isJsonObject() ? info.getAsJsonObject().get("USERID") : null;
        if (user == null || user.isJsonNull() || store.byId(user.getAsString()) == null) {
            return result("YX_RP_USER_NOT_EXIST");
        }
        req.addProperty("SERVICE", service);
        reports.add(req);
        String id = String.valueOf(reports.size() - 1);
        JsonObject o = result("YX_RP_OK");
        o.addProperty("reportID", id);
        o.addProperty("URL", link(id));
        return o;
    }

    /** The link of a report id. */
    public String link(String reportId) {
        return "http://127.0.0.1:" + server.getPort() + "/report/" + reportId;
    }

    /** The report kept under a link, as the app sent it with its service; null for none. */
    public synchronized JsonObject report(String link) {
        for (int i = 0; i < reports.size(); i++) {
            if (link(String.valueOf(i)).equals(link)) {
                return reports.get(i);
            }
        }
        return null;
    }

    private static JsonObject result(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("RESULT", code);
        return o;
    }
}
