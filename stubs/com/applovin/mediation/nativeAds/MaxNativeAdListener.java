// Stand-in for AppLovin MAX (an ad service, not rebuilt): only what this app calls.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public abstract class MaxNativeAdListener {
    public abstract void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad);

    public abstract void onNativeAdLoadFailed(String adUnitId, MaxError error);

    public abstract void onNativeAdClicked(MaxAd ad);
}
