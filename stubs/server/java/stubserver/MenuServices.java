/*
 * Part of the server replacement (see StubServer): the diagnosis menus a user may bind to the
 * account. YX_SM_GET_MENU (USERINFO.USERID, MENUINFO.MENUID, "0" for the top) answers the menus
 * under MENUID as a tree of MENURESINFOS {ID, PATH, CAPTION, ISBUY, MENURESINFOS}; a
 * menu is bought (ISBUY "1") when the user's vehicle permissions hold its ID. YX_SM_BIND_MENU binds
 * a bought menu and answers it as MENURESINFOS [{ID, PATH}]; YX_SM_UNBIND_MENU drops the binding.
 * The bindings are the user's menus (Store.User.menus), as log-in answers them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MenuServices {
    private static final class Menu {
        String id, caption, path;
        final List<Menu> children = new ArrayList<>();
    }

    private final Store store;
    private final Menu root = new Menu();

    MenuServices(Store store) {
        this.store = store;
        root.id = "0";
    }

    /** Puts a menu (ID, caption, PATH; null PATH for a folder) under the menu parentId, "0" for the top. */
    public synchronized void addMenu(String parentId, String id, String caption, String path) {
        Menu m = new Menu();
        m.id = id;
        m.caption = caption;
        m.path = path;
        find(root, parentId).children.add(m);
    }

    /** The IDs of the menus bound to the user with this login name. */
    public synchronized List<String> bound(String loginName) {
        List<String> ids = new ArrayList<>();
        for (String[] m : store.byLoginName(loginName).menus) {
            ids.add(m[0]);
        }
        return ids;
    }

    synchronized JsonObject serve(String service, JsonObject req) {
        Store.User u = store.byId(text(req.getAsJsonObject("USERINFO"), "USERID"));
        if (u == null) {
            return result("YX_RP_USER_INFO_NOT_EXIST");
        }
        Menu menu = find(root, text(req.getAsJsonObject("MENUINFO"), "MENUID"));
        if (menu == null) {
            return result("YX_RP_REQ_PARAM_ERROR");
        }
        String[] binding = null;
        for (String[] m : u.menus) {
            if (m[0].equals(menu.id)) {
                binding = m;
            }
        }
        if (service.equals("YX_SM_GET_MENU")) {
            JsonObject answer = result("YX_RP_OK");
            answer.add("MENURESINFOS", tree(u, menu.children));
            return answer;
        }
        if (service.equals("YX_SM_UNBIND_MENU")) {
            return result(binding != null && u.menus.remove(binding) ? "YX_RP_OK" : "YX_RP_BIND_INFO_NOT_EXIST");
        }
        if (menu.path == null || !u.vehiclePermissions.contains(menu.id)) {
            return result("YX_RP_BIND_FAIL");
        }
        JsonObject answer = result(binding != null ? "YX_RP_USER_HAVE_BIND_THIS_MENU" : "YX_RP_OK");
        if (binding == null) {
            u.menus.add(new String[] {menu.id, menu.path});
        }
        JsonObject bound = new JsonObject();
        bound.addProperty("ID", menu.id);
        bound.addProperty("PATH", menu.path);
        JsonArray list = new JsonArray();
        list.add(bound);
        answer.add("MENURESINFOS", list);
        return answer;
    }

    private JsonArray tree(Store.User u, List<Menu> menus) {
        JsonArray list = new JsonArray();
        for (Menu m : menus) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", m.id);
            o.addProperty("PATH", m.path);
            o.addProperty("CAPTION", m.caption);
            o.addProperty("ISBUY", u.vehiclePermissions.contains(m.id) ? "1" : "0");
            o.add("MENURESINFOS", tree(u, m.children));
            list.add(o);
        }
        return list;
    }

    private static Menu find(Menu from, String id) {
        if (from.id.equals(id)) {
            return from;
        }
        for (Menu m : from.children) {
            Menu found = find(m, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o == null || !o.has(key) ? null : o.get(key).getAsString();
    }

    private static JsonObject result(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("RESULT", code);
        return o;
    }
}
