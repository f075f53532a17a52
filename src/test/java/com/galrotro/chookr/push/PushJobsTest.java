/*
 * Robolectric tests drive the publishing screens from start to finish: a dish with pictures and a
 * theme, previewing and deleting a picked picture, the category and difficulty pickers, a full
 * recipe with cover, material and steps, a draft saved and reopened from the draft box, a refused
 * recipe edited and published again, and a message written in the text editor. Every test logs in,
 * either directly or through a helper. It then opens a screen through that screen's static start
 * method with Pick.host(), or by tapping, and works on the activity that follow returns. The
 * private helpers build the shared starting states (a dish screen holding two pictures, an empty
 * recipe editor) and reach into step rows and the text editor, so each test only adds its own
 * taps, waits and asserts.
 */
package com.galrotro.chookr.push;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.DraftEntity;
import com.galrotro.chookr.bean.MyRecipesEntity;
import com.galrotro.chookr.circle.Pick;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.person.DraftBoxActivity;
import com.galrotro.chookr.person.RecipeActivity;
import com.galrotro.chookr.person.work.WorksDetailActivity;
import com.galrotro.chookr.push.edit.PushEditActivity;
import com.galrotro.chookr.push.product.PushProductActivity;
import com.galrotro.chookr.push.recipes.PushRecipesActivity;
import com.galrotro.chookr.recipes.type.CookTypeActivity;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.dialog.PictureDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.galrotro.chookr.ui.Ui.awaitStarted;
import static com.galrotro.chookr.ui.Ui.clearStarted;
import static com.galrotro.chookr.ui.Ui.click;
import static com.galrotro.chookr.ui.Ui.confirm;
import static com.galrotro.chookr.ui.Ui.follow;
import static com.galrotro.chookr.ui.Ui.list;
import static com.galrotro.chookr.ui.Ui.login;
import static com.galrotro.chookr.ui.Ui.rows;
import static com.galrotro.chookr.ui.Ui.start;
import static com.galrotro.chookr.ui.Ui.text;
import static com.galrotro.chookr.ui.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Publishing: a dish, its pictures, a recipe with steps, recipe drafts, difficulty and the text editor. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Opens the dish screen in PUSH_TYPE_SHOW mode and adds two pictures, then returns it for the
     * dish tests to continue from.
     */
    private static PushProductActivity dishWithTwoPictures() throws Exception {
        login("13800138000", "123456");
        PushProductActivity.startPushProductActivity(Pick.host(), PushProductActivity.PUSH_TYPE_SHOW, null);
        PushProductActivity a = follow(PushProductActivity.class);
        GridView pictures = (GridView) a.findViewById(R.id.grid_push_image);
        for (int i = 0; i < 2; i++) {
            // Each pass clicks the last grid cell, at count - 1, which is the cell that starts a
            // pick here; Pick.cropped then hands a cropped photo back to the screen.
            pictures.performItemClick(null, pictures.getAdapter().getCount() - 1, 0);
            Pick.cropped(a, Pick.photo("dish" + i));
        }
        // Two picks leave three cells: the two pictures plus the cell that was clicked to pick
        // them.
        assertEquals(3, pictures.getAdapter().getCount());
        return a;
    }

    /**
     * Logs in and opens an empty recipe editor; the recipe tests start from the activity it
     * returns.
     */
    private static PushRecipesActivity newRecipe() throws Exception {
        login("13800138000", "123456");
        PushRecipesActivity.startPushRecipesActivity(Pick.host());
        return follow(PushRecipesActivity.class);
    }

    /**
     * Reads a step row by child position, so index only reaches rows that are currently laid out
     * as views.
     */
    private static View step(PushRecipesActivity a, int index) {
        return list(a, R.id.list_push_step).getChildAt(index);
    }

    /** Taps view, writes text in the editor it opens and saves. */
    private static void edit(View view, String text) throws Exception {
        view.performClick();
        PushEditActivity editor = follow(PushEditActivity.class);
        ((EditText) editor.findViewById(R.id.edit_push_content)).setText(text);
        click(editor, R.id.btn_right_text);
    }

    @Test
    public void publishDishWithPicturesTextAndTheme() throws Exception {
        PushProductActivity a = dishWithTwoPictures();
        final GridView themes = (GridView) a.findViewById(R.id.grid_push_circle);
        // Themes load after the screen opens, so the test waits for three theme cells; without
        // that wait, the click at position 1 further down could find no theme to select.
        waitUntil(() -> themes.getAdapter().getCount() == 3);
        ((EditText) a.findViewById(R.id.edit_push_content)).setText("周末的蛋糕");
        // The first publish has text and pictures but no theme, and the screen must answer with
        // the push_theme_null toast instead of publishing.
        click(a, R.id.btn_right_text);
        assertEquals(a.getString(R.string.push_theme_null), ShadowToast.getTextOfLatestToast());
        // Once the theme at position 1 is chosen, the same right title button publishes, and the
        // work detail screen is expected to start.
        themes.performItemClick(null, 1, 0);
        click(a, R.id.btn_right_text);
        awaitStarted(WorksDetailActivity.class);
    }

    @Test
    public void previewAndDeletePickedPicture() throws Exception {
        PushProductActivity a = dishWithTwoPictures();
        ((GridView) a.findViewById(R.id.grid_push_image)).performItemClick(null, 1, 0);
        PreviewPhotoActivity preview = follow(PreviewPhotoActivity.class);
        assertEquals("2/2", text(preview, R.id.pager_count));
        // Deleting from the preview removes that picture from the dish grid, which drops from
        // three cells to two.
        click(preview, R.id.btn_delete);
        assertEquals(2, ((GridView) a.findViewById(R.id.grid_push_image)).getAdapter().getCount());
    }

    @Test
    public void pickCategoryAndDifficulty() throws Exception {
        PushRecipesActivity a = newRecipe();
        click(a, R.id.tv_recipe_category);
        final CookTypeActivity types = follow(CookTypeActivity.class);
        // Categories load asynchronously; the grid inside the first row can be clicked only once
        // that row exists.
        waitUntil(() -> rows(types, R.id.list_recipes_cook) > 0);
        ((GridView) list(types, R.id.list_recipes_cook).getChildAt(0).findViewById(R.id.grid_recipes_cook)).performItemClick(null, 0, 0);
        // Idling the main looper lets the pick finish the category screen and write a name back
        // into the editor before both asserts run.
        ShadowLooper.idleMainLooper();
        assertTrue(types.isFinishing());
        assertTrue(text(a, R.id.tv_recipe_category).length() > 0);
        click(a, R.id.tv_recipe_difficulty);
        DifficultyTypeActivity difficulty = follow(DifficultyTypeActivity.class);
        // The difficulty list has exactly three rows; clicking the one at index 2, the last, must
        // put the text of R.string.difficult into the editor.
        assertEquals(3, rows(difficulty, R.id.list_difficulty));
        list(difficulty, R.id.list_difficulty).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.difficult), text(a, R.id.tv_recipe_difficulty));
    }

    /**
     * The qualifiers fix the screen at 360 by 640 dp, the size under which the four-children count
     * below is checked.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void writeRecipeWithStepsThenPublish() throws Exception {
        PushRecipesActivity a = newRecipe();
        // The tips area starts the first cover pick; Pick.cropped then hands back the cropped
        // photo.
        click(a, R.id.layout_push_tips);
        Pick.cropped(a, Pick.photo("cover"));
        // tapping the cover picks it again
        click(a, R.id.layout_push_img);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof PictureDialog && picker.isShowing());
        Pick.cropped(a, Pick.photo("cover2"));
        ((EditText) a.findViewById(R.id.et_recipe_title)).setText("蜂蜜蛋糕");
        ((EditText) ((ViewGroup) a.findViewById(R.id.llyt_material)).getChildAt(0).findViewById(R.id.et_material_name)).setText("蜂蜜");
        // Step 0 gets its description through the text editor, which edit opens by tapping the
        // description view.
        edit(step(a, 0).findViewById(R.id.tv_push_step_des), "打蛋");
        click(a, R.id.btn_add_step);
        // The second step only exists after btn_add_step; its picture is then picked the same way
        // as the cover.
        step(a, 1).findViewById(R.id.iv_push_step).performClick();
        Pick.cropped(a, Pick.photo("step"));
        edit(step(a, 1).findViewById(R.id.tv_push_step_des), "烘烤");
        click(a, R.id.btn_add_step);
        click(a, R.id.btn_add_step);
        // every step is laid out in the scrolling editor
        assertEquals(4, list(a, R.id.list_push_step).getChildCount());
        // Steps are deleted from the end, index 3 and then index 2, each after a confirm, so that
        // deleting first never shifts the row that is deleted next; two rows remain.
        step(a, 3).findViewById(R.id.btn_push_step_delete).performClick();
        confirm();
        step(a, 2).findViewById(R.id.btn_push_step_delete).performClick();
        confirm();
        assertEquals(2, rows(a, R.id.list_push_step));
        // the second step's picture opens at its only page
        clearStarted();
        step(a, 1).findViewById(R.id.iv_push_step).performClick();
        // The preview receives its start page in the mPosition extra; a step with one picture must
        // open at 0, and -1 would mean the extra is missing.
        assertEquals(0, awaitStarted(PreviewPhotoActivity.class).getIntExtra("mPosition", -1));
        // drag the second step to the top
        click(a, R.id.btn_sort_step);
        View handle = step(a, 1).findViewById(R.id.btn_push_step_drag);
        // A down event on the drag handle starts the drag; the move itself is then driven through
        // the adapter's onItemMove and onItemClear, not by further touch events.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        PushStepAdapter steps = (PushStepAdapter) ((RecyclerView) a.findViewById(R.id.list_push_step)).getAdapter();
        steps.onItemMove(1, 0);
        steps.onItemClear();
        click(a, R.id.btn_sort_step);
        // After the move from position 1 to 0, the step written as "烘烤" must be first.
        assertEquals("烘烤", rowText(step(a, 0), R.id.tv_push_step_des));
        click(a, R.id.btn_right_text);
        // Publishing finishes the editor; the release_success toast is checked only after that.
        waitUntil(a::isFinishing);
        assertEquals(a.getString(R.string.release_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Casts to TextView, so it also reads EditText fields such as et_material_name, since EditText
     * extends TextView.
     */
    private static String rowText(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void saveRecipeDraftAndReopenIt() throws Exception {
        PushRecipesActivity a = newRecipe();
        // MainActivity is started next to the editor so that its draft counter tv_push_draft can
        // be read after the save.
        MainActivity main = start(MainActivity.class);
        // The current draft total comes back from AccountManager as a string and must parse as an
        // integer, or the test throws.
        int count = Integer.parseInt(AccountManager.getInstance().getTotalDrafts());
        ((EditText) a.findViewById(R.id.et_recipe_title)).setText("未完成的面包");
        ((EditText) ((ViewGroup) a.findViewById(R.id.llyt_material)).getChildAt(0).findViewById(R.id.et_material_name)).setText("面粉");
        // Here the editor is opened from the step tip icon, not the description; the text comes
        // back in tv_push_step_tips, as the reopened draft shows.
        edit(step(a, 0).findViewById(R.id.iv_step_tip), "室温发酵");
        click(a, R.id.btn_save_draft);
        waitUntil(a::isFinishing);
        // the publish overlay counts the new draft at once
        assertEquals(String.valueOf(count + 1), text(main, R.id.tv_push_draft));
        final DraftBoxActivity box = start(DraftBoxActivity.class);
        waitUntil(() -> rows(box, R.id.list_draft) > 0);
        List<?> drafts = ((BaseQuickAdapter<?>) list(box, R.id.list_draft).getAdapter()).getData();
        int row = 0;
        // Looks for the draft by its title, because the draft box may hold other drafts; if the
        // title is absent, row runs past the list and get throws.
        while (!"未完成的面包".equals(((DraftEntity) drafts.get(row)).getTitle())) {
            row++;
        }
        clearStarted();
        list(box, R.id.list_draft).getChildAt(row).performClick();
        final PushRecipesActivity again = follow(PushRecipesActivity.class);
        // The reopened editor fills its fields after it starts, so the test waits for the title
        // before checking the material and the tip.
        waitUntil(() -> "未完成的面包".equals(text(again, R.id.et_recipe_title)));
        assertEquals("面粉", rowText(((ViewGroup) again.findViewById(R.id.llyt_material)).getChildAt(0), R.id.et_material_name));
        assertEquals("室温发酵", rowText(step(again, 0), R.id.tv_push_step_tips));
        // The draft was saved without a cover, so a cover is picked before the publish that must
        // succeed.
        click(again, R.id.layout_push_tips);
        Pick.cropped(again, Pick.photo("bread"));
        click(again, R.id.btn_right_text);
        waitUntil(again::isFinishing);
        assertEquals(again.getString(R.string.release_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reopenRefusedRecipeAndPublishItAgain() throws Exception {
        login("13800138000", "123456");
        final RecipeActivity mine = start(RecipeActivity.class);
        // Waits until at least two of the user's recipes are listed before searching them.
        waitUntil(() -> rows(mine, R.id.list_recipe) >= 2);
        List<?> recipes = ((BaseQuickAdapter<?>) list(mine, R.id.list_recipe).getAdapter()).getData();
        int row = 0;
        // The first recipe with audit "4" is the one reopened; its id is kept so that the same
        // recipe can be found again after publishing.
        while (!"4".equals(((MyRecipesEntity) recipes.get(row)).getAudit())) {
            row++;
        }
        String id = ((MyRecipesEntity) recipes.get(row)).getRecipeId();
        list(mine, R.id.list_recipe).getChildAt(row).performClick();
        final PushRecipesActivity a = follow(PushRecipesActivity.class);
        waitUntil(() -> "葡式蛋挞".equals(text(a, R.id.et_recipe_title)));
        assertEquals("蛋挞皮", rowText(((ViewGroup) a.findViewById(R.id.llyt_material)).getChildAt(0), R.id.et_material_name));
        assertEquals("蛋挞皮解冻", rowText(step(a, 0), R.id.tv_push_step_des));
        ((EditText) a.findViewById(R.id.et_recipe_title)).setText("港式蛋挞");
        click(a, R.id.btn_right_text);
        waitUntil(a::isFinishing);
        assertEquals(a.getString(R.string.release_success), ShadowToast.getTextOfLatestToast());
        // The new list must hold as many recipes as before, so publishing again changes the
        // existing recipe instead of adding another.
        final int count = recipes.size();
        final RecipeActivity again = start(RecipeActivity.class);
        waitUntil(() -> rows(again, R.id.list_recipe) == count);
        // Only the row with the saved id is checked: its title must be the new one, and its audit
        // must now be "2".
        for (Object o : ((BaseQuickAdapter<?>) list(again, R.id.list_recipe).getAdapter()).getData()) {
            MyRecipesEntity r = (MyRecipesEntity) o;
            if (id.equals(r.getRecipeId())) {
                assertEquals("港式蛋挞", r.getTitle());
                assertEquals("2", r.getAudit());
            }
        }
    }

    @Test
    public void writeRecipeMessageInTheTextEditor() throws Exception {
        login("13800138000", "123456");
        // Opens the text editor directly with the arguments it is given here, in a mode where the
        // right title button sends a message.
        PushEditActivity.startPushEditActivity(Pick.host(), "写留言", 2, "", "101", 200);
        PushEditActivity a = follow(PushEditActivity.class);
        // Sending an empty message must be refused with the force_leave_message_content toast.
        click(a, R.id.btn_right_text);
        assertEquals(a.getString(R.string.force_leave_message_content), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_push_content)).setText("做成功了");
        // With text, the send succeeds, the editor finishes and the leaving_success toast shows.
        click(a, R.id.btn_right_text);
        waitUntil(a::isFinishing);
        assertEquals(a.getString(R.string.leaving_success), ShadowToast.getTextOfLatestToast());
    }
}
