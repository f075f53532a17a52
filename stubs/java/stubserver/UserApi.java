// Replacement for the app's backend server: accounts, profile, messages and the user's own lists (user/user/).
package stubserver;

import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import static stubserver.Store.empty;
import static stubserver.Store.ok;
import static stubserver.Store.s;

class UserApi {

    private static final String[] AUTH_FIELDS = {"isExistQQAuth", "isExistWeixinAuth", "isExistWeiboAuth"};
    private final Store st;
    private final Random random = new Random();

    UserApi(Store store) {
        st = store;
    }

    void register(Map<String, Function<JsonObject, JsonObject>> r) {
        String p = "user/user/";
        r.put(p + "sendValidateCode", this::sendValidateCode);
        r.put(p + "register", this::register);
        r.put(p + "login", this::login);
        r.put(p + "quickLogin", this::quickLogin);
        r.put(p + "authLogin", this::authLogin);
        r.put(p + "setPassword", this::setPassword);
        r.put(p + "resetPassword", this::resetPassword);
        r.put(p + "bindMobile", this::bindMobile);
        r.put(p + "queryInfo", this::queryInfo);
        r.put(p + "saveInfo", this::saveInfo);
        r.put(p + "setPush", this::setPush);
        r.put(p + "unReadMessage", this::unReadMessage);
        r.put(p + "messageList", this::messageList);
        r.put(p + "deleteMessage", this::deleteMessage);
        r.put(p + "myCollection", this::myCollection);
        r.put(p + "worksList", this::worksList);
        r.put(p + "invitationList", this::invitationList);
        r.put(p + "draftBox", this::draftBox);
        r.put(p + "deleteDraft", this::deleteDraft);
        r.put(p + "recipeList", this::recipeList);
        r.put(p + "loginOut", this::loginOut);
    }

