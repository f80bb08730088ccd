/*
 * Part of the server replacement (see StubServer): the anti-theft password service that
 * DataService.getAntiTheftPass posts to (DataService.antiTheftUrl; a test points it at PATH on
 * this server). The request is JSON={"REQUESTINFO":..,"VDIINFO":..,"PADINFO":..,
 * "PROTOCOLDATA":{the engine's fields}}; the answer is {"RESULT":"YX_RP_OK","DATAS":{"PASSWORD":..}}
 * for a VIN whose password the store holds, else YX_RP_REQ_PARAM_ERROR.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class AntiTheftServices {
    public static final String PATH = "/antitheft";

    private final Map<String, String> passwords = new HashMap<>();

    /** Holds the anti-theft password of the vehicle with this VIN. */
    public synchronized void password(String vin, String password) {
        passwords.put(vin, password);
    }

    synchronized JsonObject answer(String body) {
        JsonObject answer = new JsonObject();
        String password = null;
        if (body.startsWith("JSON=")) {
            JsonObject data = JsonParser.parseString(body.substring(5)).getAsJsonObject()
                    .getAsJsonObject("PROTOCOLDATA");
            password = data == null || !data.has("VIN") ? null : passwords.get(data.get("VIN").getAsString());
        }
        answer.addProperty("RESULT", password == null ? "YX_RP_REQ_PARAM_ERROR" : "YX_RP_OK");
        if (password != null) {
            JsonObject datas = new JsonObject();
            datas.addProperty("PASSWORD", password);
            answer.add("DATAS", datas);
        }
        Store.LOG.info("anti-theft password -> " + answer.get("RESULT").getAsString());
        return answer;
    }
}
