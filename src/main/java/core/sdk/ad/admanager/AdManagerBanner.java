/*
 * Reuses AdMobBanner's whole load path, swapping in an AdManagerAdView, an Ad Manager request and
 * the Ad Manager ids, and reports under the name "admanager".
 */
package core.sdk.ad.admanager;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import core.sdk.ad.admob.AdMobBanner;
import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.util.MyAdListener;

/**
 * Banner ad from Google Ad Manager, loaded as AdMob's banner is.
 */
public class AdManagerBanner extends AdMobBanner {
    public AdManagerBanner(Activity activity, MyAdListener adListener, FrameLayout layout, AdSize adSize) {
        // AdManagerAdRequest is a subclass of AdRequest and AdManagerAdView of BaseAdView, so both
        // fit the protected constructor's parameters.
        super("admanager", AdConfigure.getInstance().getAdManager(), new AdManagerAdView(activity),
                new AdManagerAdRequest.Builder().build(), adListener, layout, adSize);
    }
}
