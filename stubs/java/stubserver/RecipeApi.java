// Replacement for the app's backend server: recipes, categories, search, guestbook, works, specials (recipe/recipe/).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubserver.Store.empty;
import static stubserver.Store.i;
import static stubserver.Store.list;
import static stubserver.Store.ok;
import static stubserver.Store.s;

class RecipeApi {

    private final Store st;

    RecipeApi(Store store) {
        st = store;
    }

    void register(Map<String, Function<JsonObject, JsonObject>> r) {
        String p = "recipe/recipe/";
        r.put(p + "listIndexInfo", this::listIndexInfo);
        r.put(p + "listHotRecipeInfo", this::listHotRecipeInfo);
        r.put(p + "listSpecialInfo", this::listSpecialInfo);
        r.put(p + "specialInfo", this::specialInfo);
        r.put(p + "recipeInfo", this::recipeInfo);
        r.put(p + "recipeSetoutInfo", this::recipeSetoutInfo);
        r.put(p + "recipeStepInfo", this::recipeStepInfo);
        r.put(p + "listCategoryInfo", this::listCategoryInfo);
        r.put(p + "categoryList", req -> Store.rows(st.all("sections")));
        r.put(p + "conditonFilter", this::conditonFilter);
        r.put(p + "searchRecipeInfo", this::searchRecipeInfo);
        r.put(p + "saveFavoriteInfo", this::saveFavoriteInfo);
        r.put(p + "addPraiseInfo", this::addPraiseInfo);
        r.put(p + "addRecipeGradeInfo", this::addRecipeGradeInfo);
        r.put(p + "listGuestbookInfo", this::listGuestbookInfo);
        r.put(p + "addGuestbookInfo", this::addGuestbookInfo);
        r.put(p + "listProductionInfo", this::listProductionInfo);
        r.put(p + "productionInfo", this::productionInfo);
        r.put(p + "addProductionInfo", this::addProductionInfo);
        r.put(p + "delProduction", this::delProduction);
        r.put(p + "createRecipe", this::createRecipe);
        r.put(p + "draftBoxDetail", this::draftBoxDetail);
        r.put(p + "delInvitation", this::delInvitation);
    }

    // ---- shared row builders

    static String favorite(Store st, String recipeId, String userId) {
        for (JsonObject f : st.where("favorites", "recipeId", recipeId)) {
            if (userId != null && userId.equals(s(f, "userId"))) {
                return "1";
            }
        }
        return "2";
    }

    static double grade(Store st, String recipeId) {
        List<JsonObject> grades = st.where("grades", "recipeId", recipeId);
        double sum = 0;
        for (JsonObject g : grades) {
            sum += g.get("grade").getAsDouble();
        }
        return grades.isEmpty() ? 0 : Math.round(sum * 10 / grades.size()) / 10.0;
    }

    static String firstImage(String images) {
        return empty(images) ? "" : images.split(",")[0];
    }

    private static JsonObject named(JsonArray items, String code) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String makeTime(Store st, JsonObject r) {
        int minutes = i(r, "totalTime", 0);
        for (JsonElement e : st.seed.getAsJsonArray("makeTimes")) {
            JsonObject t = e.getAsJsonObject();
            if (minutes >= t.get("min").getAsInt() && minutes <= t.get("max").getAsInt()) {
                return s(t, "code");
            }
        }
        return "";
    }

