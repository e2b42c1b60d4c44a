/*
 * Runs MainActivity against a local HTTPS DownloadServer that serves a temporary folder, so each
 * test controls what the plug-in download returns. Robolectric does not run started services by
 * itself. So download() takes the intent the activity sent, runs FlashDownloadService with it, and
 * idles the main looper until the progress dialog closes. The tests then inspect started
 * activities and services, the saved plug-in file and the latest dialog.
 */
package com.telravan.art.excitement.mxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.telravan.art.excitement.mxe.app.FlashDownloadService;

import example.downloads.DownloadServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainActivityTest {
    /**
     * A fresh folder per test; it starts empty, so a test that serves nothing gets a 404.
     */
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private DownloadServer server;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new DownloadServer(served.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void serve(String content) throws Exception {
        // The server maps the request path to this file, so this is the name the service must ask
        // for.
        Files.write(new File(served.getRoot(), "com.adobe.flashplayer.apk").toPath(), content.getBytes());
    }

    private String saved() throws Exception {
        return new String(Files.readAllBytes(activity.getFileStreamPath(FlashDownloadService.PLUGIN_FILENAME).toPath()));
    }

    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the work the click posted to the main thread, such as a listener's call into
        // download().
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Launches the app, clicks Download, plays the host's part for the service and waits for its result. */
    private ProgressDialog download() throws Exception {
        launch();
        click(AlertDialog.BUTTON_POSITIVE);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        Intent intent = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(FlashDownloadService.class, intent).create().startCommand(0, 1);
        // The loop allows up to 1000 rounds of 10 ms, about ten seconds, idling each time so
        // results queued for the receiver's Handler are delivered. It stops once a final result
        // has closed the dialog.
        for (int i = 0; i < 1000 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        return progress;
    }

    @Test
    public void moreOpensTheInformationPage() {
        launch();
        click(AlertDialog.BUTTON_NEGATIVE);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.more_url)), page.getData());
    }

    @Test
    public void downloadShowsProgressThenInstalls() throws Exception {
        serve("plug-in");
        // A progress of 100 means the last report was the full fraction 1.0.
        assertEquals(100, download().getProgress());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(activity.getFileStreamPath(FlashDownloadService.PLUGIN_FILENAME)), install.getData());
        assertEquals("plug-in", saved());
    }

    @Test
    public void aLoadedFileIsFetchedOnlyWhenMissing() throws Exception {
        serve("first");
        download();
        serve("second");
        // The file from the first run is still there, so the service keeps it and ignores the
        // newly served content.
        download();
        assertEquals("first", saved());
        activity.getFileStreamPath(FlashDownloadService.PLUGIN_FILENAME).delete();
        download();
        assertEquals("second", saved());
    }

    @Test
    public void aFailedDownloadOffersRetry() throws Exception {
        // Nothing is served, so the server answers 404 and the service reports failure.
        download();
        assertEquals(activity.getString(R.string.download_failed),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        // download() already took the first start, so this one comes from the retry alert's OK
        // button.
        assertNotNull(shadowOf(activity).getNextStartedService());
    }
}
