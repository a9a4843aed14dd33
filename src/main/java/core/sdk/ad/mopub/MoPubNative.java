/*
 * Requests a MoPub native ad. When one arrives it is kept, its clicks are forwarded, and the ad
 * view it creates for the layout is shown through LayoutAd. onDestroy releases both the loaded ad
 * and the requester, each only if it exists.
 */
package core.sdk.ad.mopub;

import android.content.Context;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.NativeAd;

import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.model.MoPub;
import core.sdk.ad.util.AdConstant;
import core.sdk.ad.util.LayoutAd;
import core.sdk.ad.util.MyAdListener;

/**
 * Native ad from MoPub, shown inside a caller-supplied FrameLayout.
 */
public class MoPubNative extends LayoutAd {
    private com.mopub.nativeads.MoPubNative moPubNative;
    /**
     * Null until onNativeLoad; both fields stay null when no id is configured.
     */
    private NativeAd nativeAd;

    public MoPubNative(Context context, MyAdListener adListener, FrameLayout layout) {
        super("mopub", AdConstant.AdCategory.Native, adListener, layout);
        MoPub moPub = AdConfigure.getInstance().getMoPub();
        if (!hasId(moPub == null ? null : moPub.getNativeId())) {
            return;
        }
        moPubNative = new com.mopub.nativeads.MoPubNative(context, moPub.getNativeId(), new com.mopub.nativeads.MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd ad) {
                nativeAd = ad;
                ad.setMoPubNativeEventListener(view -> onAdClicked());
                // The view is built against layout, then added by LayoutAd.onAdLoaded after
                // clearing what the layout held.
                onAdLoaded(ad.createAdView(context, layout));
            }

            @Override
            public void onNativeFail(MoPubErrorCode errorCode) {
                onAdFailed(String.valueOf(errorCode));
            }
        });
        moPubNative.makeRequest();
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (moPubNative != null) {
            moPubNative.destroy();
        }
    }
}
