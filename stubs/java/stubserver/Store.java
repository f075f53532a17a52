// Replacement for the app's backend server: the in-memory data and the helpers every area uses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Store {

    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    final JsonObject seed;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    private int nextId = 20000;

    Store() {
        seed = new JsonParser().parse(new InputStreamReader(Store.class.getResourceAsStream("/stubserver/seed.json"),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    JsonArray table(String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        return seed.getAsJsonArray(name);
    }

    List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(table)) {
            if (value != null && value.equals(s(o, key))) {
                list.add(o);
            }
        }
        return list;
    }

    JsonObject find(String table, String key, String value) {
        List<JsonObject> list = where(table, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    JsonObject get(String table, String key, String value, String failMsg) {
        JsonObject o = find(table, key, value);
        if (o == null) {
            throw new Fail(failMsg);
        }
        return o;
    }

    void remove(String table, JsonObject o) {
        table(table).remove(o);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static int i(JsonObject o, String key, int def) {
        try {
            return (int) Double.parseDouble(s(o, key));
        } catch (Exception e) {
            return def;
        }
    }

    static List<String> list(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull() && !empty(x.getAsString())) {
                    list.add(x.getAsString());
                }
            }
        } else if (!empty(s(o, key))) {
            for (String x : s(o, key).split(",")) {
                if (!empty(x)) {
                    list.add(x.trim());
                }
            }
        }
        return list;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("msg", "ok");
        return o;
    }

    static JsonObject ok(JsonObject fields) {
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    static JsonObject rows(List<JsonObject> items) {
        JsonObject o = ok();
        JsonArray a = new JsonArray();
        for (JsonObject x : items) {
            a.add(x);
        }
        o.add("rows", a);
        return o;
    }

    /** One page (currentPage from 1, pageSize) of the items as the reply rows. */
    static JsonObject page(JsonObject req, List<JsonObject> items, int defSize) {
        int size = Math.max(1, i(req, "pageSize", defSize));
        int from = (Math.max(1, i(req, "currentPage", 1)) - 1) * size;
        return rows(from >= items.size() ? new ArrayList<JsonObject>() : items.subList(from, Math.min(items.size(), from + size)));
    }

    static Comparator<JsonObject> newest() {
        return (a, b) -> String.valueOf(s(b, "createTime")).compareTo(String.valueOf(s(a, "createTime")));
    }

    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(new JsonPrimitive(v));
        }
        return a;
    }

    // ---- users and auth

    JsonObject user(String userId) {
        return find("users", "userId", userId);
    }

    /** The calling user: userId must exist and a sent accessToken must be the one issued at login. */
    JsonObject me(JsonObject req) {
        JsonObject u = user(s(req, "userId"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        String token = s(req, "accessToken");
        if (token != null && !token.equals(s(u, "accessToken"))) {
            throw new Fail("登录已失效，请重新登录");
        }
        return u;
    }

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("accessToken", token);
        return token;
    }

    JsonObject byToken(String token) {
        return empty(token) ? null : find("users", "accessToken", token);
    }

    /** Author fields (nickname, headImage, account) of a user copied into a row. */
    void author(JsonObject row, String userId) {
        JsonObject u = user(userId);
        row.addProperty("userId", userId);
        row.addProperty("nickname", u == null ? "" : s(u, "nickname"));
        row.addProperty("headImage", u == null ? "" : s(u, "headImage"));
        row.addProperty("account", u == null ? "" : s(u, "account"));
    }

    void message(String toUserId, String fromUserId, int type, String title, String content, JsonObject extra) {
        if (toUserId == null || toUserId.equals(fromUserId)) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("messageId", newId());
        m.addProperty("userId", toUserId);
        m.addProperty("messageType", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("createTime", now());
        m.addProperty("replyUser", fromUserId);
        m.addProperty("isRead", false);
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            m.add(e.getKey(), e.getValue());
        }
        table("messages").add(m);
    }

    boolean praised(String type, String objectId, String userId) {
        for (JsonObject p : where("praises", "objectId", objectId)) {
            if (type.equals(s(p, "type")) && userId != null && userId.equals(s(p, "userId"))) {
                return true;
            }
        }
        return false;
    }

    int praiseCount(String type, String objectId) {
        int n = 0;
        for (JsonObject p : where("praises", "objectId", objectId)) {
            if (type.equals(s(p, "type"))) {
                n++;
            }
        }
        return n;
    }
}
