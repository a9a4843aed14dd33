/*
 * Robolectric tests that inflate the splash layout's AdBannerView, configure ads with an
 * AdConfigure JSON string, and check which network loads, when the view moves on to another
 * network, how tall each network's slot is and that onDestroy drops a delayed load. view() sets
 * the configuration and then inflates; load() also loads and drains the main looper so the
 * callbacks have run. restore() clears the configuration after each test. heightDp measures with
 * unspecified specs and halves the pixels, because xhdpi has a density of 2.
 */
package flix.movies.player2022;

import static core.sdk.ad.util.AdConstant.BannerType.Banner;
import static core.sdk.ad.util.AdConstant.BannerType.Native;
import static core.sdk.ad.util.AdConstant.BannerType.NativeBanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.util.AdConstant.AdSize;
import core.sdk.ad.util.AdConstant.BannerType;
import core.sdk.ad.view.AdBannerView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** AdBannerView, as the launcher layout holds it, loads, fails over, sizes and drops its ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdBannerViewTest {
    /**
     * Ends in two closing braces: the first closes adManager and the second closes the outer JSON
     * object that each test opens with its own leading fields. Facebook gets all three ids; AdMob
     * and Ad Manager get banner and native ids.
     */
    private static final String IDS = "facebook:{bannerId:f,nativeId:f,nativeBannerId:f},adMob:{bannerId:a,nativeId:a},adManager:{bannerId:m,nativeId:m}}";

    @After
    public void restore() {
        // Clears the JSON that init set, so one test's configuration does not reach the next.
        AdConfigure.init(null);
    }

    private AdBannerView view(String json) {
        // init runs before inflation, so the view and every later load see this JSON.
        AdConfigure.init(json);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_splash);
        return activity.findViewById(R.id.adBannerView);
    }

    private AdBannerView load(String json, AdSize size, BannerType type) {
        AdBannerView view = view(json);
        // false asks for an immediate load; with true the load is posted for later, as
        // destroyCancelsADelayedLoad shows.
        view.loadAd(view.getContext(), size, type, false);
        // Runs the posted callbacks, so the ad has loaded or moved on to another network before
        // any assertion.
        ShadowLooper.idleMainLooper();
        return view;
    }

    private int heightDp(String network, AdSize size, BannerType type) {
        // Only one network is listed, with every id present, so getCurrentAdType confirms that
        // network served before its height counts.
        AdBannerView view = load("{showAdTypeBanner:true,priorities:[" + network + "]," + IDS, size, type);
        assertEquals(network, view.getCurrentAdType());
        // Unspecified specs (0) let the view choose its own height; at xhdpi one dp is two pixels,
        // so halving gives dp.
        view.measure(0, 0);
        return view.getMeasuredHeight() / 2;
    }

    @Test
    public void loadsTheFirstPriorityOrFacebookUnlessBannersAreOff() {
        // Both banner and native types follow the single listed priority.
        for (BannerType type : new BannerType[] {Banner, Native}) {
            AdBannerView view = load("{showAdTypeBanner:true,priorities:[admob]," + IDS, AdSize.Size_Small, type);
            assertEquals("admob", view.getCurrentAdType());
            assertEquals(View.VISIBLE, view.getVisibility());
            assertEquals(1, view.getChildCount());
        }
        // With no priorities listed, the view loads facebook.
        assertEquals("facebook", load("{showAdTypeBanner:true," + IDS, AdSize.Size_Small, Banner).getCurrentAdType());
        // Without showAdTypeBanner, banners are off: even after reload the view is GONE and holds
        // no child.
        AdBannerView off = load("{priorities:[admob]," + IDS, AdSize.Size_Small, Banner);
        off.reload();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, off.getVisibility());
        assertEquals(0, off.getChildCount());
    }

    @Test
    public void failsOverToTheNextUntriedNetwork() {
        // Only facebook has an id here, so admob and mopub yield no ad and the view moves on to
        // the next untried network in the list.
        AdBannerView view = load("{showAdTypeBanner:true,priorities:[admob,mopub,facebook],facebook:{bannerId:f}}", AdSize.Size_Small, Banner);
        assertEquals("facebook", view.getCurrentAdType());
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void singleAdDoesNotFallBackAndTheCallsActOnWhatLoaded() {
        AdBannerView view = view("{showAdTypeBanner:true,priorities:[facebook]," + IDS);
        // mopub has no ids, so this single load fails and, unlike loadAd, does not fall back to
        // the listed facebook priority.
        view.loadSingleAd(view.getContext(), AdSize.Size_Large, Banner, "mopub");
        ShadowLooper.idleMainLooper();
        assertFalse(view.isAdLoaded());
        view.loadSingleAd(view.getContext(), AdSize.Size_Large, Banner, "admob");
        ShadowLooper.idleMainLooper();
        assertEquals("admob", view.getCurrentAdType());
        view.hideAd();
        assertEquals(View.GONE, view.getVisibility());
        view.showAd();
        assertEquals(View.VISIBLE, view.getVisibility());
        // reload goes back to the configured priority, facebook. The admob child is replaced, not
        // joined, so the count stays 1.
        view.reload();
        ShadowLooper.idleMainLooper();
        assertEquals("facebook", view.getCurrentAdType());
        assertEquals(1, view.getChildCount());
        view.measure(0, 0);
        // 500 px at xhdpi is 250 dp, the facebook large banner height in the rules table below.
        assertEquals(500, view.getMeasuredHeight());
    }

    @Test
    public void destroyCancelsADelayedLoad() {
        AdBannerView view = view(null);
        view.loadAd(view.getContext(), AdSize.Size_Small, Banner, true);
        // onDestroy before the delay runs out drops the pending load; the second loadAd shows that
        // the view can still load afterwards.
        view.onDestroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(view.isAdLoaded());
        view.loadAd(view.getContext(), AdSize.Size_Small, Banner, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(view.isAdLoaded());
    }

    @Test
    public void sizesFollowEachNetworksRules() {
        // Each row holds a network, a type, then the expected dp height for each AdSize in ordinal
        // order, which the index 2 + ordinal picks.
        Object[][] rules = {
            {"admob", Banner, 50, 100, 250}, {"admob", Native, 120, 120, 350},
            {"admanager", Banner, 50, 100, 250}, {"admanager", Native, 120, 120, 350},
            {"facebook", Banner, 50, 90, 250}, {"facebook", Native, 250, 350, 450},
            {"facebook", NativeBanner, 50, 100, 120}};
        for (Object[] rule : rules) {
            for (AdSize size : AdSize.values()) {
                assertEquals(rule[0] + " " + rule[1] + " " + size, rule[2 + size.ordinal()], heightDp((String) rule[0], size, (BannerType) rule[1]));
            }
        }
        // On a large screen, a medium AdMob or Ad Manager banner is 90 dp instead of 100.
        RuntimeEnvironment.setQualifiers("+large");
        assertEquals(90, heightDp("admob", AdSize.Size_Medium, Banner));
        assertEquals(90, heightDp("admanager", AdSize.Size_Medium, Banner));
    }
}
