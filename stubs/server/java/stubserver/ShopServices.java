/*
 * Part of the server replacement (see StubServer): the pay and invoice services, which the app
 * posts to its pay host as the bare request JSON. No billing can be had here: an order stays
 * unpaid, and what paying unlocks stays locked, until a test pays it with pay().
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServices {
    /** The goods the app sells: "001", the diagnosis resources, and its price. */
    private static final String GOODS_ID = "001";
    private static final String PRICE = "99.00";
    /** What paying for the diagnosis resources unlocks: every bit of the diagnosis permission. */
    private static final long UNLOCKS = 0xFFFFFFFFL;
    /** WeChat's link for a native-pay order; the app shows it as a QR code. */
    private static final String PAY_LINK = "weixin://wxpay/bizpayurl?pr=";

    private final Store store;
    private final Object lock;
    /** The unpaid orders by ORDERID, each with its buyer. */
    private final Map<String, Store.User> orders = new LinkedHashMap<>();
    private final List<JsonObject> invoices = new ArrayList<>();
    private int nextOrder = 1;

    /** lock is the server's, which every service call holds. */
    ShopServices(Store store, Object lock) {
        this.store = store;
        this.lock = lock;
    }

    /**
     * YX_SM_QUERY_WXPAY: USERINFO.USERID, GOODSINFO {GOODSID, PAYMODE (0 QR code, 1 pay page)}.
     * Makes an unpaid order and answers RESULT, ORDERID, PAYMODE, PRICE and URL, the pay link.
     */
    JsonObject order(JsonObject req) {
        Store.User u = store.byId(str(obj(req, "USERINFO"), "USERID"));
        if (u == null) {
            return result("YX_RP_USER_ID_ERROR");
        }
        JsonObject goods = obj(req, "GOODSINFO");
        String payMode = str(goods, "PAYMODE");
        if (!GOODS_ID.equals(str(goods, "GOODSID")) || !("0".equals(payMode) || "1".equals(payMode))) {
            return result("YX_RP_REQ_PARAM_ERROR");
        }
        String orderId = String.format("WX%08d", nextOrder++);
        orders.put(orderId, u);
        JsonObject answer = result("YX_RP_OK");
        answer.addProperty("ORDERID", orderId);
        answer.addProperty("PAYMODE", payMode);
        answer.addProperty("PRICE", PRICE);
        answer.addProperty("URL", PAY_LINK + orderId);
        return answer;
    }

    /**
     * Pays an order, as WeChat would once its code is scanned and paid: the buyer gets what the
     * goods unlock. Only a test calls this.
     */
    public void pay(String orderId) {
        synchronized (lock) {
            Store.User u = orders.remove(orderId);
            if (u == null) {
                throw new IllegalArgumentException("no unpaid order " + orderId);
            }
            u.diagnosisPermission |= UNLOCKS;
        }
    }

    /**
     * YX_SM_INVOICE: USERINFO.USERID, INVOICEINFO {TYPE, TITLE, NUMBER, ADDRESS, PHONE, BANKACCOUNT,
     * BANKNAME}, CONSIGNEE {NAME, PHONE, ADDRESS}. RESULT "OK" once kept; "ERROR" for an unknown
     * user or a value missing: a special (专用) invoice also needs the company's address, phone and
     * bank.
     */
    JsonObject invoice(JsonObject req) {
        JsonObject info = obj(req, "INVOICEINFO");
        JsonObject consignee = obj(req, "CONSIGNEE");
        boolean complete = store.byId(str(obj(req, "USERINFO"), "USERID")) != null
                && has(info, "TYPE", "TITLE", "NUMBER") && has(consignee, "NAME", "PHONE", "ADDRESS");
        if (complete && str(info, "TYPE").contains("专用")) {
            complete = has(info, "ADDRESS", "PHONE", "BANKACCOUNT", "BANKNAME");
        }
        if (!complete) {
            return result("ERROR");
        }
        invoices.add(req);
        return result("OK");
    }

    /** The invoice requests kept for this user, as sent. */
    public List<JsonObject> invoices(String userId) {
        synchronized (lock) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject req : invoices) {
                if (userId.equals(str(obj(req, "USERINFO"), "USERID"))) {
                    found.add(req.deepCopy());
                }
            }
            return found;
        }
    }

    private static boolean has(JsonObject o, String... keys) {
        for (String key : keys) {
            if (str(o, key) == null) {
                return false;
            }
        }
        return true;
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
