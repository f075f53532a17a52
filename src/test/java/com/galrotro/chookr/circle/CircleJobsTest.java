/*
 * Robolectric tests that drive the circle screens (main tab, post editor, drafts, post detail,
 * comment box, report and advert screens) and check each result both on screen and on the server,
 * which Pick.call reaches directly. Helpers set up server data first (newPost, floors,
 * sectionTitles), then open screens through Ui and Pick and poll with waitUntil, because network
 * answers arrive asynchronously on the main looper. Several tests rely on seeded data: three
 * sections, one advert, and posts 301 and 302. Calls that need userId or accessToken must come
 * after login(). Each post screen opened by openPost goes into the static posts list, and leaveBus
 * takes it off the default EventBus after every test.
 */
package com.galrotro.chookr.circle;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.DraftEntity;
import com.galrotro.chookr.bean.PostEntity;
import com.galrotro.chookr.event.CircleRefreshEvent;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.person.DraftBoxActivity;
import com.galrotro.chookr.push.DifficultyTypeActivity;
import com.galrotro.chookr.ui.MainActivity;
import com.brucetoo.imagebrowse.ImageBrowseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static com.galrotro.chookr.ui.Ui.awaitStarted;
import static com.galrotro.chookr.ui.Ui.clearStarted;
import static com.galrotro.chookr.ui.Ui.click;
import static com.galrotro.chookr.ui.Ui.confirm;
import static com.galrotro.chookr.ui.Ui.follow;
import static com.galrotro.chookr.ui.Ui.list;
import static com.galrotro.chookr.ui.Ui.login;
import static com.galrotro.chookr.ui.Ui.pullUp;
import static com.galrotro.chookr.ui.Ui.rows;
import static com.galrotro.chookr.ui.Ui.shown;
import static com.galrotro.chookr.ui.Ui.start;
import static com.galrotro.chookr.ui.Ui.text;
import static com.galrotro.chookr.ui.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle: the tab, writing, drafts, reading, deleting, reporting, comments and replies, adverts. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    /** Post screens of this test; they answer every CommentEvent, so they leave the bus when it ends. */
    private static final List<Object> posts = new ArrayList<>();

    /**
     * Runs after each test. The list is static and EventBus.getDefault() is shared by all tests,
     * so a post screen left registered would still answer events posted in later tests.
     */
    @After
    public void leaveBus() {
        for (Object screen : posts) {
            // Skips screens that are no longer registered, so only live subscribers are removed.
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
        // Emptied so that the next test starts with no screens to clean up.
        posts.clear();
    }

    /**
     * Gives whatever token AccountManager holds, so server calls that need it are valid only after
     * login().
     */
    private static String token() {
        return AccountManager.getInstance().getToken();
    }

    /** A post of the logged-in user in section 01, made on the server; its id. */
    private static String newPost(String title) throws Exception {
        // Pick.call turns each value into a string with String.valueOf, so 2 goes out as "2". The
        // call fails with an AssertionError unless the server reports success, and only the new
        // invitationId is read from the reply.
        return Pick.call("post/post/publishInvitation", "userId", AccountManager.getInstance().getUserId(), "accessToken", token(),
                "invitationCategoryCode", "01", "isDrafts", 2, "title", title, "content", "body").get("invitationId").getAsString();
    }

    private static JsonArray floors(String postId) throws Exception {
        // Only the first page of at most 10 floors comes back, so with 10 comments index 9 is the
        // last one.
        return Pick.call("post/reply/comentList", "invitationId", postId, "currentPage", 1, "pageSize", 10).getAsJsonArray("rows");
    }

    private static PostDetailActivity openPost(String id) throws Exception {
        // Screens are started from a plain host activity, and follow then takes up the
        // PostDetailActivity that the call started.
        PostDetailActivity.startPsotDetailActivity(Pick.host(), id);
        final PostDetailActivity a = follow(PostDetailActivity.class);
        // Added before the wait, so the screen still leaves the bus if the wait fails.
        posts.add(a);
        // A non-empty title shows that the post details have arrived from the server.
        waitUntil(() -> text(a, R.id.tv_post_title).length() > 0);
        return a;
    }

    private static ReleasePostActivity newPostPage() throws Exception {
        // "01" is the section code the new post page opens with.
        ReleasePostActivity.startReleasePostActivity(Pick.host(), "01");
        return follow(ReleasePostActivity.class);
    }

    private static EditText contentField(Activity a, int index) {
        // llyt_content holds one child per block, text or picture, and index picks the block whose
        // text field is wanted: after a leading picture, the first text sits at index 1.
        return (EditText) ((ViewGroup) a.findViewById(R.id.llyt_content)).getChildAt(index).findViewById(R.id.et_content_word);
    }

    private static Dialog dialog(int viewId) {
        // The most recently shown dialog is assumed to be the one that the last tap opened.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(viewId).performClick();
        // Runs the work the click posted to the main looper before the caller checks the result.
        ShadowLooper.idleMainLooper();
        return d;
    }

    @Test
    public void circleTabShowsSectionsPostsAndRefreshes() throws Exception {
        login("13800138000", "123456");
        final MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_circle);
        // Waits for all three section buttons and the first page of posts, which come from
        // separate answers.
        waitUntil(() -> ((ViewGroup) main.findViewById(R.id.llyt_theme)).getChildCount() == 3 && rows(main, R.id.list_circle_post) >= 1);
        ((ViewGroup) main.findViewById(R.id.llyt_theme)).getChildAt(2).performClick();
        // The third section holds exactly one seeded post.
        waitUntil(() -> rows(main, R.id.list_circle_post) == 1);
        // The post is written straight to the server in section "03", so the open screen does not
        // know about it yet.
        Pick.call("post/post/publishInvitation", "userId", AccountManager.getInstance().getUserId(), "accessToken", token(),
                "invitationCategoryCode", "03", "isDrafts", 2, "title", "新手提问", "content", "怎么打发");
        // The refresh event makes the tab reload the current section, which takes the count from 1
        // to 2.
        EventBus.getDefault().post(new CircleRefreshEvent());
        waitUntil(() -> rows(main, R.id.list_circle_post) == 2);
        // Clears the record of started screens so that awaitStarted below sees only the screen
        // opened by this tap.
        clearStarted();
        list(main, R.id.list_circle_post).getChildAt(0).performClick();
        // A detail screen opened from the circle tab carries isCircleHome set to true.
        assertTrue(awaitStarted(PostDetailActivity.class).getBooleanExtra("isCircleHome", false));
        click(main, R.id.btn_release);
        // The release button passes on the section currently chosen, "03" after the tap on the
        // third button.
        assertEquals("03", awaitStarted(ReleasePostActivity.class).getStringExtra("invitationCategoryCode"));
    }

    private static List<String> titles(RecyclerView posts) {
        List<String> titles = new ArrayList<>();
        for (Object post : ((BaseQuickAdapter<?>) posts.getAdapter()).getData()) {
            titles.add(((PostEntity) post).getTitle());
        }
        return titles;
    }

    /**
     * Expected screen content: the titles of the first 10 posts of a section, fetched from the
     * server in the server's order.
     */
    private static List<String> sectionTitles(String section) throws Exception {
        List<String> titles = new ArrayList<>();
        for (JsonElement post : Pick.call("post/post/circleInvitationList", "invitationCategoryCode", section, "currentPage", 1, "pageSize", 10).getAsJsonArray("rows")) {
            titles.add(post.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    @Test
    public void sectionLaysOutEveryPostLoadsMoreAndOffersBackToTop() throws Exception {
        login("13800138000", "123456");
        // Eleven extra posts make section 02 longer than one page of 10, so a second page exists.
        for (int i = 0; i < 11; i++) {
            Pick.call("post/post/publishInvitation", "userId", "10001", "accessToken", token(),
                    "invitationCategoryCode", "02", "isDrafts", 2, "title", "长帖" + i, "content", "body");
        }
        // pageSize 100 reads how many posts the section really holds after the seeding. The screen
        // pages by 10, so after one load-more it shows min(total, 20): with 14 posts it shows 14,
        // with 25 it shows 20.
        final int total = Pick.call("post/post/circleInvitationList", "invitationCategoryCode", "02", "currentPage", 1, "pageSize", 100).getAsJsonArray("rows").size();
        final MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_circle);
        final ViewGroup themes = (ViewGroup) main.findViewById(R.id.llyt_theme);
        waitUntil(() -> themes.getChildCount() == 3);
        themes.getChildAt(1).performClick();
        // every row of the page is laid out on the phone's screen, not only those of the first screen
        final RecyclerView posts = (RecyclerView) main.findViewById(R.id.list_circle_post);
        // The list sits inside a ScrollView, so all 10 rows of the first page are laid out, not
        // only those that fit on screen.
        waitUntil(() -> posts.getChildCount() == 10);
        ScrollView scroll = (ScrollView) main.findViewById(R.id.mScrollView);
        // The back-to-top button starts hidden while the view is at the top.
        assertFalse(shown(main, R.id.tab_circle_top));
        // Scrolls to the bottom of the scroll view's single child.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // the window tells its scroll listeners when it draws, which it does not do here
        Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(scroll.getViewTreeObserver());
        // Once the listeners see the new scroll position, the back-to-top button is shown.
        assertTrue(shown(main, R.id.tab_circle_top));
        // The pull-up gesture goes to the view that holds the scroll view and asks for the next
        // page.
        pullUp((View) scroll.getParent());
        waitUntil(() -> posts.getChildCount() == Math.min(total, 20));
    }

    @Test
    public void switchingSectionsQuicklyListsOnlyTheChosenSection() throws Exception {
        final MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_circle);
        final ViewGroup themes = (ViewGroup) main.findViewById(R.id.llyt_theme);
        final RecyclerView posts = (RecyclerView) main.findViewById(R.id.list_circle_post);
        waitUntil(() -> themes.getChildCount() == 3 && rows(main, R.id.list_circle_post) > 0);
        // Expected titles are read before any tap, so server answers during the race cannot change
        // them.
        List<String> second = sectionTitles("02");
        List<String> third = sectionTitles("03");
        // the second section's answer is on its way when the third section is chosen
        themes.getChildAt(1).performClick();
        // Sleeps while the main looper is idle, so the next tap lands once work is queued there
        // and before it runs.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(5);
        }
        themes.getChildAt(2).performClick();
        // Runs the queued answer and the tap's own work. From here on, no title from the second
        // section may be on screen: the late answer must not replace the chosen section.
        ShadowLooper.idleMainLooper();
        for (String title : titles(posts)) {
            assertFalse(second.contains(title));
        }
        // In the end the list holds exactly the third section's titles, in the server's order.
        waitUntil(() -> titles(posts).equals(third));
    }

    @Test
    public void advertOpensItsArticle() throws Exception {
        final MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_circle);
        final ViewGroup adverts = (ViewGroup) main.findViewById(R.id.llyt_advert);
        // The seed holds one advert, so exactly one advert view appears.
        waitUntil(() -> adverts.getChildCount() == 1);
        adverts.getChildAt(0).performClick();
        final AdvertDetailActivity a = follow(AdvertDetailActivity.class);
        // The detail screen shows the seeded advert's title once its data has loaded.
        waitUntil(() -> "冬季烘焙大赛".equals(text(a, R.id.tv_theme_title)));
    }

    @Test
    public void writePostWithTextPictureAndEmojiThenPublish() throws Exception {
        login("13800138000", "123456");
        final ReleasePostActivity a = newPostPage();
        ((EditText) a.findViewById(R.id.et_post_title)).setText("我的面包");
        EditText content = contentField(a, 0);
        // The emoji goes into the focused text field at its cursor, so the field is focused and
        // the cursor set after the two typed characters.
        content.requestFocus();
        content.setText("揉面");
        content.setSelection(2);
        ViewPager pager = (ViewPager) a.findViewById(R.id.emoji_selector_child_pager);
        // Builds the first emoji page straight from the pager's adapter instead of waiting for the
        // pager to lay it out.
        GridView emoji = (GridView) pager.getAdapter().instantiateItem(pager, 0);
        emoji.performItemClick(null, 0, 0);
        // More than the two typed characters shows that the emoji was inserted.
        assertTrue(contentField(a, 0).getText().length() > 2);
        click(a, R.id.iv_chooseImg);
        Pick.fromGallery(a, Pick.photo("bread"));
        // Adding the picture after the first text block leaves three blocks in the content area.
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.llyt_content)).getChildCount());
        click(a, R.id.btn_right_text);
        // Publishing opens the new post's detail screen, and its id is taken from the intent
        // extra.
        String id = awaitStarted(PostDetailActivity.class).getStringExtra(PostDetailActivity.INVITATION_ID_KEY);
        JsonObject post = Pick.call("post/post/invitationInfo", "invitationId", id);
        assertEquals("我的面包", post.get("title").getAsString());
        // The stored content starts with the typed text and ends with the "{||}" marker, while the
        // picture is stored separately under imgUrl.
        assertTrue(post.get("content").getAsString().startsWith("揉面") && post.get("content").getAsString().endsWith("{||}"));
        assertTrue(post.get("imgUrl").getAsString().startsWith("upload/"));
    }

    @Test
    public void pictureBeforeAnyTextAndADraftHoldingTheOldSplitCharacter() throws Exception {
        login("13800138000", "123456");
        ReleasePostActivity a = newPostPage();
        click(a, R.id.iv_chooseImg);
        Pick.fromGallery(a, Pick.photo("rice"));
        ViewGroup content = (ViewGroup) a.findViewById(R.id.llyt_content);
        // With no text yet, the picture becomes the first block, followed by one text block: two
        // in all.
        assertEquals(2, content.getChildCount());
        assertTrue(content.getChildAt(0).findViewById(R.id.rlyt_image).isShown());
        DraftEntity draft = new DraftEntity();
        // A draft whose content starts with "{||}" is restored with the picture first and its text
        // in the second block, index 1.
        draft.setContent("{||}パンを焼く");
        draft.setImage("upload/rice.jpg");
        ReleasePostActivity.startReleasePostActivity(Pick.host(), draft);
        assertEquals("パンを焼く", contentField(follow(ReleasePostActivity.class), 1).getText().toString());
    }

    @Test
    public void saveDraftThenEditAndPublishIt() throws Exception {
        login("13800138000", "123456");
        MainActivity main = start(MainActivity.class);
        // The draft count is kept by AccountManager as a numeric string and read before the new
        // draft is saved.
        int count = Integer.parseInt(AccountManager.getInstance().getTotalDrafts());
        ReleasePostActivity a = newPostPage();
        ((EditText) a.findViewById(R.id.et_post_title)).setText("草稿一号");
        contentField(a, 0).setText("还没写完");
        // Going back with unsaved content shows a dialog, and btn_save_drag in it saves the draft.
        click(a, R.id.btn_back);
        dialog(R.id.btn_save_drag);
        waitUntil(a::isFinishing);
        // the publish overlay counts the new draft at once
        assertEquals(String.valueOf(count + 1), text(main, R.id.tv_push_draft));
        final DraftBoxActivity box = start(DraftBoxActivity.class);
        // Drafts load from the server, so the test waits for at least one row.
        waitUntil(() -> rows(box, R.id.list_draft) > 0);
        List<?> drafts = ((BaseQuickAdapter<?>) list(box, R.id.list_draft).getAdapter()).getData();
        int row = 0;
        // Looks for the draft by title because the box may hold others. If it is missing,
        // drafts.get throws IndexOutOfBoundsException and the test fails.
        while (!"草稿一号".equals(((DraftEntity) drafts.get(row)).getTitle())) {
            row++;
        }
        clearStarted();
        // Uses the row's index as a child index, which holds because the list lays out its rows
        // from the top.
        list(box, R.id.list_draft).getChildAt(row).performClick();
        ReleasePostActivity edit = follow(ReleasePostActivity.class);
        // Opening the draft puts its title and first text block back into the editor.
        assertEquals("草稿一号", text(edit, R.id.et_post_title));
        assertEquals("还没写完", contentField(edit, 0).getText().toString());
        contentField(edit, 0).setText("写完了");
        click(edit, R.id.btn_right_text);
        String id = awaitStarted(PostDetailActivity.class).getStringExtra(PostDetailActivity.INVITATION_ID_KEY);
        // Text-only content is stored exactly as typed, with no trailing "{||}".
        assertEquals("写完了", Pick.call("post/post/invitationInfo", "invitationId", id).get("content").getAsString());
    }

    @Test
    public void readPostWithItsPicturesFullScreen() throws Exception {
        final PostDetailActivity a = openPost("301");
        final ListView content = (ListView) a.findViewById(R.id.post_content_listView);
        // Seeded post 301 splits into 5 content items.
        waitUntil(() -> content.getAdapter().getCount() == 5);
        // With no window to lay it out, the list is measured at a width of 1080 and unbounded
        // height and then laid out by hand, so every item gets a child view.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        final View picture = content.getChildAt(1);
        // the picture comes from the image host setting, so it loads from the replacement server
        waitUntil(picture::isEnabled);
        // Item 1 is the picture, and tapping it opens the full-screen browser.
        content.performItemClick(picture, 1, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("ImageBrowseDialogFragment") instanceof ImageBrowseDialogFragment);
        // The browser's URL is IMAGE_URL followed by the stored relative path.
        assertEquals(HttpUrl.IMAGE_URL + "seed/p301a.jpg", zoomed(a).get(0));
    }

    @Test
    public void deleteOwnPost() throws Exception {
        login("13800138000", "123456");
        // For this account, the delete button stays hidden on seeded post 302.
        assertTrue(openPost("302").findViewById(R.id.btn_delete).getVisibility() == View.GONE);
        String id = newPost("要删掉的帖子");
        PostDetailActivity a = openPost(id);
        // On a post this account just published, the delete button is shown.
        assertTrue(a.findViewById(R.id.btn_delete).getVisibility() == View.VISIBLE);
        click(a, R.id.btn_delete);
        confirm();
        waitUntil(a::isFinishing);
        // Pick.call throws AssertionError when the server reports failure, which is the expected
        // outcome here. A success reply reaches the IllegalStateException, which is not caught and
        // fails the test.
        try {
            Pick.call("post/post/invitationInfo", "invitationId", id);
            throw new IllegalStateException("post still there");
        } catch (AssertionError gone) {
            // deleted
        }
    }

    @Test
    public void reportPost() throws Exception {
        login("13800138000", "123456");
        PostDetailActivity post = openPost("302");
        click(post, R.id.btn_report);
        final DifficultyTypeActivity a = follow(DifficultyTypeActivity.class);
        // The report screen lists four reasons loaded from the server.
        waitUntil(() -> rows(a, R.id.list_difficulty) == 4);
        // Choosing the last reason, index 3, shows the free-text field.
        list(a, R.id.list_difficulty).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.findViewById(R.id.edit_result).getVisibility() == View.VISIBLE);
        ((EditText) a.findViewById(R.id.edit_result)).setText("抄袭");
        click(a, R.id.btn_right_text);
        // The screen closes once the report is accepted.
        waitUntil(a::isFinishing);
    }

    @Test
    public void commentWithTextThenWithPictureKeptFromAnEarlierOpening() throws Exception {
        login("13800138000", "123456");
        String id = newPost("求评论");
        // Eight comments made on the server plus one from the screen give nine floors.
        for (int i = 0; i < 8; i++) {
            Pick.call("post/reply/commentReplyInvitation", "userId", "10001", "accessToken", token(), "invitationId", id, "commentType", 1, "content", "楼" + i);
        }
        final PostDetailActivity a = openPost(id);
        click(a, R.id.btn_comment);
        PostCommentEditActivity edit = follow(PostCommentEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_send_content)).setText("好看");
        click(edit, R.id.btn_send);
        // The detail screen learns of the new comment and shows it as the ninth row.
        waitUntil(() -> rows(a, R.id.post_comment_listView) == 9);
        // a picture picked, the box closed unsent and opened again: the picture is sent
        click(a, R.id.btn_comment);
        final PostCommentEditActivity closed = follow(PostCommentEditActivity.class);
        click(closed, R.id.iv_chooseImg);
        Pick.fromGallery(closed, Pick.photo("comment"));
        // A tap on mView closes the box without sending.
        click(closed, R.id.mView);
        waitUntil(closed::isFinishing);
        click(a, R.id.btn_comment);
        edit = follow(PostCommentEditActivity.class);
        // The box is sent with no text typed, so the comment can only carry the picture kept from
        // the closed box.
        click(edit, R.id.btn_send);
        waitUntil(() -> rows(a, R.id.post_comment_listView) == 10);
        // Index 9 is the tenth and last floor of the first page, where the picture comment should
        // be.
        assertTrue(floors(id).get(9).getAsJsonObject().get("imgUrl").getAsString().startsWith("upload/"));
        // every comment is laid out on the page, and the picture zooms from the server
        final RecyclerView comments = list(a, R.id.post_comment_listView);
        // All ten comments have child views because every row is laid out.
        assertEquals(10, comments.getChildCount());
        final View picture = comments.getChildAt(9).findViewById(R.id.iv_img);
        waitUntil(picture::isEnabled);
        picture.performClick();
        ShadowLooper.idleMainLooper();
        // The browser loads the uploaded picture from IMAGE_URL.
        assertTrue(zoomed(a).get(0).startsWith(HttpUrl.IMAGE_URL + "upload/"));
    }

    private static List<String> zoomed(PostDetailActivity a) {
        // Reads the URL list handed to the image browser. The fragment must already be shown, or
        // the lookup returns null.
        return a.getSupportFragmentManager().findFragmentByTag("ImageBrowseDialogFragment").getArguments().getStringArrayList("urls");
    }

    @Test
    public void longCommentIsCutAndTheReplyBoxStaysEmpty() throws Exception {
        login("13800138000", "123456");
        PostDetailActivity a = openPost("302");
        click(a, R.id.btn_comment);
        PostCommentEditActivity edit = follow(PostCommentEditActivity.class);
        StringBuilder longText = new StringBuilder();
        // 210 characters are 10 more than the box accepts.
        for (int i = 0; i < 210; i++) {
            longText.append('字');
        }
        ((EditText) edit.findViewById(R.id.et_send_content)).getText().append(longText);
        // The field keeps only the first 200 characters and shows the too-long toast.
        assertEquals(200, text(edit, R.id.et_send_content).length());
        assertEquals(edit.getString(R.string.comment_words_more_error), ShadowToast.getTextOfLatestToast());
        // the reply box of the floors keeps its own, empty draft
        assertEquals("", ChookrApplication.input_comment_content);
    }

    @Test
    public void replyToFloorAndToReplyThenDeleteOwnReplyAndComment() throws Exception {
        // Logs in each account before its server calls, because token() always gives the current
        // account's token.
        login("baker@example.com", "abc123");
        String id = newPost("回复测试");
        login("13800138000", "123456");
        // commentType 1 comments on the post.
        Pick.call("post/reply/commentReplyInvitation", "userId", "10001", "accessToken", token(), "invitationId", id, "commentType", 1, "content", "一楼");
        login("baker@example.com", "abc123");
        // A floor's own invitationId is what replies to it are attached to.
        String floor = floors(id).get(0).getAsJsonObject().get("invitationId").getAsString();
        // commentType 2 replies to the floor rather than to the post.
        Pick.call("post/reply/commentReplyInvitation", "userId", "10002", "accessToken", token(), "invitationId", floor, "commentType", 2, "content", "楼主回复");
        login("13800138000", "123456");
        final PostDetailActivity a = openPost(id);
        waitUntil(() -> rows(a, R.id.post_comment_listView) == 1);
        View row = list(a, R.id.post_comment_listView).getChildAt(0);
        // reply to the floor
        row.findViewById(R.id.btn_reply).performClick();
        ShadowLooper.idleMainLooper();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_send_content)).setText("谢谢");
        dialog(R.id.btn_send);
        // The floor now holds the other account's reply and this one.
        waitUntil(() -> floors(id).get(0).getAsJsonObject().getAsJsonArray("replyRows").size() == 2);
        // reply to baker's reply
        ((LinearLayout) row.findViewById(R.id.llyt_reply_list)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_send_content)).setText("再谢");
        dialog(R.id.btn_send);
        waitUntil(() -> floors(id).get(0).getAsJsonObject().getAsJsonArray("replyRows").size() == 3);
        // delete own reply, then own comment
        a.onRefresh();
        waitUntil(() -> ((LinearLayout) list(a, R.id.post_comment_listView).getChildAt(0).findViewById(R.id.llyt_reply_list)).getChildCount() == 3);
        // The row is looked up again because the refresh may have bound new views.
        row = list(a, R.id.post_comment_listView).getChildAt(0);
        ((LinearLayout) row.findViewById(R.id.llyt_reply_list)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        confirm();
        waitUntil(() -> floors(id).get(0).getAsJsonObject().getAsJsonArray("replyRows").size() == 2);
        // The floor itself belongs to this account, so it can be deleted too.
        row.findViewById(R.id.btn_delete).performClick();
        ShadowLooper.idleMainLooper();
        confirm();
        waitUntil(() -> floors(id).size() == 0);
        // The screen drops the deleted floor as well.
        waitUntil(() -> rows(a, R.id.post_comment_listView) == 0);
    }
}
