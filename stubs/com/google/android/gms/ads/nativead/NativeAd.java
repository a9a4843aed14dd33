// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only what this app calls.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    final Runnable clicked;

    public NativeAd(Runnable clicked) {
        this.clicked = clicked;
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
