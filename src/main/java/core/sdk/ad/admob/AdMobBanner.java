/*
 * Creates an AdMob banner view, wires its load, failure and click events to LayoutAd's handlers,
 * and starts loading in the constructor. The protected constructor takes the view, request, ids
 * and network name, so subclasses such as AdManagerBanner reuse the same steps. onDestroy releases
 * the view only if loading was begun.
 */
package core.sdk.ad.admob;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.model.AdMob;
import core.sdk.ad.util.AdConstant;
import core.sdk.ad.util.LayoutAd;
import core.sdk.ad.util.MyAdListener;

/**
 * Banner ad from Google AdMob, shown inside a caller-supplied FrameLayout.
 */
public class AdMobBanner extends LayoutAd {
    /**
     * Stays null when no banner id is configured, which onDestroy checks.
     */
    private BaseAdView adView;

    public AdMobBanner(Activity activity, MyAdListener adListener, FrameLayout layout, AdSize adSize) {
        this("admob", AdConfigure.getInstance().getAdMob(), new AdView(activity), new AdRequest.Builder().build(), adListener, layout, adSize);
    }

    /**
     * Loads the banner of the network adType into adView.
     */
    protected AdMobBanner(String adType, AdMob ids, BaseAdView adView, AdRequest request, MyAdListener adListener, FrameLayout layout, AdSize adSize) {
        super(adType, AdConstant.AdCategory.Banner, adListener, layout);
        // A missing ids object or an empty id ends construction here; hasId has already reported
        // the failure to the listener.
        if (!hasId(ids == null ? null : ids.getBannerId())) {
            return;
        }
        this.adView = adView;
        // Size and unit id are set before loadAd, as the SDK requires both before a load.
        adView.setAdSize(adSize);
        adView.setAdUnitId(ids.getBannerId());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The view itself is handed to LayoutAd, which puts it into the layout only now,
                // after it has loaded.
                AdMobBanner.this.onAdLoaded(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                onAdFailed(error.getMessage());
            }

            @Override
            public void onAdClicked() {
                AdMobBanner.this.onAdClicked();
            }
        });
        adView.loadAd(request);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