    /** The group code of a category code (itself when it is a group). */
    static String group(Store st, String code) {
        for (JsonElement g : st.seed.getAsJsonArray("categories")) {
            if (s(g.getAsJsonObject(), "code").equals(code)) {
                return code;
            }
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("childrenList")) {
                if (s(c.getAsJsonObject(), "code").equals(code)) {
                    return s(g.getAsJsonObject(), "code");
                }
            }
        }
        return "";
    }

    static String categoryName(Store st, String code) {
        for (JsonElement g : st.seed.getAsJsonArray("categories")) {
            JsonObject n = named(g.getAsJsonObject().getAsJsonArray("childrenList"), code);
            if (n != null) {
                return s(n, "name");
            }
            if (s(g.getAsJsonObject(), "code").equals(code)) {
                return s(g.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** A recipe as the list beans read it (RecipesEntity, RecipesTableEntity, CollectEntity, MyRecipesEntity). */
    static JsonObject card(Store st, JsonObject r, String viewerId) {
        String id = s(r, "recipeId");
        JsonObject o = new JsonObject();
        o.addProperty("recipeId", r.get("recipeId").getAsInt());
        o.addProperty("objectId", id);
        o.addProperty("title", s(r, "title"));
        o.addProperty("content", s(r, "content"));
        o.addProperty("image", firstImage(s(r, "image")));
        o.addProperty("grade", grade(st, id));
        o.addProperty("totalProduction", st.where("productions", "recipeId", id).size());
        o.addProperty("totalFavorite", st.where("favorites", "recipeId", id).size());
        o.addProperty("totalPageView", i(r, "totalPageView", 0));
        o.addProperty("totalTime", s(r, "totalTime"));
        o.addProperty("difficulty", s(r, "difficulty"));
        JsonObject d = named(st.seed.getAsJsonArray("difficulties"), s(r, "difficulty"));
        o.addProperty("difficultyName", d == null ? "" : s(d, "name"));
        o.addProperty("categoryCode", s(r, "categoryCode"));
        o.addProperty("categoryName", categoryName(st, s(r, "categoryCode")));
        o.addProperty("isFavorite", favorite(st, id, viewerId));
        o.addProperty("audit", s(r, "audit"));
        o.addProperty("createTime", s(r, "createTime"));
        st.author(o, s(r, "userId"));
        return o;
    }

    static int hot(Store st, JsonObject r) {
        String id = s(r, "recipeId");
        return i(r, "totalPageView", 0) + 10 * st.where("favorites", "recipeId", id).size() + 10 * st.where("productions", "recipeId", id).size();
    }

    static JsonObject production(Store st, JsonObject w, String viewerId) {
        JsonObject o = new JsonObject();
        String id = s(w, "productionId");
        o.addProperty("productionId", id);
        o.addProperty("recipeId", s(w, "recipeId"));
        o.addProperty("content", s(w, "content"));
        o.addProperty("createTime", s(w, "createTime"));
        o.add("imageList", w.get("imageList"));
        o.addProperty("image", w.getAsJsonArray("imageList").size() == 0 ? "" : w.getAsJsonArray("imageList").get(0).getAsString());
        o.addProperty("totalPraise", st.praiseCount("2", id));
        o.addProperty("isPraise", st.praised("2", id, viewerId) ? "1" : "0");
        st.author(o, s(w, "userId"));
        return o;
    }

    private JsonObject recipe(JsonObject req) {
        return st.get("recipes", "recipeId", s(req, "recipeId"), "菜谱不存在");
    }

    private List<JsonObject> published() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : st.all("recipes")) {
            if ("5".equals(s(r, "audit"))) {
                list.add(r);
            }
        }
        return list;
    }

    private static String viewer(JsonObject req) {
        return empty(s(req, "currentUserId")) ? s(req, "userId") : s(req, "currentUserId");
    }

    // ---- home feed, specials

    private JsonObject specialRow(JsonObject sp, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("objectId", s(sp, "specialId"));
        o.addProperty("specialId", s(sp, "specialId"));
        o.addProperty("title", s(sp, "title"));
        o.addProperty("content", s(sp, "content"));
        o.addProperty("totalRecipe", String.valueOf(sp.getAsJsonArray("recipeIds").size()));
        List<String> images = new ArrayList<>();
        for (JsonElement id : sp.getAsJsonArray("recipeIds")) {
            JsonObject r = st.find("recipes", "recipeId", id.getAsString());
            if (r != null) {
                images.add(firstImage(s(r, "image")));
            }
        }
        while (!images.isEmpty() && images.size() < 3) {
            images.add(images.get(0));
        }
        o.addProperty("image", type == 3 && images.size() >= 3 ? String.join(",", images.subList(0, 3)) : s(sp, "image"));
        return o;
    }

    /** Mixed rows: type 1 special, 2 hot recipe, 3 special with three recipe images. */
    JsonObject listIndexInfo(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("index")) {
            int type = e.getAsJsonObject().get("type").getAsInt();
            String id = s(e.getAsJsonObject(), "objectId");
            if (type == 2) {
                JsonObject r = st.find("recipes", "recipeId", id);
                if (r != null && "5".equals(s(r, "audit"))) {
                    JsonObject row = card(st, r, viewer(req));
                    row.addProperty("type", 2);
                    rows.add(row);
                }
            } else {
                JsonObject sp = st.find("specials", "specialId", id);
                if (sp != null) {
                    rows.add(specialRow(sp, type));
                }
            }
        }
        return Store.page(req, rows, 15);
    }

    /** With userId: that user's recipes (unpublished ones only when the viewer, currentUserId, is the owner), else published recipes by popularity. */
    JsonObject listHotRecipeInfo(JsonObject req) {
        String userId = s(req, "userId");
        String viewer = s(req, "currentUserId");
        List<JsonObject> list;
        if (empty(userId)) {
            list = published();
            list.sort(Comparator.comparingInt((JsonObject r) -> hot(st, r)).reversed());
        } else {
            list = new ArrayList<>();
            for (JsonObject r : st.where("recipes", "userId", userId)) {
                if (userId.equals(viewer) || "5".equals(s(r, "audit"))) {
                    list.add(r);
                }
            }
            list.sort(Store.newest());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : list) {
            JsonObject row = card(st, r, viewer);
            row.addProperty("type", 2);
            rows.add(row);
        }
        return Store.page(req, rows, 15);
    }

    JsonObject listSpecialInfo(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sp : st.all("specials")) {
            rows.add(specialRow(sp, 3));
        }
        return Store.page(req, rows, 15);
    }

    /** specialId, userId: the special topic with its recipes in rows. */
    JsonObject specialInfo(JsonObject req) {
        JsonObject sp = st.get("specials", "specialId", s(req, "specialId"), "专题不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : sp.getAsJsonArray("recipeIds")) {
            JsonObject r = st.find("recipes", "recipeId", id.getAsString());
            if (r != null) {
                rows.add(card(st, r, s(req, "userId")));
            }
        }
        JsonObject o = Store.rows(rows);
        JsonObject row = specialRow(sp, 1);
        for (String k : new String[]{"specialId", "title", "content", "image", "totalRecipe"}) {
            o.add(k, row.get(k));
        }
        return o;
    }

    // ---- one recipe

    /** recipeId, userId: RecipesDetailEntity fields plus isFavorite/userGrade for the page; counts a view. */
    JsonObject recipeInfo(JsonObject req) {
        JsonObject r = recipe(req);
        String userId = s(req, "userId");
        if (!"5".equals(s(r, "audit")) && !s(r, "userId").equals(userId)) {
            throw new Store.Fail("菜谱审核中");
        }
        r.addProperty("totalPageView", i(r, "totalPageView", 0) + 1);
        JsonObject o = card(st, r, userId);
        String id = s(r, "recipeId");
        o.addProperty("id", r.get("recipeId").getAsInt());
        for (String k : new String[]{"weight", "bakingTime", "energy", "isUnique"}) {
            o.addProperty(k, s(r, k));
        }
        o.addProperty("personQuantity", i(r, "personQuantity", 1));
        o.add("imageList", Store.strings(list(r, "image")));
        List<String> names = new ArrayList<>();
        for (JsonElement m : r.getAsJsonArray("materialList")) {
            names.add(s(m.getAsJsonObject(), "name"));
        }
        o.add("materialNameList", Store.strings(names));
        names = new ArrayList<>();
        for (JsonElement u : r.getAsJsonArray("utensilList")) {
            names.add(s(u.getAsJsonObject(), "name"));
        }
        o.add("utensilNameList", Store.strings(names));
        JsonArray works = new JsonArray();
        List<JsonObject> productions = st.where("productions", "recipeId", id);
        productions.sort(Store.newest());
        for (JsonObject w : productions) {
            works.add(production(st, w, userId));
        }
        o.add("productionList", works);
        String userGrade = "";
        for (JsonObject g : st.where("grades", "recipeId", id)) {
            if (s(g, "userId").equals(userId)) {
                userGrade = s(g, "grade");
            }
        }
        o.addProperty("userGrade", userGrade);
        o.addProperty("totalPraise", st.praiseCount("1", id));
        o.addProperty("isPraise", st.praised("1", id, userId) ? "1" : "0");
        o.addProperty("totalGuestbook", st.where("guestbook", "recipeId", id).size());
        return ok(o);
    }

    /** recipeId: servings (totalPerson), ingredients and utensils as the setout page and ReadyEntity read them. */
    JsonObject recipeSetoutInfo(JsonObject req) {
        JsonObject r = recipe(req);
        JsonObject o = new JsonObject();
        o.addProperty("recipeId", s(r, "recipeId"));
        o.addProperty("title", s(r, "title"));
        o.addProperty("totalPerson", i(r, "personQuantity", 1));
        o.add("materialList", r.get("materialList").deepCopy());
        o.add("utensilList", r.get("utensilList").deepCopy());
        return ok(o);
    }

    /** recipeId: the steps (StepEntity rows); stepTypeCode per seed "stepTypes". */
    JsonObject recipeStepInfo(JsonObject req) {
        JsonObject r = recipe(req);
        List<JsonObject> rows = new ArrayList<>();
        JsonArray steps = r.getAsJsonArray("steps");
        for (int n = 0; n < steps.size(); n++) {
            JsonObject step = new JsonObject();
            for (String k : new String[]{"stepTypeCode", "stepTypeName", "unit", "unitName", "title", "weight", "content", "tips", "image",
                    "resultImage", "temperature", "imageType"}) {
                String v = s(steps.get(n).getAsJsonObject(), k);
                step.addProperty(k, v == null ? "" : v);
            }
            String time = s(steps.get(n).getAsJsonObject(), "totalTime");
            step.addProperty("totalTime", empty(time) ? "0" : time);
            step.addProperty("stepId", r.get("recipeId").getAsInt() * 100 + n + 1);
            rows.add(step);
        }
        return Store.rows(rows);
    }

    // ---- categories, filters, search

    JsonObject listCategoryInfo(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement g : st.seed.getAsJsonArray("categories")) {
            rows.add(g.getAsJsonObject());
        }
        return Store.rows(rows);
    }

    /** Filter groups: "category" (the category groups), "recipe_difficulty", "make_time"; each a list of groupCode/code/name. */
    JsonObject conditonFilter(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray categories = new JsonArray();
        for (JsonElement g : st.seed.getAsJsonArray("categories")) {
            JsonObject c = new JsonObject();
            c.addProperty("groupCode", "category");
            c.addProperty("code", s(g.getAsJsonObject(), "code"));
            c.addProperty("name", s(g.getAsJsonObject(), "name"));
            categories.add(c);
        }
        rows.add(filterGroup("category", categories));
        rows.add(filterGroup("recipe_difficulty", st.seed.getAsJsonArray("difficulties")));
        rows.add(filterGroup("make_time", st.seed.getAsJsonArray("makeTimes")));
        return Store.rows(rows);
    }

    private static JsonObject filterGroup(String name, JsonArray items) {
        JsonArray list = new JsonArray();
        for (JsonElement e : items) {
            JsonObject c = new JsonObject();
            c.addProperty("groupCode", name);
            c.addProperty("code", s(e.getAsJsonObject(), "code"));
            c.addProperty("name", s(e.getAsJsonObject(), "name"));
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.add("list", list);
        return o;
    }

    /**
     * searchKey (title, description or ingredient), categoryCodeList (group or child codes), difficultyCodeList,
     * makeTimeCode, rankType (1 popularity, 2 grade, 3 most made), currentPage, pageSize.
     */
    JsonObject searchRecipeInfo(JsonObject req) {
        String key = s(req, "searchKey");
        List<String> categories = list(req, "categoryCodeList");
        List<String> difficulties = list(req, "difficultyCodeList");
        String makeTime = s(req, "makeTimeCode");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : published()) {
            String code = s(r, "categoryCode");
            if (!empty(key) && !(s(r, "title").contains(key) || s(r, "content").contains(key) || r.get("materialList").toString().contains(key))) {
                continue;
            }
            if (!categories.isEmpty() && !categories.contains(code) && !categories.contains(group(st, code))) {
                continue;
            }
            if (!difficulties.isEmpty() && !difficulties.contains(s(r, "difficulty"))) {
                continue;
            }
            if (!empty(makeTime) && !makeTime.equals(makeTime(st, r))) {
                continue;
            }
            found.add(card(st, r, viewer(req)));
        }
        String rank = s(req, "rankType");
        if ("2".equals(rank)) {
            found.sort((a, b) -> Double.compare(b.get("grade").getAsDouble(), a.get("grade").getAsDouble()));
        } else if ("3".equals(rank)) {
            found.sort((a, b) -> b.get("totalProduction").getAsInt() - a.get("totalProduction").getAsInt());
        } else {
            found.sort((a, b) -> hot(st, st.find("recipes", "recipeId", s(b, "objectId"))) - hot(st, st.find("recipes", "recipeId", s(a, "objectId"))));
        }
        return Store.page(req, found, 20);
    }

    // ---- favourite, praise, grade

    /** recipeId, type (1 add, 2 remove). */
    JsonObject saveFavoriteInfo(JsonObject req) {
        JsonObject u = st.me(req);
        JsonObject r = recipe(req);
        String id = s(r, "recipeId");
        String userId = s(u, "userId");
        boolean add = !"2".equals(s(req, "type"));
        for (JsonObject f : st.where("favorites", "recipeId", id)) {
            if (userId.equals(s(f, "userId"))) {
                st.remove("favorites", f);
            }
        }
        if (add) {
            JsonObject f = new JsonObject();
            f.addProperty("favoriteId", st.newId());
            f.addProperty("userId", userId);
            f.addProperty("recipeId", r.get("recipeId").getAsInt());
            f.addProperty("createTime", Store.now());
            st.table("favorites").add(f);
        }
        JsonObject o = new JsonObject();
        o.addProperty("isFavorite", add ? "1" : "2");
        o.addProperty("totalFavorite", st.where("favorites", "recipeId", id).size());
        return ok(o);
    }

    /** objectId, type (1 recipe, 2 work, 3 guestbook message); once per user. */
    JsonObject addPraiseInfo(JsonObject req) {
        JsonObject u = st.me(req);
        String type = s(req, "type");
        String id = s(req, "objectId");
        String[][] targets = {{"1", "recipes", "recipeId"}, {"2", "productions", "productionId"}, {"3", "guestbook", "guestbookId"}};
        boolean known = false;
        for (String[] t : targets) {
            known |= t[0].equals(type) && st.find(t[1], t[2], id) != null;
        }
        if (!known) {
            throw new Store.Fail("点赞对象不存在");
        }
        if (st.praised(type, id, s(u, "userId"))) {
            throw new Store.Fail("已经赞过了");
        }
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("objectId", id);
        p.addProperty("userId", s(u, "userId"));
        st.table("praises").add(p);
        JsonObject o = new JsonObject();
        o.addProperty("isPraise", "1");
        o.addProperty("totalPraise", st.praiseCount(type, id));
        return ok(o);
    }

    /** recipeId, grade (2..10); a second grade replaces the first. */
    JsonObject addRecipeGradeInfo(JsonObject req) {
        JsonObject u = st.me(req);
        JsonObject r = recipe(req);
        int grade = i(req, "grade", -1);
        if (grade < 1 || grade > 10) {
            throw new Store.Fail("评分无效");
        }
        for (JsonObject g : st.where("grades", "recipeId", s(r, "recipeId"))) {
            if (s(u, "userId").equals(s(g, "userId"))) {
                st.remove("grades", g);
            }
        }
        JsonObject g = new JsonObject();
        g.addProperty("recipeId", r.get("recipeId").getAsInt());
        g.addProperty("userId", s(u, "userId"));
        g.addProperty("grade", grade);
        st.table("grades").add(g);
        JsonObject o = new JsonObject();
        o.addProperty("userGrade", String.valueOf(grade));
        o.addProperty("grade", grade(st, s(r, "recipeId")));
        return ok(o);
    }

    // ---- guestbook

    private JsonObject guestbookRow(JsonObject g, String viewerId) {
        JsonObject o = new JsonObject();
        String id = s(g, "guestbookId");
        o.addProperty("guestbookId", id);
        o.addProperty("recipeId", s(g, "recipeId"));
        o.addProperty("content", s(g, "content"));
        o.addProperty("createTime", s(g, "createTime"));
        o.addProperty("totalPraise", st.praiseCount("3", id));
        o.addProperty("isPraise", st.praised("3", id, viewerId) ? "1" : "0");
        st.author(o, s(g, "userId"));
        o.addProperty("name", s(o, "nickname"));
        return o;
    }

    /** recipeId, userId (for isPraise): top-level messages, newest first, each with its replyList. */
    JsonObject listGuestbookInfo(JsonObject req) {
        JsonObject r = recipe(req);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = st.where("guestbook", "recipeId", s(r, "recipeId"));
        all.sort(Store.newest());
        for (JsonObject g : all) {
            if (empty(s(g, "parentId"))) {
                JsonObject row = guestbookRow(g, s(req, "userId"));
                JsonArray replies = new JsonArray();
                for (JsonObject x : st.where("guestbook", "parentId", s(g, "guestbookId"))) {
                    replies.add(guestbookRow(x, s(req, "userId")));
                }
                row.add("replyList", replies);
                rows.add(row);
            }
        }
        return Store.page(req, rows, 10);
    }

    /** recipeId, content, [guestbookId = the message replied to]. */
    JsonObject addGuestbookInfo(JsonObject req) {
        JsonObject u = st.me(req);
        JsonObject r = recipe(req);
        if (empty(s(req, "content"))) {
            throw new Store.Fail("留言内容不能为空");
        }
        JsonObject parent = null;
        if (!empty(s(req, "guestbookId"))) {
            parent = st.get("guestbook", "guestbookId", s(req, "guestbookId"), "留言不存在");
            if (!empty(s(parent, "parentId"))) {
                parent = st.get("guestbook", "guestbookId", s(parent, "parentId"), "留言不存在");
            }
        }
        JsonObject g = new JsonObject();
        String id = st.newId();
        g.addProperty("guestbookId", id);
        g.addProperty("recipeId", r.get("recipeId").getAsInt());
        g.addProperty("userId", s(u, "userId"));
        g.addProperty("content", s(req, "content"));
        g.addProperty("createTime", Store.now());
        g.addProperty("parentId", parent == null ? "" : s(parent, "guestbookId"));
        st.table("guestbook").add(g);
        JsonObject extra = new JsonObject();
        extra.addProperty("recipeId", s(r, "recipeId"));
        extra.addProperty("objectId", parent == null ? id : s(parent, "guestbookId"));
        if (parent == null) {
            st.message(s(r, "userId"), s(u, "userId"), 4, s(r, "title"), s(req, "content"), extra);
        } else {
            st.message(s(parent, "userId"), s(u, "userId"), 6, s(r, "title"), s(req, "content"), extra);
        }
        return ok();
    }

    /** guestbookId (author or recipe owner), else invitationId/replyId (circle), else draftId. */
    JsonObject delInvitation(JsonObject req) {
        JsonObject u = st.me(req);
        if (!empty(s(req, "guestbookId"))) {
            JsonObject g = st.get("guestbook", "guestbookId", s(req, "guestbookId"), "留言不存在");
            JsonObject r = st.find("recipes", "recipeId", s(g, "recipeId"));
            if (!s(u, "userId").equals(s(g, "userId")) && (r == null || !s(u, "userId").equals(s(r, "userId")))) {
                throw new Store.Fail("无权删除");
            }
            for (JsonObject x : st.where("guestbook", "parentId", s(g, "guestbookId"))) {
                st.remove("guestbook", x);
            }
            st.remove("guestbook", g);
            return ok();
        }
        if (!empty(s(req, "draftId"))) {
            JsonObject d = st.find("drafts", "draftId", s(req, "draftId"));
            if (d == null || !s(u, "userId").equals(s(d, "userId"))) {
                throw new Store.Fail("草稿不存在");
            }
            st.remove("drafts", d);
            return ok();
        }
        return CircleApi.delete(st, u, req);
    }

    // ---- works

    /** recipeId, currentUserId: the works made from a recipe, newest first. */
    JsonObject listProductionInfo(JsonObject req) {
        JsonObject r = recipe(req);
        List<JsonObject> works = st.where("productions", "recipeId", s(r, "recipeId"));
        works.sort(Store.newest());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : works) {
            rows.add(production(st, w, viewer(req)));
        }
        return Store.page(req, rows, 10);
    }

    /** productionId, [userId]: one work, for the work detail page. */
    JsonObject productionInfo(JsonObject req) {
        JsonObject w = st.get("productions", "productionId", s(req, "productionId"), "作品不存在");
        return ok(production(st, w, s(req, "userId")));
    }

    /** [recipeId], imageList, content, [invitationCategoryCode: also shown as a post in that circle section]. */
    JsonObject addProductionInfo(JsonObject req) {
        JsonObject u = st.me(req);
        List<String> images = list(req, "imageList");
        if (images.isEmpty()) {
            throw new Store.Fail("请上传作品图片");
        }
        JsonObject r = empty(s(req, "recipeId")) ? null : recipe(req);
        String section = s(req, "invitationCategoryCode");
        if (!empty(section)) {
            st.get("sections", "invitationCategoryCode", section, "板块不存在");
        }
        JsonObject w = new JsonObject();
        String id = st.newId();
        w.addProperty("productionId", id);
        w.addProperty("recipeId", r == null ? "" : s(r, "recipeId"));
        w.addProperty("userId", s(u, "userId"));
        w.addProperty("content", empty(s(req, "content")) ? "" : s(req, "content"));
        w.add("imageList", Store.strings(images));
        w.addProperty("createTime", Store.now());
        st.table("productions").add(w);
        if (!empty(section)) {
            StringBuilder marks = new StringBuilder(s(w, "content"));
            for (int n = 0; n < images.size(); n++) {
                marks.append("{||}");
            }
            CircleApi.newPost(st, s(u, "userId"), section, s(w, "content"), marks.toString(), String.join(",", images));
        }
        JsonObject o = new JsonObject();
        o.addProperty("productionId", id);
        return ok(o);
    }

    /** productionId: the author only. */
    JsonObject delProduction(JsonObject req) {
        JsonObject u = st.me(req);
        JsonObject w = st.get("productions", "productionId", s(req, "productionId"), "作品不存在");
        if (!s(u, "userId").equals(s(w, "userId"))) {
            throw new Store.Fail("无权删除");
        }
        st.remove("productions", w);
        return ok();
    }

    // ---- own recipes and drafts

    /**
     * The body is a CreateRecipeEntity: stepStatus "1" saves a draft (type 2), anything else publishes.
     * recipeId = a reopened draft's id (re-saved in place, removed on publish) or an own recipe (edit, back under review).
     * Steps become plain steps.
     */
    JsonObject createRecipe(JsonObject req) {
        JsonObject u = st.me(req);
        if (empty(s(req, "title"))) {
            throw new Store.Fail("请输入菜谱名称");
        }
        JsonObject body = req.deepCopy();
        body.remove("accessToken");
        body.remove("success");
        body.remove("msg");
        JsonObject d = empty(s(req, "recipeId")) ? null : st.find("drafts", "draftId", s(req, "recipeId"));
        if (d != null && !s(u, "userId").equals(s(d, "userId"))) {
            throw new Store.Fail("草稿不存在");
        }
        if ("1".equals(s(req, "stepStatus"))) {
            if (d == null) {
                d = new JsonObject();
                d.addProperty("draftId", st.newId());
                st.table("drafts").add(d);
            }
            d.addProperty("userId", s(u, "userId"));
            d.addProperty("type", "2");
            d.addProperty("title", s(req, "title"));
            d.addProperty("content", s(req, "content"));
            d.addProperty("image", s(req, "image"));
            d.addProperty("stepStatus", s(req, "stepStatus"));
            d.addProperty("createTime", Store.now());
            d.add("recipe", body);
            return ok();
        }
        JsonArray stepList = req.has("stepList") && req.get("stepList").isJsonArray() ? req.getAsJsonArray("stepList") : new JsonArray();
        if (stepList.size() == 0) {
            throw new Store.Fail("请添加步骤");
        }
        JsonObject r;
        boolean edit = d == null && !empty(s(req, "recipeId"));
        if (edit) {
            r = recipe(req);
            if (!s(u, "userId").equals(s(r, "userId"))) {
                throw new Store.Fail("无权修改");
            }
        } else {
            r = new JsonObject();
            r.addProperty("recipeId", Integer.parseInt(st.newId()));
            r.addProperty("userId", s(u, "userId"));
            r.addProperty("totalPageView", 0);
            st.table("recipes").add(r);
        }
        for (String k : new String[]{"title", "content", "image", "categoryCode", "difficulty", "totalTime", "isUnique"}) {
            r.addProperty(k, empty(s(req, k)) ? "" : s(req, k));
        }
        r.addProperty("personQuantity", i(req, "personQuantity", 1));
        r.addProperty("audit", edit ? "2" : "5");
        r.addProperty("createTime", Store.now());
        JsonArray materials = new JsonArray();
        if (req.has("materialList") && req.get("materialList").isJsonArray()) {
            materials = req.getAsJsonArray("materialList").deepCopy();
        }
        r.add("materialList", materials);
        r.add("utensilList", new JsonArray());
        JsonArray steps = new JsonArray();
        for (int n = 0; n < stepList.size(); n++) {
            JsonObject in = stepList.get(n).getAsJsonObject();
            JsonObject step = new JsonObject();
            step.addProperty("stepTypeCode", s(st.seed.getAsJsonObject("stepTypes"), "plain"));
            step.addProperty("stepTypeName", String.valueOf(n + 1));
            step.addProperty("content", s(in, "content"));
            step.addProperty("tips", s(in, "tips"));
            step.addProperty("image", s(in, "image"));
            steps.add(step);
        }
        r.add("steps", steps);
        if (d != null) {
            st.remove("drafts", d);
        }
        return ok();
    }

    /** draftId: the saved draft (a recipe draft gives back its CreateRecipeEntity fields), else recipeId: an own recipe as one. */
    JsonObject draftBoxDetail(JsonObject req) {
        JsonObject u = st.me(req);
        JsonObject d = st.find("drafts", "draftId", s(req, "draftId"));
        if (d == null && !empty(s(req, "recipeId"))) {
            JsonObject r = recipe(req);
            if (!s(u, "userId").equals(s(r, "userId"))) {
                throw new Store.Fail("无权修改");
            }
            JsonObject o = card(st, r, s(u, "userId"));
            o.add("materialList", r.get("materialList").deepCopy());
            o.add("stepList", r.get("steps").deepCopy());
            return ok(o);
        }
        if (d == null || !s(u, "userId").equals(s(d, "userId"))) {
            throw new Store.Fail("草稿不存在");
        }
        JsonObject o = d.has("recipe") ? d.getAsJsonObject("recipe").deepCopy() : d.deepCopy();
        o.remove("recipe");
        o.addProperty("draftId", s(d, "draftId"));
        o.addProperty("type", s(d, "type"));
        return ok(o);
    }
}
