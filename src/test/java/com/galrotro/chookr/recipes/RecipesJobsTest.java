/*
 * Robolectric tests of the recipes tab on the main screen and the screens it leads to: the three
 * feeds with refresh, load more and back to top, a special topic page with share and favourites,
 * search with history, sort and filter, the category browser, the category picker used by the
 * recipe editor, and a user's home page. main sets the first-main preference to false and starts
 * MainActivity. feed selects a tab of the home pager and returns its OfficialFragment, and loaded
 * waits until that feed holds server rows. The tests follow the screens they open, or read the
 * next started intent when only the target class matters.
 */
package com.galrotro.chookr.recipes;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.RecipesTableEntity;
import com.galrotro.chookr.data.ChookrInterface;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.recipes.page.HomePageNewActivity;
import com.galrotro.chookr.recipes.search.ScreenActivity;
import com.galrotro.chookr.recipes.search.SearchActivity;
import com.galrotro.chookr.recipes.special.SpecialActivity;
import com.galrotro.chookr.recipes.tab.OfficialFragment;
import com.galrotro.chookr.recipes.type.CookTypeActivity;
import com.galrotro.chookr.recipes.type.RecipesTypeActivity;
import com.galrotro.chookr.push.recipes.PushRecipesActivity;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.template.utils.SPUtils;
import com.liaoinstan.springview.container.NoMoreDataFooter;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.galrotro.chookr.recipes.Rows.count;
import static com.galrotro.chookr.recipes.Rows.tap;
import static com.galrotro.chookr.recipes.Rows.tapGrid;
import static com.galrotro.chookr.ui.Ui.awaitStarted;
import static com.galrotro.chookr.ui.Ui.click;
import static com.galrotro.chookr.ui.Ui.follow;
import static com.galrotro.chookr.ui.Ui.idle;
import static com.galrotro.chookr.ui.Ui.login;
import static com.galrotro.chookr.ui.Ui.shown;
import static com.galrotro.chookr.ui.Ui.start;
import static com.galrotro.chookr.ui.Ui.text;
import static com.galrotro.chookr.ui.Ui.type;
import static com.galrotro.chookr.ui.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recipes tab and the screens it leads to: feeds, specials, search, categories, a user's home page. */
@RunWith(RobolectricTestRunner.class)
public class RecipesJobsTest {

    /**
     * Sets the first-main flag in preferences to false before MainActivity starts, so every test
     * starts from the same state.
     */
    private static MainActivity main() {
        SPUtils.setIsFirstMain(RuntimeEnvironment.getApplication(), false);
        return start(MainActivity.class);
    }

