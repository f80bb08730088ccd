/*
 * Part of the server replacement (see StubServer): the diagnosis reports the app shares.
 * YX_SM_DTC_SHARE, YX_SM_DATASTREAM_SHARE, YX_SM_ECU_INFOMATION_SHARE and
 * YX_SM_FREEZE_DATASTREAM_SHARE each hand a report (REPORTINFO {USERID, VEHICLE_SYSTEM, MENU_PATH}
 * and the report's rows) of a known user; YX_SM_DIAREPORT_SHARE hands the printed diagnosis report,
 * which names its service station (AGENTINFO) instead of a user. The server keeps each under a new
 * report id and answers RESULT, reportID and URL, the link it keeps the report under.
 * It also stands in for the partner that the printed report's link is announced to (NOTICE_PATH,
 * PrintDiaReportActivity.reportNoticeUrl): {reportID, VIN, cartype, reporturl, createtime}, taken
 * (res 1) when it names a kept print report by its id, link and VIN, else refused (res 0).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ReportServices {
    static final String NOTICE_PATH = "/xs-wechat-web/report/testing";

    private final Store store;
    private final StubServer server;
    /** The reports taken, in order; a report's id is its index. */
    private final List<JsonObject> reports = new ArrayList<>();
    /** The partner notices taken, in order. */
    public final List<JsonObject> notices = new ArrayList<>();

    ReportServices(Store store, StubServer server) {
        this.store = store;
        this.server = server;
    }

    synchronized JsonObject share(String service, JsonObject req) {
        if (!"YX_SM_DIAREPORT_SHARE".equals(service)) {
            JsonElement info = req.get("REPORTINFO");
            JsonElement user = info != null && info.isJsonObject() ? info.getAsJsonObject().get("USERID") : null;
            if (user == null || user.isJsonNull() || store.byId(user.getAsString()) == null) {
                return result("YX_RP_USER_NOT_EXIST");
            }
        }
        req.addProperty("SERVICE", service);
        reports.add(req);
        String id = String.valueOf(reports.size() - 1);
        JsonObject o = result("YX_RP_OK");
        o.addProperty("reportID", id);
        o.addProperty("URL", link(id));
        return o;
    }

    /** The partner's answer to a report notice. */
    synchronized JsonObject notice(String body) {
        JsonObject n = JsonParser.parseString(body).getAsJsonObject();
        String id = n.has("reportID") ? n.get("reportID").getAsString() : "";
        JsonObject kept = report(link(id));
        boolean known = kept != null && "YX_SM_DIAREPORT_SHARE".equals(kept.get("SERVICE").getAsString())
                && link(id).equals(n.has("reporturl") ? n.get("reporturl").getAsString() : null)
                && kept.getAsJsonObject("BASEINFO").get("VIN").getAsString()
                        .equals(n.has("VIN") ? n.get("VIN").getAsString() : null);
        JsonObject o = new JsonObject();
        o.addProperty("res", known ? 1 : 0);
        o.addProperty("remark", known ? "report " + id + " taken" : "no such report");
        o.addProperty("createtime", Store.now());
        if (known) {
            notices.add(n);
        }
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
