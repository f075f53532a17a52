/*
 * Runs real searches through SearchPresenter against the test server and checks sort order,
 * difficulty and category filters, keyword matching and paging by recipe id. The test class is
 * itself the presenter's view: loadDataView stores the rows it is given. search() clears the rows,
 * calls searchRecipeInfo and polls until rows arrive, so each call returns the ids of one fresh
 * response.
 */
package com.galrotro.chookr.recipes.search;

import android.app.Application;

import com.galrotro.chookr.TestChookrApplication;
import com.galrotro.chookr.bean.RecipesEntity;
import com.galrotro.chookr.bean.ScreenGroupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The search's sort tags, filters, keyword and paging, through the search presenter and the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest implements SearchContact.View {

    /**
     * Null while a search is pending; set by the presenter through loadDataView.
     */
    private List<RecipesEntity> rows;

    /**
     * Filter groups are not checked by these tests.
     */
    @Override
    public void loadDateView(List<ScreenGroupEntity> screenGroupEntityList) {
    }

    @Override
    public void loadDataView(List<RecipesEntity> rows) {
        this.rows = rows;
    }

    private static List<String> none() {
        return new ArrayList<>();
    }

    private static List<String> codes(String code) {
        List<String> codes = new ArrayList<>();
        codes.add(code);
        return codes;
    }

    /**
     * Resets rows to null first, so the wait cannot end on the previous response. The empty string
     * before key is passed unchanged in every search.
     */
    private List<Integer> search(int page, String rankType, List<String> categories, List<String> difficulties, String key) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        rows = null;
        new SearchPresenter(app, this).searchRecipeInfo(app, page, rankType, categories, difficulties, "", key);
        TestChookrApplication.waitUntil(() -> rows != null);
        List<Integer> ids = new ArrayList<>();
        for (RecipesEntity row : rows) {
            ids.add(row.getRecipeId());
        }
        return ids;
    }

    @Test
    public void sortTagsOrderByGradeAndByWorks() throws Exception {
        // Rank type "2" must order the rows by grade, each row's grade being equal to or below the
        // one before it.
        search(1, "2", none(), none(), "");
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).getGrade() >= rows.get(i).getGrade());
        }
        // Rank type "3" must order the rows by total production in the same way.
        search(1, "3", none(), none(), "");
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).getTotalProduction() >= rows.get(i).getTotalProduction());
        }
    }

    @Test
    public void filtersAndKeywordNarrowAndTheLastPageIsEmpty() throws Exception {
        // Difficulty code "1" must keep recipes 102 and 103 and drop 101 and 104.
        List<Integer> easy = search(1, "1", none(), codes("1"), "");
        assertTrue(easy.containsAll(Arrays.asList(102, 103)));
        assertFalse(easy.contains(101) || easy.contains(104));

        // Category code "11" must keep 101 and drop 102.
        List<Integer> chiffon = search(1, "1", codes("11"), none(), "");
        assertTrue(chiffon.contains(101));
        assertFalse(chiffon.contains(102));

        // The keyword must match 103 and not 101.
        List<Integer> yogurt = search(1, "1", none(), none(), "酸奶");
        assertTrue(yogurt.contains(103));
        assertFalse(yogurt.contains(101));

        // Page 2 must come back empty, and recipe 105 must be absent even from the unfiltered
        // first page.
        assertTrue(search(2, "1", none(), none(), "").isEmpty());
        assertFalse(search(1, "1", none(), none(), "").contains(105));
    }
}