    private static OfficialFragment feed(MainActivity main, int tab) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager_recipes_home);
        // Selecting the tab and idling makes that page current before its fragment is taken from
        // the adapter.
        pager.setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return (OfficialFragment) f;
    }

    private static RecyclerView list(OfficialFragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.recyclerview);
    }

    /** Waits until the feed shows server rows instead of its three placeholders. */
    private static RecyclerView loaded(final OfficialFragment f, final int tab) throws Exception {
        final RecyclerView rv = list(f);
        waitUntil(() -> {
            if (count(rv) == 0) {
                return false;
            }
            // The first feed uses RecipesOfficalAdapter and the other two use BaseQuickAdapter, so
            // the first item is read through the matching type.
            Object item = tab == 0 ? ((com.galrotro.chookr.recipes.tab.RecipesOfficalAdapter) rv.getAdapter()).getItem(0)
                    : ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getItem(0);
            // A row counts as loaded when its total is not "0" or it has a title; any other first
            // row keeps the wait going.
            return !"0".equals(((RecipesTableEntity) item).getTotalRecipe()) || ((RecipesTableEntity) item).getTitle() != null;
        });
        return rv;
    }

    @Test
    public void threeFeedsRefreshLoadMoreOpenRowsAndBackToTop() throws Exception {
        MainActivity main = main();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_recipes_home);
        assertEquals(3, tabs.getTabCount());
        for (int tab = 0; tab < 3; tab++) {
            OfficialFragment f = feed(main, tab);
            RecyclerView rv = loaded(f, tab);
            // The row count is kept, because a refresh must end with the same count and load more
            // must add nothing.
            int n = count(rv);
            SpringView spring = (SpringView) f.getView().findViewById(R.id.springview);
            spring.callFresh();
            waitUntil(() -> count(rv) == n);
            f.onLoadmore();
            // Load more ends with NoMoreDataFooter as the spring view's first child, which shows
            // the feed fits in one page.
            waitUntil(() -> spring.getChildAt(0) instanceof NoMoreDataFooter);
            assertEquals(n, count(rv));
            // Row 1 is tapped on the first feed and row 0 on the others; the third feed opens
            // SpecialActivity and the first two open RecipesDetailActivity.
            tap(rv, tab == 0 ? 1 : 0);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(tab == 2 ? SpecialActivity.class.getName() : RecipesDetailActivity.class.getName(), next.getComponent().getClassName());
        }
        // Showing back to top and tapping it must hide the button and scroll the third feed to
        // position 0.
        main.setBackTop(true);
        click(main, R.id.tab_recipes_stop);
        assertFalse(shown(main, R.id.tab_recipes_stop));
        assertEquals(0, ((android.support.v7.widget.LinearLayoutManager) list(feed(main, 2)).getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void specialTopicShowsItsPageSharesAndFavouritesFromThePage() throws Exception {
        login("13800138000", "123456");
        MainActivity main = main();
        tap(loaded(feed(main, 2), 2), 0);
        SpecialActivity special = follow(SpecialActivity.class);
        WebView web = (WebView) special.findViewById(R.id.web_progress_content);
        // The special page is loaded from the app's assets, with route specialInfo, 1 and id 201.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/build/html/special/special.html#!/specialInfo/1/201/10001/"));

        ChookrInterface bridge = (ChookrInterface) shadowOf(web).getJavascriptInterface("chookr");
        // The bridge returns JSON: favourite type "1" sets isFavorite "1", and type "2" sets it to
        // "2".
        assertTrue(bridge.addFavoriteInfo("{\"recipeId\":\"103\",\"type\":\"1\"}").contains("\"isFavorite\":\"1\""));
        assertTrue(bridge.addFavoriteInfo("{\"recipeId\":\"103\",\"type\":\"2\"}").contains("\"isFavorite\":\"2\""));

        click(special, R.id.btn_right_image);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(share).clickOnItem(0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the same route with 2 in place of 1.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("special/special.html#!/specialInfo/2/201/"));
    }

    @Test
    public void searchKeepsHistoryClearsItSortsAndFilters() throws Exception {
        click(main(), R.id.btn_recipes_search);
        final SearchActivity search = follow(SearchActivity.class);
        // Tapping the footer button before searching empties the history, so the single history
        // entry counted later comes from this search.
        click(search, R.id.btn_footer_search);
        type(search, R.id.et_search_content, "蛋糕");
        click(search, R.id.btn_search);
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.list_recipes_search);
        waitUntil(() -> count(results) > 0);
        assertTrue(shown(search, R.id.layout_search_type));

        TabLayout sort = (TabLayout) search.findViewById(R.id.tab_recipes_type);
        // Choosing the second sort tab reloads the results, and the test waits until they are
        // non-empty again.
        sort.getTabAt(1).select();
        waitUntil(() -> count(results) > 0);

        click(search, R.id.btn_recipes_type_screen);
        ScreenActivity screen = follow(ScreenActivity.class);
        RecyclerView groups = (RecyclerView) screen.findViewById(R.id.list_recipes_screen);
        // The filter screen opened from search has three groups; confirming with one pick made
        // must finish it and reload the results.
        waitUntil(() -> count(groups) == 3);
        tapGrid(groups, 0, R.id.grid_recipes_screen, 0);
        click(screen, R.id.btn_right_text);
        assertTrue(screen.isFinishing());
        waitUntil(() -> count(results) > 0);

        tap(results, 0);
        awaitStarted(RecipesDetailActivity.class);

        // Back from the results shows the search area with one history entry; the footer tap then
        // empties it and hides the footer.
        click(search, R.id.btn_search_back);
        assertTrue(shown(search, R.id.layout_search_content));
        RecyclerView history = (RecyclerView) search.findViewById(R.id.list_search);
        assertEquals(1, count(history));
        click(search, R.id.btn_footer_search);
        assertEquals(0, count(history));
        assertFalse(shown(search, R.id.layout_search_footer));
        // with the results closed, back leaves at once
        click(search, R.id.btn_search_back);
        assertTrue(search.isFinishing());
    }

    @Test
    public void categoryBrowserOpensACategoryWithSortTabsAndFilter() throws Exception {
        click(main(), R.id.btn_recipes_all_type);
        CookTypeActivity types = follow(CookTypeActivity.class);
        RecyclerView groups = (RecyclerView) types.findViewById(R.id.list_recipes_cook);
        waitUntil(() -> count(groups) > 0);
        // Cell 0 of the first group is the category named "戚风", which becomes the new screen's
        // title.
        tapGrid(groups, 0, R.id.grid_recipes_cook, 0);
        RecipesTypeActivity category = follow(RecipesTypeActivity.class);
        assertEquals("戚风", text(category, R.id.tv_title));
        RecyclerView recipes = (RecyclerView) category.findViewById(R.id.list_recipes_type);
        waitUntil(() -> count(recipes) > 0);

        ((TabLayout) category.findViewById(R.id.tab_recipes_type)).getTabAt(2).select();
        waitUntil(() -> count(recipes) > 0);
        click(category, R.id.btn_recipes_type_screen);
        ScreenActivity screen = follow(ScreenActivity.class);
        RecyclerView filters = (RecyclerView) screen.findViewById(R.id.list_recipes_screen);
        waitUntil(() -> count(filters) == 2);
        click(screen, R.id.btn_right_text);
        waitUntil(() -> count(recipes) > 0);
        tap(recipes, 0);
        awaitStarted(RecipesDetailActivity.class);
    }

    @Test
    public void categoryPickerFillsTheRecipeEditor() throws Exception {
        login("13800138000", "123456");
        MainActivity main = main();
        click(main, R.id.tab_push);
        // The publish tab needs a second of idle time before its recipe button can be tapped.
        idle(1000);
        click(main, R.id.btn_push_recipes);
        PushRecipesActivity editor = follow(PushRecipesActivity.class);
        click(editor, R.id.tv_recipe_category);
        CookTypeActivity picker = follow(CookTypeActivity.class);
        RecyclerView groups = (RecyclerView) picker.findViewById(R.id.list_recipes_cook);
        waitUntil(() -> count(groups) > 0);
        // Cell 1 of the first group is "海绵"; picking it finishes the picker and writes the name
        // into the editor.
        tapGrid(groups, 0, R.id.grid_recipes_cook, 1);
        assertTrue(picker.isFinishing());
        assertEquals("海绵", text(editor, R.id.tv_recipe_category));
    }

    @Test
    public void userHomePageShowsProfileAndItsThreeTabs() throws Exception {
        // Without logging in, the test finds the first hot-feed row by user 10001 and opens that
        // author's home page from the head icon.
        RecyclerView hot = loaded(feed(main(), 1), 1);
        // a guest opens the home page of 10001, who also has a recipe under review
        int row = 0;
        while (!"10001".equals(((RecipesTableEntity) ((com.chad.library.adapter.base.BaseQuickAdapter) hot.getAdapter()).getItem(row)).getUserId())) {
            row++;
        }
        String author = ((RecipesTableEntity) ((com.chad.library.adapter.base.BaseQuickAdapter) hot.getAdapter()).getItem(row)).getNickname();
        tap(hot, row, R.id.iv_head);
        HomePageNewActivity home = follow(HomePageNewActivity.class);
        waitUntil(() -> text(home, R.id.tv_page_name).length() > 0);
        assertEquals(author, text(home, R.id.tv_page_name));
        RecyclerView recipes = (RecyclerView) home.findViewById(R.id.list_recipes_page);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) recipes.getAdapter();
        waitUntil(() -> !adapter.getData().isEmpty());
        // Every listed recipe must have audit "5", so the recipe under review stays hidden from a
        // guest.
        for (Object recipe : adapter.getData()) {
            assertEquals("5", ((RecipesTableEntity) recipe).getAudit());
        }
        tap(recipes, 0);
        awaitStarted(RecipesDetailActivity.class);
        // Switching to the product and post tabs must leave at least three fragments in the home
        // page's manager.
        click(home, R.id.btn_page_product);
        click(home, R.id.btn_page_post);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().getFragments().size() >= 3);
    }
}
