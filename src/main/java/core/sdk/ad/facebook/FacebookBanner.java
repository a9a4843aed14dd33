/*
 * Creates a Facebook Audience Network banner for the configured banner id and routes its error,
 * load and click callbacks into LayoutAd's handlers. Loading starts at construction, and onDestroy
 * destroys the view when one was created.
 */
package core.sdk.ad.facebook;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.model.Facebook;
import core.sdk.ad.util.AdConstant;
import core.sdk.ad.util.LayoutAd;
import core.sdk.ad.util.MyAdListener;

/**
 * Banner ad from Facebook Audience Network, shown inside a caller-supplied FrameLayout.
 */
public class FacebookBanner extends LayoutAd {
    private AdView adView;

    public FacebookBanner(Context context, MyAdListener adListener, FrameLayout layout, AdSize adSize) {
        super("facebook", AdConstant.AdCategory.Banner, adListener, layout);
        Facebook facebook = AdConfigure.getInstance().getFacebook();
        // A missing Facebook section or an empty banner id stops here, with the failure already
        // reported by hasId and adView left null.
        if (!hasId(facebook == null ? null : facebook.getBannerId())) {
            return;
        }
        // The size is fixed at construction, since this AdView takes it as a constructor argument.
        adView = new AdView(context, facebook.getBannerId(), adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                onAdFailed(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Passes the banner view itself, which LayoutAd then places in the layout.
                FacebookBanner.this.onAdLoaded(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                FacebookBanner.this.onAdClicked();
            }
        });
        adView.loadAd();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
