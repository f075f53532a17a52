/*
 * Runs the app under Robolectric from its welcome screen to the main screen, against the server
 * that TestChookrApplication starts, then prints the main screen's visible texts and saves a PNG
 * of it. The welcome activity's next started intent picks the path: when it names the guide, the
 * test pages through the guide and clicks its visible enter button to get the main screen's
 * intent. The main screen is then polled with waitUntil until more than eight texts show, since
 * its data arrives over the network.
 */
package com.galrotro.chookr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrotro.chookr.ui.GuideActivity;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.WelComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the app from its launcher under Robolectric, against the
 * replacement server, into the main screen; prints what it shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("Replacement server: " + TestChookrApplication.server().url());
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // Advances the main looper one second so the welcome screen's posted work runs and its
        // next intent is recorded.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            ViewPager pager = guide.findViewById(R.id.mViewPager);
            // Moves to each page after the first, idling after each move so the pager creates and
            // lays out that page.
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page);
                ShadowLooper.idleMainLooper();
            }
            View enter = null;
            // Searches only pages the pager holds as children; when several show the button, the
            // last one found is used.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View button = pager.getChildAt(i).findViewById(R.id.btn_to_feel);
                if (button.getVisibility() == View.VISIBLE) {
                    enter = button;
                }
            }
            enter.performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        // Builds the main activity from whichever intent was reached, the welcome screen's or the
        // guide's.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final List<String> texts = new ArrayList<>();
        TestChookrApplication.waitUntil(() -> {
            texts.clear();
            collectTexts(main.getWindow().getDecorView(), texts);
            // More than eight texts is taken as the sign that the screen's data has loaded.
            return texts.size() > 8;
        });
        // Another half second of looper time lets late updates land before the final read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        texts.clear();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Main screen shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The screenshot system property can set the path; the default is target/main-screen.png.
        File shot = new File(System.getProperty("screenshot", "target/main-screen.png")).getAbsoluteFile();
        saveScreenshot(main, shot);
        System.out.println("Screenshot: " + shot);
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void saveScreenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Draws the decor view at its laid-out size into an ARGB bitmap, so it needs a laid-out,
        // nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates missing parent directories before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
