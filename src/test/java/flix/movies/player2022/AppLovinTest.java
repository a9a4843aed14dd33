/*
 * Robolectric tests that build the AppLovin banner, interstitial and native wrappers and record
 * every MyAdListener callback as a string in events, so each test can compare the exact order of
 * loaded, clicked, closed and failed reports. Every wrapper gets the same activity and a
 * FrameLayout that starts GONE. A VISIBLE result therefore shows that the wrapper revealed it.
 * Loads report only after the main looper runs, while a missing id fails at once, as
 * noIdFailsAtOnce checks without idling.
 */
package flix.movies.player2022;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import core.sdk.ad.applovin.AppLovinBanner;
import core.sdk.ad.applovin.AppLovinInterstitial;
import core.sdk.ad.applovin.AppLovinNative;
import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.util.AdConstant.AdCategory;
import core.sdk.ad.util.MyAdListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** AppLovin MAX banner, interstitial and native ads report to their MyAdListener. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AppLovinTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout layout = new FrameLayout(activity);
    {
        // Starts hidden, so a VISIBLE layout proves the ad showed it.
        layout.setVisibility(View.GONE);
    }
    private final List<String> events = new ArrayList<>();
    /**
     * Clicks and closes record only their category, so entries read like "clicked Banner".
     */
    private final MyAdListener listener = new MyAdListener() {
        public void adLoaded(Context c, String type) { events.add("loaded " + type); }
        public void failed(Context c, String type) { events.add("failed " + type); }
        public void clicked(Context c, String type, AdCategory category) { events.add("clicked " + category); }
        public void closed(Context c, String type, AdCategory category) { events.add("closed " + category); }
    };

    @After
    public void restore() {
        AdConfigure.init(null);
    }

    @Test
    public void bannerServesReportsClicksAndFailsOffline() {
        // Giving the layout a fixed 400 px height lets the test see a failure reset it to
        // WRAP_CONTENT.
        activity.setContentView(layout, new ViewGroup.LayoutParams(-1, 400));
        new AppLovinBanner(activity, listener, layout);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, layout.getVisibility());
        layout.getChildAt(0).performClick();
        // 100 px is the 50 dp banner at xhdpi's density of 2.
        assertEquals(100, layout.getChildAt(0).getLayoutParams().height);
        // With no active network, the second banner's load fails, which hides the layout and
        // resets its height.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new AppLovinBanner(activity, listener, layout);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, layout.getLayoutParams().height);
        // The one click is reported once, and the offline banner adds only a failure.
        assertEquals(List.of("loaded applovin", "clicked Banner", "failed applovin"), events);
    }

    @Test
    public void noIdFailsAtOnce() {
        // An appLovin block with no ids makes each wrapper report failure from its constructor,
        // with no looper run.
        AdConfigure.init("{appLovin:{}}");
        new AppLovinBanner(activity, listener, layout);
        new AppLovinInterstitial(activity, listener);
        new AppLovinNative(activity, layout, listener);
        assertEquals(List.of("failed applovin", "failed applovin", "failed applovin"), events);
    }

    @Test
    public void interstitialShowsOnlyWhenReadyAndReloadsAfterClose() {
        AppLovinInterstitial ad = new AppLovinInterstitial(activity, listener);
        // Called before the looper runs, so the ad is not ready yet: nothing shows and no event is
        // added.
        ad.displayInterstitial();
        ShadowLooper.idleMainLooper();
        // Now ready: showing it closes at once, the close starts a fresh load, and the next idle
        // completes that load.
        ad.displayInterstitial();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded applovin", "closed Interstitial", "loaded applovin"), events);
    }

    @Test
    public void nativeServesAtTheGivenDpHeightUntilDestroyed() {
        AppLovinNative ad = new AppLovinNative(activity, layout, listener, 120);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, layout.getVisibility());
        // The 120 dp asked for becomes 240 px at xhdpi.
        assertEquals(240, layout.getChildAt(0).getLayoutParams().height);
        layout.getChildAt(0).performClick();
        // After onDestroy the second click reports nothing, so events holds a single click.
        ad.onDestroy();
        layout.getChildAt(0).performClick();
        assertEquals(List.of("loaded applovin", "clicked Native"), events);
    }
}
