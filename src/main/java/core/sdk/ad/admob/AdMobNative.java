/*
 * Requests an AdMob native ad through AdLoader. Each delivered ad is bound to a freshly inflated
 * copy of the template, whose root must be a NativeAdView, and is shown through LayoutAd. Failures
 * and clicks reach the listener through LayoutAd, and onDestroy releases the last ad held. As with
 * the banner, the protected constructor lets Ad Manager supply its own ids, request and name.
 */
package core.sdk.ad.admob;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.model.AdMob;
import core.sdk.ad.util.AdConstant;
import core.sdk.ad.util.LayoutAd;
import core.sdk.ad.util.MyAdListener;

/**
 * Native ad from Google AdMob, bound into the given template and shown inside the FrameLayout.
 */
public class AdMobNative extends LayoutAd {
    /**
     * Null until the first ad arrives, so onDestroy does nothing when no ad loaded or no id was
     * set.
     */
    private NativeAd nativeAd;

    public AdMobNative(MyAdListener adListener, FrameLayout layout, @LayoutRes int template) {
        this("admob", AdConfigure.getInstance().getAdMob(), new AdRequest.Builder().build(), adListener, layout, template);
    }

    /**
     * Loads the native ad of the network adType with request.
     */
    protected AdMobNative(String adType, AdMob ids, AdRequest request, MyAdListener adListener, FrameLayout layout, @LayoutRes int template) {
        super(adType, AdConstant.AdCategory.Native, adListener, layout);
        // Returns early, with no loader built, when the id is missing; hasId has already reported
        // the failure.
        if (!hasId(ids == null ? null : ids.getNativeId())) {
            return;
        }
        new AdLoader.Builder(layout.getContext(), ids.getNativeId())
                .forNativeAd(ad -> {
                    // Only the newest ad is kept.
                    onDestroy();
                    nativeAd = ad;
                    // Inflated against layout so its layout params suit a FrameLayout, but not
                    // attached (false), because LayoutAd.onAdLoaded adds it. The cast fails unless
                    // the template's root is a NativeAdView.
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(layout.getContext()).inflate(template, layout, false);
                    adView.setNativeAd(ad);
                    onAdLoaded(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        onAdFailed(error.getMessage());
                    }

                    @Override
                    public void onAdClicked() {
                        AdMobNative.this.onAdClicked();
                    }
                })
                .build()
                .loadAd(request);
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
