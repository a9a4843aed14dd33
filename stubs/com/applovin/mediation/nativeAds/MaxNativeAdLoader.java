// Stand-in for AppLovin MAX (an ad service, not rebuilt): only what this app calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;

import standin.StandInAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAd ad = new MaxAd(adUnitId);
        StandInAd.load(context, () -> listener.onNativeAdLoaded(
                StandInAd.serve(new MaxNativeAdView(context), 0, () -> listener.onNativeAdClicked(ad)), ad),
                message -> listener.onNativeAdLoadFailed(adUnitId, () -> message));
    }

    public void destroy(MaxAd ad) {
    }
}
