/*
 * Exercises the list screens behind the Me tab against the test server: loading, refresh,
 * load-more, opening a row and deleting. Data is seeded with Api calls for a new user, or the
 * fixed account's seeded data is used. The shared helper pagesAndDeletes expects 11 items on the
 * server, so that page one shows 10 rows and load-more adds the 11th. Refresh and load-more are
 * called on the activity directly instead of by a pull gesture, with an idle period after each so
 * the request can finish.
 */
package com.galrotro.chookr.person;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.MyRecipesEntity;
import com.galrotro.chookr.data.ChookrInterface;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.person.work.WorksDetailActivity;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;

import com.galrotro.chookr.ui.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.galrotro.chookr.ui.Ui.awaitStarted;
import static com.galrotro.chookr.ui.Ui.click;
import static com.galrotro.chookr.ui.Ui.confirm;
import static com.galrotro.chookr.ui.Ui.idle;
import static com.galrotro.chookr.ui.Ui.list;
import static com.galrotro.chookr.ui.Ui.login;
import static com.galrotro.chookr.ui.Ui.rows;
import static com.galrotro.chookr.ui.Ui.start;
import static com.galrotro.chookr.ui.Ui.waitRows;
import static com.galrotro.chookr.ui.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's lists: each loads, refreshes, loads more, opens a row and deletes where it offers to. */
@RunWith(RobolectricTestRunner.class)
public class MyListsJobsTest {

    /**
     * Closes all screens after each test so that awaitStarted and follow see only this test's
     * activities.
     */
    @After
    public void closeScreens() {
        Ui.closeAll();
    }

    /** Page one shows 10 rows, pulling up brings the 11th, a pull while editing closes, editing and deleting one leaves 10. */
    private static <T extends Activity & SpringView.OnFreshListener> void pagesAndDeletes(T a, int listId) throws Exception {
        // Requires exactly 11 items on the server. The first page holds 10; load-more brings 11;
        // refresh goes back to 10; one deletion leaves 9.
        waitRows(a, listId, 10);
        a.onLoadmore();
        idle(1000);
        waitRows(a, listId, 11);
        a.onRefresh();
        idle(1000);
        waitRows(a, listId, 10);
        // The right-hand title button switches the list into editing, which shows each row's
        // delete button.
        click(a, R.id.btn_right_text);
        pullClosesWhileEditing(a, listId);
        list(a, listId).getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // Lets the confirmation dialog appear before confirm answers it.
        ShadowLooper.idleMainLooper();
        confirm();
        waitRows(a, listId, 9);
    }

    /**
     * Triggers a pull on the SpringView and then checks that the list was not left shifted down,
     * with its translation still at 0.
     */
    private static void pullClosesWhileEditing(Activity a, int listId) {
        ((SpringView) a.findViewById(R.id.springview)).callFresh();
        idle(1000);
        assertEquals(0f, list(a, listId).getTranslationY(), 0f);
    }

    @Test
    public void myRecipesOpenPublishedOne() throws Exception {
        login("13800138000", "123456");
        final RecipeActivity a = start(RecipeActivity.class);
        // Only two rows are needed, because the test needs just one row whose audit value is "5".
        waitUntil(() -> rows(a, R.id.list_recipe) >= 2);
        a.onRefresh();
        idle(1000);
        waitUntil(() -> rows(a, R.id.list_recipe) >= 2);
        a.onLoadmore();
        idle(1000);
        // Walks the adapter's data to the first recipe whose audit value is "5". The click then
        // uses the row at that same index, so that row must be one of the list's current children.
        List<?> data = ((BaseQuickAdapter<?>) list(a, R.id.list_recipe).getAdapter()).getData();
        int published = 0;
        while (!"5".equals(((MyRecipesEntity) data.get(published)).getAudit())) {
            published++;
        }
        list(a, R.id.list_recipe).getChildAt(published).performClick();
        awaitStarted(RecipesDetailActivity.class);
    }

    @Test
    public void myWorksOpenOne() throws Exception {
        login("13800138000", "123456");
        final WorksActivity a = start(WorksActivity.class);
        waitUntil(() -> rows(a, R.id.list_works) >= 1);
        a.onRefresh();
        // Refresh and load-more are called one after the other with no pause between them; the
        // list must still show rows afterwards.
        a.onLoadmore();
        idle(1000);
        waitUntil(() -> rows(a, R.id.list_works) >= 1);
        list(a, R.id.list_works).getChildAt(0).performClick();
        awaitStarted(WorksDetailActivity.class);
    }

