/*
 * Robolectric tests of the recipe detail screen and the screens it opens: the summary and
 * ingredient web pages with their bridge objects, favourite and share, rating from the page
 * overlay or from the last step page (also after the activity is recreated), weight and
 * temperature units and servings on the step pages, the guestbook and the works list. Detail
 * screens are opened with detail, which passes a recipe id and "2", or are built directly from an
 * intent. The tests do not run page scripts; they call the ChookrInterface object that a tab's
 * WebView registers under "chookr" to open the rating overlay, the guestbook and the works list.
 * Pick.call reads and seeds server data, and the Rows helpers count, read and tap RecyclerView
 * rows.
 */
package com.galrotro.chookr.recipes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galrotro.chookr.R;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.chookr.circle.Pick;
import com.galrotro.chookr.data.ChookrInterface;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.push.DifficultyTypeActivity;
import com.galrotro.chookr.push.product.PushProductActivity;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.recipes.leaving.LeavingMsgActivity;
import com.galrotro.chookr.recipes.product.ProductListActivity;
import com.galrotro.chookr.ui.activity.BaseWebActivity;
import com.galrotro.chookr.ui.widget.direction.DirectionalViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.galrotro.chookr.recipes.Rows.count;
import static com.galrotro.chookr.recipes.Rows.row;
import static com.galrotro.chookr.recipes.Rows.tap;
import static com.galrotro.chookr.ui.Ui.awaitStarted;
import static com.galrotro.chookr.ui.Ui.click;
import static com.galrotro.chookr.ui.Ui.confirm;
import static com.galrotro.chookr.ui.Ui.follow;
import static com.galrotro.chookr.ui.Ui.login;
import static com.galrotro.chookr.ui.Ui.shown;
import static com.galrotro.chookr.ui.Ui.text;
import static com.galrotro.chookr.ui.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A recipe: its detail tabs, favourite, share, rating, servings and steps, its guestbook and its works. */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailJobsTest {

    /**
     * Starts the detail screen for recipeId with "2" as second argument and returns the activity
     * that follow picks up.
     */
    static RecipesDetailActivity detail(String recipeId) throws Exception {
        RecipesDetailActivity.startRecipesDetailActivity(Pick.host(), recipeId, "2");
        return follow(RecipesDetailActivity.class);
    }

    /** The bridge the page of the given tab (0 summary, 1 ingredients) talks to. */
    static ChookrInterface page(RecipesDetailActivity a, int tab) {
        // Indexes the fragment manager's list by tab, which relies on the tab fragments having
        // been added in tab order.
        android.support.v4.app.Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        WebView web = (WebView) f.getView().findViewById(R.id.web_progress_content);
        // Returns the object the WebView registered under "chookr", so a test can call bridge
        // methods directly.
        return (ChookrInterface) shadowOf(web).getJavascriptInterface("chookr");
    }

    /**
     * The last URL loaded into that tab's WebView, used to check the route and ids the page was
     * opened with.
     */
    static String pageUrl(RecipesDetailActivity a, int tab) {
        android.support.v4.app.Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        return shadowOf((WebView) f.getView().findViewById(R.id.web_progress_content)).getLastLoadedUrl();
    }

    /**
     * Selects item 2 of the detail pager, idles so the step fragment is created, and waits for the
     * step counter text before returning the step pager.
     */
    static DirectionalViewPager steps(final RecipesDetailActivity a) throws Exception {
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager_recipes_detail)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        waitUntil(() -> text(a, R.id.tv_step_num).length() > 0);
        return (DirectionalViewPager) a.findViewById(R.id.pager_step_show);
    }

    /** The view `id` on the step page now showing. */
    static View onPage(DirectionalViewPager pager, int id) {
        // Asks the pager adapter for the fragment at the current item and looks the id up only
        // inside that fragment's view.
        android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return f.getView().findViewById(id);
    }

    /** The rating overlay over the tabs (the last step page has a view of the same id). */
    static View overlay(RecipesDetailActivity a) {
        // Searching from the last child of the layout root keeps the lookup away from the step
        // page's view with the same id, which a search from the whole activity could find first.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(root.getChildCount() - 1).findViewById(R.id.detail_score_layout);
    }

    /**
     * Gives the whole view tree a 1080 by 1920 layout so the bar has a real width, then taps the
     * centre of the chosen star; with a width of 1000 and 4 stars, x = 1000 × 3.5 / 5 = 700.
     */
    static void rate(View bar, int stars) throws Exception {
        View root = bar.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() * (stars - 0.5f) / 5;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        // Idling lets the rating listener run before the caller taps submit.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fills and sends the latest dialog, which the guestbook opens for a new message or a reply,
     * then idles so the send runs.
     */
    static void send(String text) {
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_send_content)).setText(text);
        box.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps delete in the latest dialog; the guestbook opens this dialog for the user's own
     * messages and replies.
     */
    static void deleteInDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The share dialog's item 0 starts a chooser; the text is read from the send intent carried in
     * its EXTRA_INTENT, and that text is what the method returns.
     */
    static String share(RecipesDetailActivity a) throws Exception {
        click(a, R.id.btn_right_image);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(share).clickOnItem(0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void detailTabsFavouriteAndShare() throws Exception {
        login("13800138000", "123456");
        final RecipesDetailActivity a = detail("103");
        // Both tab pages load the same page with different routes, info and setout, each carrying
        // the recipe id 103.
        assertTrue(pageUrl(a, 0).endsWith("build/html/recipe/recipe.html#!/info/1/103/10001/ZH"));
        assertTrue(pageUrl(a, 1).endsWith("build/html/recipe/recipe.html#!/setout/1/103/10001/ZH"));
        // the pages get the app's server settings
        WebView web = (WebView) a.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.web_progress_content);
        // A second bridge, "chookrServer", hands the pages the same base and image URLs that
        // HttpUrl holds.
        BaseWebActivity.ServerSettings server = (BaseWebActivity.ServerSettings) shadowOf(web).getJavascriptInterface("chookrServer");
        assertEquals(HttpUrl.BASE_URL, server.baseUrl());
        assertEquals(HttpUrl.IMAGE_URL, server.imageUrl());
        steps(a);
        assertFalse(a.findViewById(R.id.btn_middle_image).isSelected());
        // A favourite tap selects the button, and the server must then report isFavorite "1" for
        // this user and recipe; a second tap clears the selection.
        click(a, R.id.btn_middle_image);
        waitUntil(() -> a.findViewById(R.id.btn_middle_image).isSelected());
        assertEquals("1", Pick.call("recipe/recipe/recipeInfo", "recipeId", "103", "userId", "10001").get("isFavorite").getAsString());
        click(a, R.id.btn_middle_image);
        waitUntil(() -> !a.findViewById(R.id.btn_middle_image).isSelected());
        // The shared text carries the info route with 2 in the place where the loaded page has 1.
        assertTrue(share(a).contains("recipe/recipe.html#!/info/2/103/10001/"));
    }

    @Test
    public void rateFromThePageOverlay() throws Exception {
        login("13800138000", "123456");
        final RecipesDetailActivity a = detail("104");
        // The bridge call from the summary page is what shows the rating overlay.
        page(a, 0).addRecipeGradeInfo("{\"recipeId\":\"104\"}");
        assertEquals(View.VISIBLE, overlay(a).getVisibility());
        rate(overlay(a).findViewById(R.id.bar_step_total), 4);
        overlay(a).findViewById(R.id.btn_step_score_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.close_btn) != null);
        // getIsGradle holds twice the star count: across these tests, 3, 4 and 5 stars give "6",
        // "8" and "10".
        assertEquals("8", a.getIsGradle());
        // Closing the result dialog must also hide the overlay.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, overlay(a).getVisibility());
    }

    @Test
    public void walkTheStepsThenRateOnTheLastPage() throws Exception {
        login("13800138000", "123456");
        final RecipesDetailActivity a = detail("101");
        final DirectionalViewPager pager = steps(a);
        // Recipe 101 has six steps, and the counter starts at "1/6".
        assertEquals("1/6", text(a, R.id.tv_step_num));
        assertEquals("4个", ((TextView) onPage(pager, R.id.tv_step_title)).getText().toString());
        // The ok button on a step page moves the pager to the next item, and the counter to "2/6".
        onPage(pager, R.id.tv_step_ok).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> pager.getCurrentItem() == 1);
        assertEquals("2/6", text(a, R.id.tv_step_num));
        assertEquals("85g", ((TextView) onPage(pager, R.id.tv_step_title)).getText().toString());

        // Item 6 comes after the six step pages; it is the page with its own rating bar, and the
        // tab bar is hidden while it shows.
        pager.setCurrentItem(6, false);
        ShadowLooper.idleMainLooper();
        assertFalse(shown(a, R.id.layout_tab));
        View bar = onPage(pager, R.id.bar_step_total);
        rate(bar, 5);
        onPage(pager, R.id.btn_step_score_submit).performClick();
        // Five stars must give "10"; the tab bar comes back once the result dialog is closed.
        waitUntil(() -> "10".equals(a.getIsGradle()));
        ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(a, R.id.layout_tab));
    }

    @Test
    public void rateOnTheLastPageAfterTheScreenTurns() throws Exception {
        login("13800138000", "123456");
        // The activity is built from an intent that carries only RECIPES_ID, so that the
        // controller can recreate it like a screen rotation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipesDetailActivity.class).putExtra(RecipesDetailActivity.RECIPES_ID, "102");
        org.robolectric.android.controller.ActivityController<RecipesDetailActivity> turned = Robolectric.buildActivity(RecipesDetailActivity.class, intent).setup();
        steps(turned.get());
        // Recreating replaces the activity, so the step pager is looked up again on the new
        // instance from turned.get().
        turned.recreate();
        final RecipesDetailActivity a = turned.get();
        DirectionalViewPager pager = steps(a);
        // The last pager item is the rating page; three stars there must still give "6" after the
        // recreation.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper();
        rate(onPage(pager, R.id.bar_step_total), 3);
        onPage(pager, R.id.btn_step_score_submit).performClick();
        waitUntil(() -> "6".equals(a.getIsGradle()));
        // The test drives the controller's lifecycle to the end, since it built the activity
        // itself.
        turned.pause().stop().destroy();
    }

    @Test
    public void stepsShowTheChosenWeightAndTemperatureUnits() throws Exception {
        // The units are written to preferences before the detail screen opens, without logging in.
        SPUtils.put(RuntimeEnvironment.getApplication(), "weight_unit", "oz");
        SPUtils.put(RuntimeEnvironment.getApplication(), "temperature_unit", "℉");
        final DirectionalViewPager pager = steps(detail("101"));
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // Step page 1, shown as "85g" in grams, reads "3.00oz" here, since 85 g is about 2.998 oz.
        assertEquals("3.00oz", ((TextView) onPage(pager, R.id.tv_step_title)).getText().toString());
        pager.setCurrentItem(4, false);
        ShadowLooper.idleMainLooper();
        // On step page 4, the temperature view must show the value in Fahrenheit, "302℉".
        assertEquals("302℉", ((TextView) onPage(pager, R.id.id_tv_polygon)).getText().toString());
    }

    @Test
    public void changeServingsAndTheStepsFollow() throws Exception {
        final RecipesDetailActivity a = detail("101");
        final DirectionalViewPager pager = steps(a);
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager_recipes_detail)).setCurrentItem(1);
        // The ingredient page reports four servings through the bridge, which fills tv_ready_num.
        page(a, 1).setFavoriteView("{\"personQuantity\":4}");
        ShadowLooper.idleMainLooper();
        assertEquals("4", text(a, R.id.tv_ready_num));
        for (int i = 0; i < 4; i++) {
            click(a, R.id.btn_ready_plus);
        }
        // Four taps on plus double the servings from 4 to 8.
        assertEquals("8", text(a, R.id.tv_ready_num));
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // Amounts scale with the servings: step 1's 85g at 4 servings becomes 170g at 8.
        assertEquals("170g", ((TextView) onPage(pager, R.id.tv_step_title)).getText().toString());
        click(a, R.id.btn_ready_reduce);
        // Reset returns to the page's four servings even after reduce has lowered them to 7, and
        // step 0 reads "4个" again.
        click(a, R.id.tv_step_reset);
        assertEquals("4", text(a, R.id.tv_ready_num));
        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals("4个", ((TextView) onPage(pager, R.id.tv_step_title)).getText().toString());
    }

    /**
     * Finds a guestbook row by its message text; the loop has no bound, so an absent text ends
     * when row fails.
     */
    private static int indexOf(RecyclerView rows, String content) {
        int i = 0;
        while (!content.equals(((TextView) row(rows, i).findViewById(R.id.tv_leaving_msg_content)).getText().toString())) {
            i++;
        }
        return i;
    }

    @Test
    public void guestbookLeaveReplyAsOwnerPraiseDeleteAndReport() throws Exception {
        login("13800138000", "123456");
        RecipesDetailActivity a = detail("102");
        // The guestbook opens from the summary page's bridge and starts with one message.
        page(a, 0).listGuestbookInfo("{\"recipeId\":\"102\",\"userId\":\"10001\"}");
        final LeavingMsgActivity book = follow(LeavingMsgActivity.class);
        final RecyclerView rows = (RecyclerView) book.findViewById(R.id.recycle_leaving_msg);
        waitUntil(() -> count(rows) == 1);

        click(book, R.id.btn_leaving_msg);
        send("好吃");
        waitUntil(() -> count(rows) == 2);
        // With two rows at indexes 0 and 1, the row that is not the new message is 1 minus its
        // index: if "好吃" is at 0, baker is 1.
        final int baker = 1 - indexOf(rows, "好吃");

        // Tapping another user's message opens the reply dialog; the reply shows under that
        // message.
        tap(rows, baker, R.id.tv_leaving_msg_content);
        send("谢谢");
        waitUntil(() -> row(rows, baker).findViewById(R.id.tv_leaving_msg_replay_content).getVisibility() == View.VISIBLE);

        tap(rows, baker, R.id.btn_leaving_msg_praise);
        waitUntil(() -> "1".equals(((TextView) row(rows, baker).findViewById(R.id.tv_leaving_msg_praise_num)).getText().toString()));
        // The praised message is remembered by its text, because the reload below can change row
        // order.
        String bakers = ((TextView) row(rows, baker).findViewById(R.id.tv_leaving_msg_content)).getText().toString();
        // a new message reloads the list, where the praise still shows as the user's
        click(book, R.id.btn_leaving_msg);
        send("还想再做");
        waitUntil(() -> count(rows) == 3);
        final int praised = indexOf(rows, bakers);
        assertTrue(row(rows, praised).findViewById(R.id.btn_leaving_msg_praise).isSelected());

        // Tapping the user's own reply offers delete; after the delete the reply view is no longer
        // visible.
        tap(rows, praised, R.id.tv_leaving_msg_replay_content);
        deleteInDialog();
        waitUntil(() -> row(rows, praised).findViewById(R.id.tv_leaving_msg_replay_content).getVisibility() != View.VISIBLE);

        // On the user's own message, the report view opens the delete dialog, and deleting leaves
        // two rows.
        tap(rows, indexOf(rows, "好吃"), R.id.tv_leaving_msg_report);
        deleteInDialog();
        waitUntil(() -> count(rows) == 2);

        // On another user's message, the report view starts DifficultyTypeActivity instead.
        tap(rows, indexOf(rows, bakers), R.id.tv_leaving_msg_report);
        awaitStarted(DifficultyTypeActivity.class);
    }

    @Test
    public void worksOfARecipeListPraiseDeleteOwnReportAndAdd() throws Exception {
        login("13800138000", "123456");
        // Seeds one work from the logged-in user and one from a second account logged in through
        // the server, so the list holds an own row and another user's row.
        Pick.call("recipe/recipe/addProductionInfo", "userId", "10001", "accessToken", AccountManager.getInstance().getToken(),
                "recipeId", "101", "imageList", "seed/w701.jpg", "content", "mine");
        String baker = Pick.call("user/user/login", "account", "baker@example.com", "password", "e9a5b934db6905019371cfe0d9a9ede8", "mobileToken", "t")
                .get("accessToken").getAsString();
        Pick.call("recipe/recipe/addProductionInfo", "userId", "10002", "accessToken", baker, "recipeId", "101", "imageList", "seed/w701.jpg", "content", "baker's");
        RecipesDetailActivity a = detail("101");
        page(a, 0).listProductionInfo("{\"recipeId\":\"101\"}");
        final ProductListActivity works = follow(ProductListActivity.class);
        final RecyclerView rows = (RecyclerView) works.findViewById(R.id.recycle_product_list);
        // Works are told apart by their content text, "mine" or "baker's"; if either is missing,
        // its index stays -1.
        waitUntil(() -> count(rows) >= 2);
        int n = count(rows);
        int mine = -1, other = -1;
        for (int i = 0; i < n; i++) {
            boolean own = "mine".equals(((TextView) row(rows, i).findViewById(R.id.tv_product_list_content)).getText().toString());
            if (own) {
                mine = i;
            } else if ("baker's".equals(((TextView) row(rows, i).findViewById(R.id.tv_product_list_content)).getText().toString())) {
                other = i;
            }
        }
        final int o = other;
        String before = ((TextView) row(rows, o).findViewById(R.id.tv_product_list_praise_num)).getText().toString();
        tap(rows, o, R.id.btn_product_list_praise);
        // Any change in the praise count counts as success, because the count before the tap is
        // read from the row.
        waitUntil(() -> !before.equals(((TextView) row(rows, o).findViewById(R.id.tv_product_list_praise_num)).getText().toString()));
        // Reporting another user's work starts DifficultyTypeActivity, while on the user's own
        // work it asks to confirm a delete that removes one row.
        tap(rows, o, R.id.tv_product_list_report);
        awaitStarted(DifficultyTypeActivity.class);
        tap(rows, mine, R.id.tv_product_list_report);
        confirm();
        waitUntil(() -> count(rows) == n - 1);
        // The right title button of the works list opens the dish publishing screen.
        click(works, R.id.btn_right_image);
        awaitStarted(PushProductActivity.class);
    }
}
