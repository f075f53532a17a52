package com.galrotro.chookr.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.galrotro.chookr.R;
import com.galrotro.chookr.TestChookrApplication;
import com.galrotro.chookr.ui.Ui;
import com.galrotro.chookr.ui.ZoomActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Pictures for the circle and publishing tests, picked the way the gallery hands them back; server set-up calls. */
public final class Pick {
    private Pick() {
    }

    /** A plain screen to start the app's screens from. */
    public static Activity host() {
        // A bare, fully started Activity that only gives the static starters a Context to launch
        // from.
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A small JPEG on the device. */
    public static String photo(String name) throws Exception {
        // The same name writes the same cache file, so later calls overwrite earlier ones.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        // 60 by 40 pixels, filled red, and written as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Taps "album" on the picture dialog on screen and answers the gallery with path. */
    public static void fromGallery(Activity a, String path) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picture dialog must be the latest dialog shown; ly_picture is its album entry.
        dialog.findViewById(R.id.ly_picture).performClick();
        ShadowLooper.idleMainLooper();
        // The result must answer the very request the screen sent, so it is taken from the started
        // activities.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        // The picked paths go back in a "select_result" string list, here a single path.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        ShadowLooper.idleMainLooper();
    }

    /** Picks path from the gallery and confirms the crop screen. */
    public static void cropped(Activity a, String path) throws Exception {
        fromGallery(a, path);
        ZoomActivity zoom = Ui.follow(ZoomActivity.class);
        Ui.click(zoom, R.id.btn_right_text);
    }

    /** A call straight to the replacement server; fails unless it answers success. */
    public static JsonObject call(String path, Object... keyValues) throws Exception {
        JsonObject body = new JsonObject();
        // keyValues alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            // Every value is sent as a string; null goes out as "null".
            body.addProperty((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(TestChookrApplication.server().url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        // Failures raise AssertionError, which callers such as deleteOwnPost can catch as the
        // expected outcome.
        if (!reply.get("success").getAsBoolean()) {
            throw new AssertionError(path + ": " + reply.get("msg"));
        }
        return reply;
    }
}
