/*
 * Facebook native banner ad that reuses FacebookNative's loading and cleanup. It differs only in
 * the ad id and in rendering through NativeBannerAdView, whose type sets the height.
 */
package core.sdk.ad.facebook;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.model.Facebook;
import core.sdk.ad.util.MyAdListener;

/**
 * Native banner ad from Facebook Audience Network, rendered in the given type's height.
 */
public class FacebookNativeBanner extends FacebookNative {
    public FacebookNativeBanner(Context context, FrameLayout layout, MyAdListener adListener, NativeBannerAdView.Type type) {
        // With no native banner id nothing is loaded, and nativeAd stays null for onDestroy.
        super(layout, adListener);
        Facebook facebook = AdConfigure.getInstance().getFacebook();
        if (hasId(facebook == null ? null : facebook.getNativeBannerId())) {
            NativeBannerAd ad = new NativeBannerAd(context, facebook.getNativeBannerId());
            load(ad, () -> NativeBannerAdView.render(context, ad, type));
        }
    }
}
