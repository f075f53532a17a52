/*
 * Checks the update prompt that MainActivity shows on start against the test server's version
 * code. With the server at version 2, a dialog naming 1.0.1 should appear, and its OK button
 * should start UpDateVersionService. The test then runs that service itself, waits for it to
 * report state 2, and expects a non-empty package file and an install request. With the version
 * left at 1, no prompt appears. The @After step resets the server to version 1 so the next test
 * starts from it.
 */
package com.galrotro.chookr.service;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.TestChookrApplication;
import com.galrotro.chookr.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check MainActivity runs on start, and the download the prompt starts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @After
    public void resetServerVersion() {
        TestChookrApplication.server().setVersionCode(1);
    }

    @Test
    public void newerVersionPromptsAndDownloadsThePackage() throws Exception {
        TestChookrApplication.server().setVersionCode(2);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog may be a different one, so the wait also requires the prompt's OK
        // button to be present.
        TestChookrApplication.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.tv_title)).getText().toString().contains("1.0.1"));

        prompt.findViewById(R.id.ok_btn).performClick();
        // Robolectric only records the service start; the test builds the service from the
        // recorded intent and calls startCommand itself.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpDateVersionService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(UpDateVersionService.class, download).create().startCommand(0, 1);
        TestChookrApplication.waitUntil(() -> UpDateVersionService.getInstace().getState(null) == 2);
        // The package file is looked up by the versionName extra that the prompt put on the
        // download intent.
        File apk = UpDateVersionService.getApkFile(RuntimeEnvironment.getApplication(), download.getStringExtra("versionName"));
        assertTrue(apk.length() > 0);
        // The next recorded activity start should be the install request, typed as an Android
        // package archive.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void sameVersionShowsNothingOnStart() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Fifty rounds of idling with 10 ms sleeps, about half a second, give the background check
        // time to answer and post any dialog.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when there is no dialog at all, or when the latest one has no OK button from the
        // prompt's layout.
        assertNull(dialog == null ? null : dialog.findViewById(R.id.ok_btn));
    }
}
