/*
 * Loads a Facebook Audience Network native ad and shows the view rendered from it. Construction is
 * split so that FacebookNativeBanner can reuse it: the protected constructor only sets up
 * LayoutAd. load then attaches the listener, remembers the ad for onDestroy and starts the
 * request, with a Supplier deciding how the loaded ad becomes a view.
 */
package core.sdk.ad.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdView;

import core.logger.ViewUtils;
import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.model.Facebook;
import core.sdk.ad.util.AdConstant;
import core.sdk.ad.util.LayoutAd;
import core.sdk.ad.util.MyAdListener;

import java.util.function.Supplier;

/**
 * Native ad from Facebook Audience Network, rendered at the given dp height inside the FrameLayout.
 */
public class FacebookNative extends LayoutAd {
    private NativeAdBase nativeAd;

    public FacebookNative(Context context, FrameLayout layout, MyAdListener adListener, int heightDp) {
        // The id check and the load come after this call, because Java requires the this(...) call
        // to come first.
        this(layout, adListener);
        Facebook facebook = AdConfigure.getInstance().getFacebook();
        if (hasId(facebook == null ? null : facebook.getNativeId())) {
            NativeAd ad = new NativeAd(context, facebook.getNativeId());
            // The view is rendered only inside onAdLoaded, once the ad has loaded, not here.
            load(ad, () -> {
                View adView = NativeAdView.render(context, ad);
                // Width fills the parent, and height is heightDp converted to pixels and
                // truncated; for example, 300 dp at density 2.75 gives 825 px.
                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ViewUtils.dpToPx(context, heightDp)));
                return adView;
            });
        }
    }

    protected FacebookNative(FrameLayout layout, MyAdListener adListener) {
        super("facebook", AdConstant.AdCategory.Native, adListener, layout);
    }

    /**
     * Loads ad, and shows the view that render makes of it once it is loaded.
     */
    protected void load(NativeAdBase ad, Supplier<View> render) {
        // Stored before loading, so onDestroy releases the ad even if no callback ever arrives.
        nativeAd = ad;
        ad.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                onAdFailed(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FacebookNative.this.onAdLoaded(render.get());
            }

            @Override
            public void onAdClicked(Ad ad) {
                FacebookNative.this.onAdClicked();
            }
        });
        ad.loadAd();
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
