/*
 * Runs DownloadService against a local TestHttp server. A 1 MB random video is served in 16 KB
 * chunks that pass only when the test releases permits on gate, so each test can see the
 * preparing, progress and paused states before the file finishes. await() moves the download along
 * by releasing permits, sleeping and draining the main looper until a condition holds or the
 * rounds run out. The helpers read notification text by inflating its RemoteViews. click() hands
 * the intent that a button started back to the service.
 */
package flix.movies.player2022;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.facebook.ads.model.FilePlayer;
import com.facebook.m.network.model.Movix;
import com.facebook.m.services.DownloadService;
import com.facebook.m.ui.activities.SplashScreenActivity;
import com.facebook.m.utils.DownloadNotification;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;

/** DownloadService downloads from a local server; its notification shows each state and steers it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
    /**
     * Starts with no permits, so the video stalls until await or tearDown releases some.
     */
    private final Semaphore gate = new Semaphore(0);
    /**
     * 1000000 bytes, which the notification shows as 1.0 MB.
     */
    private final byte[] video = new byte[1000000];
    private HttpServer http;

    @Before
    public void setUp() throws Exception {
        // Creates OkDownload's provider so the library is set up before any download starts.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Gives the files dir 1000 total, free and available blocks, so storage checks find room
        // for the video.
        ShadowStatFs.registerStats(app.getFilesDir(), 1000, 1000, 1000);
        // Seed 1 makes the video bytes the same on every run.
        new Random(1).nextBytes(video);
        http = TestHttp.start();
        // A separate gate with nine permits keeps the poster's chunks from waiting on the video's
        // gate.
        TestHttp.serve(http, "/poster.png", TestHttp.png(400, 300), new Semaphore(9));
        TestHttp.serve(http, "/video.mp4", video, gate);
    }

    @After
    public void tearDown() {
        // Releases permits so that a handler blocked in acquire can end before the server stops.
        gate.release(999);
        http.stop(0);
    }

    private DownloadService start(String path) {
        // The quality string 720p is what the notification line and the finished text later show.
        FilePlayer player = new FilePlayer(new Movix("Up", "2009", TestHttp.url(http, "/poster.png")), TestHttp.url(http, path), "720p");
        // create then startCommand delivers the start intent with start id 1; click() later uses
        // id 2.
        return Robolectric.buildService(DownloadService.class, DownloadService.getIntentStart(app, player)).create().startCommand(0, 1).get();
    }

    private Notification shown() {
        return nm.getNotification(DownloadNotification.NOTIFICATION_DOWNLOADING_ID);
    }

    private View view(boolean big) {
        // Null when nothing is posted; big picks the expanded layout, where the action buttons
        // live.
        RemoteViews rv = shown() == null ? null : big ? shown().bigContentView : shown().contentView;
        // Applying the RemoteViews inflates a real view tree to search. With nothing to apply, a
        // bare View makes findViewById give null, so text() reads "".
        return rv == null ? new View(app) : rv.apply(app, new FrameLayout(app));
    }

    private String text(int id, boolean big) {
        View v = view(big).findViewById(id);
        // Hidden or missing views read as "", so tests can assert that a field is gone by
        // comparing with the empty string.
        return v == null || v.getVisibility() != View.VISIBLE ? "" : ((TextView) v).getText().toString();
    }

    private void click(DownloadService service, int id) {
        // The button's pending intent is only recorded by Robolectric as a started service, so it
        // is passed to onStartCommand by hand.
        view(true).findViewById(id).performClick();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Each round lets four more 16 KB chunks through, then gives the download thread 20 ms and
        // runs a second of main-looper time. 250 rounds bound the wait, while the 1 MB video needs
        // about 16.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            gate.release(4);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // Checks once more, so a timeout fails the test instead of silently passing.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsEachStateAndFinishesAfterPauseAndResume() throws Exception {
        DownloadService service = start("/video.mp4");
        await(() -> text(R.id.message, false).equals("Preparing download…"));
        // Follows getProgressDisplayLine; after four chunks, 65536 bytes reads as 65.5 kB / 1.0
        // MB.
        await(() -> text(R.id.downloadProgressStatus, true).matches("[\\d.]+ [kM]?B / 1\\.0 MB"));
        // The quality sits between " | " separators in the collapsed time line.
        assertTrue(text(R.id.time, false).contains(" | 720p | "));
        click(service, R.id.actionPause);
        ShadowLooper.idleMainLooper();
        assertEquals("Download paused", text(R.id.message, true));
        click(service, R.id.actionResume);
        // Two notifications: the ongoing one under the downloading id plus a separate one for the
        // finished file.
        await(() -> nm.size() == 2);
        assertArrayEquals(video, Files.readAllBytes(new File(app.getFilesDir(), "video.mp4").toPath()));
        // Once finished, the collapsed view hides both the message and the progress line.
        assertEquals("", text(R.id.message, false) + text(R.id.downloadProgressStatus, false));
        // The finished notification is whichever one is not under the downloading id.
        Notification done = nm.getAllNotifications().stream().filter(n -> n != shown()).findFirst().get();
        assertEquals("Video downloaded (720p)", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(done.getLargeIcon());
        Bitmap poster = ((BitmapDrawable) ((ImageView) view(false).findViewById(R.id.image)).getDrawable()).getBitmap();
        // The 400x300 poster shows at 200x150, what a 200 bound that keeps the ratio gives.
        assertEquals("200x150", poster.getWidth() + "x" + poster.getHeight());
        // Tapping the notification opens the splash screen and asks it for the downloading page.
        Intent open = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("PAGE_DOWNLOADING", open.getStringExtra("EXTRA_GO_TO_PAGE"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void stopRemovesTheNotificationAndA404Fails() throws Exception {
        DownloadService service = start("/video.mp4");
        // Waits until progress shows, so the cancel lands on a running download.
        await(() -> !text(R.id.downloadProgressStatus, true).isEmpty());
        click(service, R.id.actionCancel);
        ShadowLooper.idleMainLooper();
        // Cancel removes the downloading notification outright rather than updating it.
        assertNull(shown());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The server has no /missing.mp4 context and answers 404, which the notification reports
        // as a failure.
        start("/missing.mp4");
        await(() -> text(R.id.message, false).equals("Download failed"));
    }

    @Test
    public void progressOfAFileOver2GbFillsTheBar() {
        // Both byte counts exceed the int range, yet the bar must still read 75%.
        new DownloadNotification(app, null).progress(3000000000L, 4000000000L, null);
        ProgressBar bar = view(false).findViewById(R.id.progressBar);
        assertEquals(0.75, bar.getProgress() / (double) bar.getMax(), 0.01);
    }
}