    private JsonObject byAccount(String account) {
        if (empty(account)) {
            return null;
        }
        for (JsonObject u : st.all("users")) {
            if (account.equals(s(u, "account")) || account.equals(s(u, "mobile")) || account.equals(s(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    private void checkCode(JsonObject req) {
        String code = st.codes.get(s(req, "account"));
        if (code == null || !code.equals(s(req, "validateCode"))) {
            throw new Store.Fail("验证码错误");
        }
        st.codes.remove(s(req, "account"));
    }

    private JsonObject newUser(String account) {
        JsonObject u = new JsonObject();
        String id = st.newId();
        u.addProperty("userId", id);
        u.addProperty("account", account);
        if (account != null && account.contains("@")) {
            u.addProperty("email", account);
        } else if (account != null) {
            u.addProperty("mobile", account);
        }
        u.addProperty("nickname", "厨友" + id);
        u.addProperty("headImage", "");
        u.addProperty("sex", "0");
        u.addProperty("signature", "");
        u.addProperty("commentPushStatus", "1");
        u.addProperty("officialPushStatus", "1");
        u.add("auths", new JsonObject());
        st.table("users").add(u);
        return u;
    }

    /** The profile as UserEntity reads it, with its counts; viewerId decides whether unpublished recipes count. */
    JsonObject profile(JsonObject u, String viewerId) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"userId", "account", "nickname", "headImage", "sex", "signature", "areaCode", "areaCodeName",
                "commentPushStatus", "officialPushStatus"}) {
            o.addProperty(k, empty(s(u, k)) ? "" : s(u, k));
        }
        String id = s(u, "userId");
        boolean own = id.equals(viewerId);
        o.addProperty("isBindMobile", empty(s(u, "mobile")) ? "0" : "1");
        o.addProperty("isExistPassword", empty(s(u, "password")) ? "0" : "1");
        JsonObject auths = u.getAsJsonObject("auths");
        for (int i = 0; i < AUTH_FIELDS.length; i++) {
            o.addProperty(AUTH_FIELDS[i], auths.has(String.valueOf((i + 1) * 10)) ? "1" : "0");
        }
        int recipes = 0;
        for (JsonObject r : st.where("recipes", "userId", id)) {
            if (own || "5".equals(s(r, "audit"))) {
                recipes++;
            }
        }
        o.addProperty("totalRecipe", String.valueOf(recipes));
        o.addProperty("totalProduction", String.valueOf(st.where("productions", "userId", id).size()));
        o.addProperty("totalInvitation", String.valueOf(st.where("posts", "userId", id).size()));
        o.addProperty("totalDrafts", String.valueOf(st.where("drafts", "userId", id).size()));
        return o;
    }

    private JsonObject loggedIn(JsonObject u) {
        String token = st.issueToken(u);
        JsonObject o = profile(u, s(u, "userId"));
        o.addProperty("accessToken", token);
        return ok(o);
    }

    /** account, type (10 mobile, 20 email), codeType (10 register, 20 reset password, 30 quick login, 40 bind mobile). */
    JsonObject sendValidateCode(JsonObject req) {
        String account = s(req, "account");
        String type = s(req, "type");
        String codeType = s(req, "codeType");
        boolean email = "20".equals(type) || (type == null && account != null && account.contains("@"));
        if (empty(account) || (email ? !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !account.matches("\\+?\\d{5,15}"))) {
            throw new Store.Fail("账号格式错误");
        }
        JsonObject u = byAccount(account);
        if ("10".equals(codeType) && u != null) {
            throw new Store.Fail("该账号已注册");
        }
        if ("20".equals(codeType) && u == null) {
            throw new Store.Fail("该账号未注册");
        }
        if ("40".equals(codeType) && u != null) {
            throw new Store.Fail("该手机号已被绑定");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        st.codes.put(account, code);
        StubServer.log("validate code for " + account + ": " + code);
        return ok();
    }

    /** account, validateCode, password (MD5), language. */
    JsonObject register(JsonObject req) {
        if (byAccount(s(req, "account")) != null) {
            throw new Store.Fail("该账号已注册");
        }
        if (empty(s(req, "password"))) {
            throw new Store.Fail("请输入密码");
        }
        checkCode(req);
        newUser(s(req, "account")).addProperty("password", s(req, "password"));
        return ok();
    }

    /** account, password (MD5), mobileToken. */
    JsonObject login(JsonObject req) {
        JsonObject u = byAccount(s(req, "account"));
        if (u == null) {
            throw new Store.Fail("账号不存在");
        }
        if (empty(s(u, "password")) || !s(u, "password").equalsIgnoreCase(String.valueOf(s(req, "password")))) {
            throw new Store.Fail("密码错误");
        }
        u.addProperty("mobileToken", s(req, "mobileToken"));
        return loggedIn(u);
    }

    /** account, validateCode, language, mobileToken; a new account is created on first use. */
    JsonObject quickLogin(JsonObject req) {
        checkCode(req);
        JsonObject u = byAccount(s(req, "account"));
        if (u == null) {
            u = newUser(s(req, "account"));
        }
        u.addProperty("mobileToken", s(req, "mobileToken"));
        return loggedIn(u);
    }

    /** authPlatform (10 QQ, 20 WeChat, 30 Weibo), authUserId, nickname, headImage; with userId it binds, without it logs in. */
    JsonObject authLogin(JsonObject req) {
        String platform = s(req, "authPlatform");
        String authUserId = s(req, "authUserId");
        if (empty(platform) || empty(authUserId)) {
            throw new Store.Fail("授权信息不完整");
        }
        JsonObject owner = null;
        for (JsonObject u : st.all("users")) {
            if (authUserId.equals(s(u.getAsJsonObject("auths"), platform))) {
                owner = u;
            }
        }
        if (!empty(s(req, "userId"))) {
            JsonObject me = st.me(req);
            if (owner != null && owner != me) {
                throw new Store.Fail("该第三方账号已绑定其他用户");
            }
            me.getAsJsonObject("auths").addProperty(platform, authUserId);
            return ok(profile(me, s(me, "userId")));
        }
        if (owner == null) {
            owner = newUser(null);
            owner.addProperty("account", "");
            owner.addProperty("nickname", empty(s(req, "nickname")) ? s(owner, "nickname") : s(req, "nickname"));
            owner.addProperty("headImage", empty(s(req, "headImage")) ? "" : s(req, "headImage"));
            owner.getAsJsonObject("auths").addProperty(platform, authUserId);
        }
        owner.addProperty("mobileToken", s(req, "mobileToken"));
        return loggedIn(owner);
    }

    JsonObject setPassword(JsonObject req) {
        JsonObject u = st.me(req);
        if (empty(s(req, "password"))) {
            throw new Store.Fail("请输入密码");
        }
        u.addProperty("password", s(req, "password"));
        return ok();
    }

    /** account, validateCode, resetPassword (MD5). */
    JsonObject resetPassword(JsonObject req) {
        JsonObject u = byAccount(s(req, "account"));
        if (u == null) {
            throw new Store.Fail("该账号未注册");
        }
        if (empty(s(req, "resetPassword"))) {
            throw new Store.Fail("请输入密码");
        }
        checkCode(req);
        u.addProperty("password", s(req, "resetPassword"));
        return ok();
    }

    /** userId, accessToken, account (the mobile), validateCode. */
    JsonObject bindMobile(JsonObject req) {
        JsonObject u = st.me(req);
        JsonObject other = byAccount(s(req, "account"));
        if (other != null && other != u) {
            throw new Store.Fail("该手机号已被绑定");
        }
        checkCode(req);
        u.addProperty("mobile", s(req, "account"));
        if (empty(s(u, "account"))) {
            u.addProperty("account", s(req, "account"));
        }
        return ok();
    }

    /** userId (whose profile), currentUserId (who asks). */
    JsonObject queryInfo(JsonObject req) {
        JsonObject u = st.user(s(req, "userId"));
        if (u == null) {
            throw new Store.Fail("用户不存在");
        }
        return ok(profile(u, s(req, "currentUserId")));
    }

    /** headImage, nickname, sex, areaCode, signature, [account]. */
    JsonObject saveInfo(JsonObject req) {
        JsonObject u = st.me(req);
        if (req.has("nickname") && empty(s(req, "nickname"))) {
            throw new Store.Fail("昵称不能为空");
        }
        String account = s(req, "account");
        if (!empty(account) && !account.equals(s(u, "account"))) {
            if (byAccount(account) != null) {
                throw new Store.Fail("该账号已存在");
            }
            u.addProperty("account", account);
        }
        for (String k : new String[]{"headImage", "nickname", "sex", "areaCode", "signature"}) {
            if (s(req, k) != null) {
                u.addProperty(k, s(req, k));
            }
        }
        if (s(req, "areaCode") != null) {
            u.addProperty("areaCodeName", areaName(s(req, "areaCode")));
        }
        return ok();
    }

    /**
     * The name of an area of the app's list (src/main/assets/area.xml) as its area screen gives it: the country, then
     * the province and the city, tab-separated, the province alone where the city has its name.
     */
    private static String areaName(String code) {
        if (empty(code)) {
            return "";
        }
        try {
            NodeList countries = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File("src/main/assets/area.xml")).getElementsByTagName("country");
            for (int i = 0; i < countries.getLength(); i++) {
                Element country = (Element) countries.item(i);
                if (code.equals(country.getAttribute("code"))) {
                    return country.getAttribute("name");
                }
                NodeList cities = country.getElementsByTagName("city");
                for (int j = 0; j < cities.getLength(); j++) {
                    Element city = (Element) cities.item(j);
                    if (code.equals(city.getAttribute("code"))) {
                        String province = ((Element) city.getParentNode()).getAttribute("name");
                        String name = city.getAttribute("name");
                        return country.getAttribute("name") + "\t" + (province.equals(name) ? province : province + "\t" + name);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("area list unreadable", e);
        }
        throw new Store.Fail("地区不存在");
    }

    /** commentPushStatus and/or officialPushStatus. */
    JsonObject setPush(JsonObject req) {
        JsonObject u = st.me(req);
        for (String k : new String[]{"commentPushStatus", "officialPushStatus"}) {
            if (s(req, k) != null) {
                u.addProperty(k, s(req, k));
            }
        }
        return ok();
    }

    JsonObject unReadMessage(JsonObject req) {
        JsonObject u = st.me(req);
        int n = 0;
        for (JsonObject m : st.where("messages", "userId", s(u, "userId"))) {
            if (!m.get("isRead").getAsBoolean()) {
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("unReadNum", String.valueOf(n));
        return ok(o);
    }

    /** The user's messages, newest first; listing marks them read. */
    JsonObject messageList(JsonObject req) {
        JsonObject u = st.me(req);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> mine = st.where("messages", "userId", s(u, "userId"));
        mine.sort(Store.newest());
        for (JsonObject m : mine) {
            JsonObject row = m.deepCopy();
            if (!empty(s(m, "replyUser"))) {
                st.author(row, s(m, "replyUser"));
                row.addProperty("userId", s(m, "userId"));
            }
            if (!empty(s(m, "recipeId"))) {
                row.addProperty("isFavorite", RecipeApi.favorite(st, s(m, "recipeId"), s(u, "userId")));
            }
            rows.add(row);
            m.addProperty("isRead", true);
        }
        return Store.page(req, rows, 10);
    }

    JsonObject deleteMessage(JsonObject req) {
        JsonObject u = st.me(req);
        JsonObject m = st.find("messages", "messageId", s(req, "messageId"));
        if (m == null || !s(u, "userId").equals(s(m, "userId"))) {
            throw new Store.Fail("消息不存在");
        }
        st.remove("messages", m);
        return ok();
    }

    /** The user's favourite recipes as CollectEntity rows. */
    JsonObject myCollection(JsonObject req) {
        JsonObject u = st.me(req);
        List<JsonObject> favs = st.where("favorites", "userId", s(u, "userId"));
        favs.sort(Store.newest());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : favs) {
            JsonObject r = st.find("recipes", "recipeId", s(f, "recipeId"));
            if (r != null) {
                JsonObject row = RecipeApi.card(st, r, s(u, "userId"));
                row.addProperty("favoriteId", s(f, "favoriteId"));
                rows.add(row);
            }
        }
        return Store.page(req, rows, 10);
    }

    private String owner(JsonObject req) {
        String id = empty(s(req, "byUserId")) ? s(req, "userId") : s(req, "byUserId");
        if (st.user(id) == null) {
            throw new Store.Fail("用户不存在");
        }
        return id;
    }

    /** byUserId (or userId): that user's works. */
    JsonObject worksList(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> works = st.where("productions", "userId", owner(req));
        works.sort(Store.newest());
        for (JsonObject w : works) {
            rows.add(RecipeApi.production(st, w, s(req, "userId")));
        }
        return Store.page(req, rows, 20);
    }

    /** byUserId (or userId): that user's posts. */
    JsonObject invitationList(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> posts = st.where("posts", "userId", owner(req));
        posts.sort(Store.newest());
        for (JsonObject p : posts) {
            rows.add(CircleApi.post(st, p));
        }
        return Store.page(req, rows, 20);
    }

    JsonObject draftBox(JsonObject req) {
        JsonObject u = st.me(req);
        List<JsonObject> drafts = st.where("drafts", "userId", s(u, "userId"));
        drafts.sort(Store.newest());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : drafts) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"draftId", "userId", "type", "title", "content", "image", "createTime", "stepStatus", "invitationCategoryCode"}) {
                row.addProperty(k, empty(s(d, k)) ? "" : s(d, k));
            }
            rows.add(row);
        }
        return Store.page(req, rows, 10);
    }

    JsonObject deleteDraft(JsonObject req) {
        JsonObject u = st.me(req);
        JsonObject d = st.find("drafts", "draftId", s(req, "draftId"));
        if (d == null || !s(u, "userId").equals(s(d, "userId"))) {
            throw new Store.Fail("草稿不存在");
        }
        st.remove("drafts", d);
        return ok();
    }

    /** [userId]: that user's recipes, else every published recipe. */
    JsonObject recipeList(JsonObject req) {
        String userId = s(req, "userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : st.all("recipes")) {
            if (empty(userId) ? "5".equals(s(r, "audit")) : userId.equals(s(r, "userId"))) {
                rows.add(RecipeApi.card(st, r, userId));
            }
        }
        return Store.page(req, rows, 15);
    }

    JsonObject loginOut(JsonObject req) {
        JsonObject u = st.user(s(req, "userId"));
        if (u == null) {
            throw new Store.Fail("用户不存在");
        }
        u.remove("accessToken");
        return ok();
    }
}