    @Test
    public void deleteOwnWorkFromItsPage() throws Exception {
        login("13800138000", "123456");
        // Creates a work for user 10001 directly on the server, signed with the token the app
        // holds after login, and keeps its id.
        final String id = Api.call("recipe/recipe/addProductionInfo", "userId", "10001", "accessToken", AccountManager.getInstance().getToken(),
                "imageList", "seed/w.jpg", "content", "要删的作品").get("productionId").getAsString();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class).putExtra("productId", id);
        final WorksDetailActivity work = start(WorksDetailActivity.class, open);
        // Gets the object that the web page reaches as "chookr", so the test can make the call the
        // page would make.
        final ChookrInterface page = (ChookrInterface) shadowOf((WebView) work.findViewById(R.id.web_progress_content)).getJavascriptInterface("chookr");
        // the page calls the app on the web view's own thread
        final Throwable[] thrown = new Throwable[1];
        // The bridge method is called from a separate thread, as the page would call it. Any
        // throwable is caught and asserted null after join, so a failure on that thread fails the
        // test.
        Thread bridge = new Thread(() -> {
            try {
                page.deleteProductionInfo("{\"productionId\":\"" + id + "\"}");
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        bridge.start();
        bridge.join();
        assertEquals(null, thrown[0]);
        // Runs the main-thread work the bridge call posted, so its confirmation dialog exists
        // before confirm.
        ShadowLooper.idleMainLooper();
        confirm();
        waitUntil(work::isFinishing);
        // A lookup of a deleted work makes Api.call throw AssertionError, which is caught. If the
        // lookup succeeds, the IllegalStateException is not caught and fails the test.
        try {
            Api.call("recipe/recipe/productionInfo", "productionId", id);
            throw new IllegalStateException("work still there");
        } catch (AssertionError gone) {
            // deleted
        }
    }

    @Test
    public void myPosts() throws Exception {
        String[] u = Api.newUser();
        // Eleven published posts, with isDrafts "0", fill page one and leave one item for
        // load-more.
        for (int i = 0; i < 11; i++) {
            Api.call("post/post/publishInvitation", "userId", u[0], "accessToken", u[1], "title", "post " + i,
                    "content", "text", "invitationCategoryCode", "01", "isDrafts", "0");
        }
        login(u[2], "cook1234");
        pagesAndDeletes(start(PostActivity.class), R.id.list_post);
    }

    @Test
    public void myDrafts() throws Exception {
        String[] u = Api.newUser();
        // The same eleven items as drafts, with isDrafts "1", feed the draft box instead of the
        // post list.
        for (int i = 0; i < 11; i++) {
            Api.call("post/post/publishInvitation", "userId", u[0], "accessToken", u[1], "title", "draft " + i,
                    "content", "text", "invitationCategoryCode", "01", "isDrafts", "1");
        }
        login(u[2], "cook1234");
        pagesAndDeletes(start(DraftBoxActivity.class), R.id.list_draft);
    }

    @Test
    public void myFavourites() throws Exception {
        String[] u = Api.newUser();
        // Four favourites fit on one page, so load-more and refresh both leave 4 rows.
        for (int id = 101; id <= 104; id++) {
            Api.call("recipe/recipe/saveFavoriteInfo", "userId", u[0], "accessToken", u[1], "recipeId", id, "type", "1");
        }
        login(u[2], "cook1234");
        final MyCollectionActivity a = start(MyCollectionActivity.class);
        waitRows(a, R.id.list_collection, 4);
        a.onLoadmore();
        a.onRefresh();
        idle(1000);
        waitRows(a, R.id.list_collection, 4);
        list(a, R.id.list_collection).getChildAt(0).performClick();
        awaitStarted(RecipesDetailActivity.class);
        // The collection screen is still open under the recipe detail, so editing starts on it.
        click(a, R.id.btn_right_text);
        pullClosesWhileEditing(a, R.id.list_collection);
        list(a, R.id.list_collection).getChildAt(0).findViewById(R.id.btn_delete).performClick();
        ShadowLooper.idleMainLooper();
        confirm();
        waitRows(a, R.id.list_collection, 3);
    }

    @Test
    public void myMessagesReplyAndDelete() throws Exception {
        String[] me = Api.newUser();
        String[] other = Api.newUser();
        String post = Api.call("post/post/publishInvitation", "userId", me[0], "accessToken", me[1], "title", "my post",
                "content", "text", "invitationCategoryCode", "01", "isDrafts", "0").get("invitationId").getAsString();
        // Eleven comments from a second user on the first user's post give that user eleven
        // messages, enough for pagesAndDeletes.
        for (int i = 0; i < 11; i++) {
            Api.call("post/reply/commentReplyInvitation", "userId", other[0], "accessToken", other[1],
                    "invitationId", post, "commentType", "1", "content", "comment " + i);
        }
        login(me[2], "cook1234");
        MessageActivity a = start(MessageActivity.class);
        waitRows(a, R.id.list_message, 10);

        list(a, R.id.list_message).getChildAt(0).findViewById(R.id.btn_reply).performClick();
        ShadowLooper.idleMainLooper();
        // The reply input opens as a dialog on the message row. The success toast confirms that
        // the server accepted the reply.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_send_content)).setText("thanks");
        input.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> a.getString(R.string.reply_success).equals(ShadowToast.getTextOfLatestToast()));

        pagesAndDeletes(a, R.id.list_message);
        // After the shared page-and-delete steps, nine of the eleven messages remain shown.
        assertTrue(rows(a, R.id.list_message) > 0);
        assertEquals(9, rows(a, R.id.list_message));
    }
}
