/*
 * Starts the real SplashScreenActivity together with its Application. After the main looper
 * drains, the layout's AdBannerView must be visible and hold one facebook ad. The test prints a
 * summary line, then destroys the activity; isAdLoaded stays true afterwards.
 */
package flix.movies.player2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.m.ui.activities.SplashScreenActivity;

import core.sdk.ad.view.AdBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: Robolectric launches SplashScreenActivity through the manifest, its Application
 * included, and the banner slot shows the ad that it loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashShowsTheLoadedBanner() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Drains posted work, so the banner's load has finished before the view is read.
        ShadowLooper.idleMainLooper();
        AdBannerView banner = controller.get().findViewById(R.id.adBannerView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("facebook", banner.getCurrentAdType());
        assertEquals(1, banner.getChildCount());
        // Only writes to the test log; it asserts nothing.
        System.out.println("Started " + controller.get().getTitle() + "; the banner slot shows the " + banner.getCurrentAdType() + " ad");
        controller.destroy();
        assertTrue(banner.isAdLoaded());
    }
}
