// Replacement for the app's backend server: uploads, report files, dictionaries, feedback, firmware check and app update.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubserver.Store.Fail;
import static stubserver.Store.empty;
import static stubserver.Store.ok;
import static stubserver.Store.s;

class Upload {

    private final Store st;

    Upload(Store store) {
        st = store;
    }

    void register(Map<String, Function<JsonObject, JsonObject>> r) {
        r.put("upload/uploadImg", this::uploadImg);
        r.put("upload/report", this::report);
        r.put("upload/searchDict", this::searchDict);
        r.put("feedback/feedback/feedback", this::feedback);
        r.put("user/user/uploadVersion", this::uploadVersion);
    }

    /** accessToken, base64, suffix: stores the image and gives its path relative to /images/. */
    JsonObject uploadImg(JsonObject req) {
        if (st.byToken(s(req, "accessToken")) == null) {
            throw new Fail("请先登录");
        }
        if (empty(s(req, "base64"))) {
            throw new Fail("图片为空");
        }
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(s(req, "base64").replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            throw new Fail("图片格式错误");
        }
        String suffix = empty(s(req, "suffix")) ? "jpg" : s(req, "suffix");
        String path = "upload/" + st.newId() + "." + suffix;
        st.files.put(path, data);
        JsonObject o = new JsonObject();
        o.addProperty("imagePath", path);
        return ok(o);
    }

    /** Multipart files (the app's log files); each is stored under report/. */
    JsonObject report(JsonObject req) {
        JsonArray files = req.has("files") ? req.getAsJsonArray("files") : new JsonArray();
        if (files.size() == 0) {
            throw new Fail("没有文件");
        }
        return ok();
    }

    static JsonArray multipart(Store st, String contentType, byte[] body) {
        JsonArray out = new JsonArray();
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String name = headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
            if (name.equals(headers)) {
                continue;
            }
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String path = "report/" + st.newId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            st.files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
            StubServer.log("report file " + path + " (" + content.length() + " bytes)");
            out.add(path);
        }
        return out;
    }

    /** dictMapCd ("problemType", "agreement"), local: rows of code/name. */
    JsonObject searchDict(JsonObject req) {
        JsonObject languages = st.seed.getAsJsonObject("dicts");
        String local = empty(s(req, "local")) ? "ZH" : s(req, "local");
        if (!languages.has(local)) {
            throw new Fail("语言不存在");
        }
        JsonObject dicts = languages.getAsJsonObject(local);
        String cd = s(req, "dictMapCd");
        if (cd == null || !dicts.has(cd)) {
            throw new Fail("字典不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < dicts.getAsJsonArray(cd).size(); i++) {
            rows.add(dicts.getAsJsonArray(cd).get(i).getAsJsonObject());
        }
        return Store.rows(rows);
    }

    /** content, type (1 feedback, 2.. report of an object), [userId, accessToken, objectId, problemType]. */
    JsonObject feedback(JsonObject req) {
        if (req.has("accessToken") || req.has("objectId")) {
            st.me(req);
        }
        if (empty(s(req, "content"))) {
            throw new Fail("内容不能为空");
        }
        JsonObject f = req.deepCopy();
        f.remove("accessToken");
        f.addProperty("feedbackId", st.newId());
        f.addProperty("createTime", Store.now());
        st.feedback.add(f);
        return ok();
    }

    /** ssid, version of the scale's firmware: compareResult 1001 newer firmware, 1000 unknown version, 1002 up to date. */
    JsonObject uploadVersion(JsonObject req) {
        if (empty(s(req, "ssid"))) {
            throw new Fail("设备号为空");
        }
        JsonObject fw = st.seed.getAsJsonObject("firmware");
        String latest = s(fw, "version");
        String sent = s(req, "version");
        String result;
        if (empty(sent)) {
            result = "1001";
        } else if (!sent.matches("\\d+")) {
            result = "1000";
        } else {
            result = Long.parseLong(sent) < Long.parseLong(latest) ? "1001" : "1002";
        }
        JsonObject o = new JsonObject();
        o.addProperty("ssid", s(req, "ssid"));
        o.addProperty("version", latest);
        o.addProperty("compareResult", result);
        return ok(o);
    }

    /** The update file, in the form service/UpDateVersionUtil reads. */
    static String updateFile(Store st, String baseUrl) {
        JsonObject u = st.seed.getAsJsonObject("update");
        JsonObject android = new JsonObject();
        android.addProperty("versionCode", u.get("versionCode").getAsInt());
        android.addProperty("versionName", s(u, "versionName"));
        android.addProperty("update_content", s(u, "update_content"));
        android.addProperty("download_url", baseUrl + "images/" + s(u, "file"));
        JsonObject o = new JsonObject();
        o.add("android", android);
        return o.toString();
    }
}
