// Replacement for the app's backend server: circle sections, posts, comment floors and replies, adverts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubserver.Store.empty;
import static stubserver.Store.i;
import static stubserver.Store.ok;
import static stubserver.Store.s;

class CircleApi {

    private final Store st;

    CircleApi(Store store) {
        st = store;
    }

    void register(Map<String, Function<JsonObject, JsonObject>> r) {
        r.put("post/post/publishInvitation", this::publishInvitation);
        r.put("post/post/circleInvitationList", this::circleInvitationList);
        r.put("post/post/invitationInfo", this::invitationInfo);
        r.put("post/post/delInvitation", req -> delete(st, st.me(req), req));
        r.put("post/reply/comentList", this::comentList);
        r.put("post/reply/commentReplyInvitation", this::commentReplyInvitation);
        r.put("circle/circle/adverTisementList", this::adverTisementList);
        r.put("circle/circle/advertisementDetail", this::advertisementDetail);
        r.put("circle/circle/categoryList", req -> Store.rows(st.all("sections")));
    }

    static int replyCount(Store st, String postId) {
        int n = 0;
        for (JsonObject f : st.where("floors", "postId", postId)) {
            n += 1 + st.where("replies", "floorId", s(f, "invitationId")).size();
        }
        return n;
    }

    /** A post as PostEntity/PostDetailEntity read it. */
    static JsonObject post(Store st, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"invitationId", "title", "content", "imgUrl", "invitationCategoryCode", "createTime"}) {
            o.addProperty(k, empty(s(p, k)) ? "" : s(p, k));
        }
        JsonObject sec = st.find("sections", "invitationCategoryCode", s(p, "invitationCategoryCode"));
        o.addProperty("categoryName", sec == null ? "" : s(sec, "name"));
        o.addProperty("replyCount", replyCount(st, s(p, "invitationId")));
        st.author(o, s(p, "userId"));
        return o;
    }

    static String newPost(Store st, String userId, String section, String title, String content, String imgUrl) {
        JsonObject p = new JsonObject();
        String id = st.newId();
        p.addProperty("invitationId", id);
        p.addProperty("userId", userId);
        p.addProperty("invitationCategoryCode", section);
        p.addProperty("title", title);
        p.addProperty("content", content);
        p.addProperty("imgUrl", imgUrl);
        p.addProperty("createTime", Store.now());
        st.table("posts").add(p);
        return id;
    }

    /**
     * userId, accessToken, invitationCategoryCode, isDrafts (1 draft, 2 publish), title, content (text, "{||}" where
     * each image goes), imgUrl (comma list), [draftId].
     */
    JsonObject publishInvitation(JsonObject req) {
        JsonObject u = st.me(req);
        String draftId = s(req, "draftId");
        JsonObject draft = empty(draftId) ? null : st.find("drafts", "draftId", draftId);
        if (draft != null && !s(u, "userId").equals(s(draft, "userId"))) {
            throw new Store.Fail("草稿不存在");
        }
        JsonObject o = new JsonObject();
        if ("1".equals(s(req, "isDrafts"))) {
            if (draft == null) {
                draft = new JsonObject();
                draft.addProperty("draftId", st.newId());
                draft.addProperty("userId", s(u, "userId"));
                draft.addProperty("type", "1");
                draft.addProperty("stepStatus", "");
                st.table("drafts").add(draft);
            }
            draft.addProperty("title", empty(s(req, "title")) ? "" : s(req, "title"));
            draft.addProperty("content", empty(s(req, "content")) ? "" : s(req, "content"));
            draft.addProperty("image", empty(s(req, "imgUrl")) ? "" : s(req, "imgUrl"));
            draft.addProperty("invitationCategoryCode", s(req, "invitationCategoryCode"));
            draft.addProperty("createTime", Store.now());
            o.addProperty("invitationId", s(draft, "draftId"));
            return ok(o);
        }
        if (empty(s(req, "title"))) {
            throw new Store.Fail("请输入标题");
        }
        if (empty(s(req, "content")) && empty(s(req, "imgUrl"))) {
            throw new Store.Fail("请输入内容");
        }
        st.get("sections", "invitationCategoryCode", s(req, "invitationCategoryCode"), "请选择板块");
        String id = newPost(st, s(u, "userId"), s(req, "invitationCategoryCode"), s(req, "title"),
                empty(s(req, "content")) ? "" : s(req, "content"), empty(s(req, "imgUrl")) ? "" : s(req, "imgUrl"));
        if (draft != null) {
            st.remove("drafts", draft);
        }
        o.addProperty("invitationId", id);
        return ok(o);
    }

    /** invitationCategoryCode: the posts of one section, newest first. */
    JsonObject circleInvitationList(JsonObject req) {
        String code = s(req, "invitationCategoryCode");
        st.get("sections", "invitationCategoryCode", code, "板块不存在");
        List<JsonObject> posts = st.where("posts", "invitationCategoryCode", code);
        posts.sort(Store.newest());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : posts) {
            rows.add(post(st, p));
        }
        return Store.page(req, rows, 10);
    }

    /** invitationId: PostDetailEntity. */
    JsonObject invitationInfo(JsonObject req) {
        JsonObject p = st.get("posts", "invitationId", s(req, "invitationId"), "帖子不存在");
        return ok(post(st, p));
    }

    /** invitationId, currentPage, pageSize: the floors of a post, oldest first, each with its replyRows. */
    JsonObject comentList(JsonObject req) {
        JsonObject p = st.get("posts", "invitationId", s(req, "invitationId"), "帖子不存在");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> floors = st.where("floors", "postId", s(p, "invitationId"));
        floors.sort(Store.newest().reversed());
        for (JsonObject f : floors) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"invitationId", "content", "imgUrl", "createTime"}) {
                o.addProperty(k, empty(s(f, k)) ? "" : s(f, k));
            }
            o.addProperty("mainInvitationId", s(p, "invitationId"));
            st.author(o, s(f, "userId"));
            JsonArray replies = new JsonArray();
            for (JsonObject r : st.where("replies", "floorId", s(f, "invitationId"))) {
                replies.add(reply(r));
            }
            o.add("replyRows", replies);
            rows.add(o);
        }
        return Store.page(req, rows, 10);
    }

    private JsonObject reply(JsonObject r) {
        JsonObject o = new JsonObject();
        o.addProperty("replyId", s(r, "replyId"));
        o.addProperty("invitationId", s(r, "floorId"));
        o.addProperty("content", s(r, "content"));
        o.addProperty("createTime", s(r, "createTime"));
        st.author(o, s(r, "userId"));
        JsonObject by = st.user(s(r, "byUserId"));
        o.addProperty("byUserId", s(r, "byUserId"));
        o.addProperty("byNickName", by == null ? "" : s(by, "nickname"));
        return o;
    }

    /**
     * commentType 1: a new floor on post invitationId (content and/or imgUrl). commentType 2: a reply, invitationId
     * being a floor or a reply (then byUserId is that reply's author).
     */
    JsonObject commentReplyInvitation(JsonObject req) {
        JsonObject u = st.me(req);
        String me = s(u, "userId");
        String content = empty(s(req, "content")) ? "" : s(req, "content");
        String target = s(req, "invitationId");
        JsonObject o = new JsonObject();
        if (i(req, "commentType", 1) == 1) {
            JsonObject p = st.get("posts", "invitationId", target, "帖子不存在");
            if (content.isEmpty() && empty(s(req, "imgUrl"))) {
                throw new Store.Fail("请输入评论内容");
            }
            JsonObject f = new JsonObject();
            String id = st.newId();
            f.addProperty("invitationId", id);
            f.addProperty("postId", target);
            f.addProperty("userId", me);
            f.addProperty("content", content);
            f.addProperty("imgUrl", empty(s(req, "imgUrl")) ? "" : s(req, "imgUrl"));
            f.addProperty("createTime", Store.now());
            st.table("floors").add(f);
            JsonObject extra = new JsonObject();
            extra.addProperty("mainInvitationId", target);
            extra.addProperty("objectId", id);
            extra.addProperty("imgUrl", s(f, "imgUrl"));
            st.message(s(p, "userId"), me, 2, s(p, "title"), content, extra);
            o.addProperty("replyId", id);
            return ok(o);
        }
        if (content.isEmpty()) {
            throw new Store.Fail("请输入回复内容");
        }
        JsonObject floor = st.find("floors", "invitationId", target);
        JsonObject replied = null;
        if (floor == null) {
            replied = st.get("replies", "replyId", target, "评论不存在");
            floor = st.get("floors", "invitationId", s(replied, "floorId"), "评论不存在");
        }
        JsonObject p = st.find("posts", "invitationId", s(floor, "postId"));
        JsonObject r = new JsonObject();
        String id = st.newId();
        r.addProperty("replyId", id);
        r.addProperty("floorId", s(floor, "invitationId"));
        r.addProperty("userId", me);
        r.addProperty("byUserId", replied == null ? s(floor, "userId") : s(replied, "userId"));
        r.addProperty("content", content);
        r.addProperty("createTime", Store.now());
        st.table("replies").add(r);
        JsonObject extra = new JsonObject();
        extra.addProperty("mainInvitationId", s(floor, "postId"));
        extra.addProperty("objectId", id);
        st.message(s(r, "byUserId"), me, replied == null ? 3 : 5, p == null ? "" : s(p, "title"), content, extra);
        o.addProperty("replyId", id);
        return ok(o);
    }

    /** invitationId (a post: its author; a floor: its author or the post's), or replyId (its author). */
    static JsonObject delete(Store st, JsonObject u, JsonObject req) {
        String me = s(u, "userId");
        if (!empty(s(req, "replyId"))) {
            JsonObject r = st.get("replies", "replyId", s(req, "replyId"), "回复不存在");
            if (!me.equals(s(r, "userId"))) {
                throw new Store.Fail("只能删除自己的回复");
            }
            st.remove("replies", r);
            return ok();
        }
        String id = s(req, "invitationId");
        JsonObject p = st.find("posts", "invitationId", id);
        if (p != null) {
            if (!me.equals(s(p, "userId"))) {
                throw new Store.Fail("只有作者可以删除");
            }
            for (JsonObject f : st.where("floors", "postId", id)) {
                removeFloor(st, f);
            }
            st.remove("posts", p);
            return ok();
        }
        JsonObject f = st.get("floors", "invitationId", id, "帖子不存在");
        JsonObject post = st.find("posts", "invitationId", s(f, "postId"));
        if (!me.equals(s(f, "userId")) && (post == null || !me.equals(s(post, "userId")))) {
            throw new Store.Fail("只能删除自己的评论");
        }
        removeFloor(st, f);
        return ok();
    }

    private static void removeFloor(Store st, JsonObject f) {
        for (JsonObject r : st.where("replies", "floorId", s(f, "invitationId"))) {
            st.remove("replies", r);
        }
        st.remove("floors", f);
    }

    JsonObject adverTisementList(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : st.all("adverts")) {
            JsonObject o = a.deepCopy();
            o.remove("content");
            o.addProperty("imageUrl", s(a, "image"));
            rows.add(o);
        }
        return Store.rows(rows);
    }

    /** advertisementId: name, publishTime, content (HTML). */
    JsonObject advertisementDetail(JsonObject req) {
        return ok(st.get("adverts", "advertisementId", s(req, "advertisementId"), "广告不存在").deepCopy());
    }
}
