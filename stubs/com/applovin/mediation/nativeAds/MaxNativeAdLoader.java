// Stand-in for AppLovin MAX (an ad service, not rebuilt): only what this app calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;

import java.util.HashSet;
import java.util.Set;

import standin.StandInAd;

/**
 * Loads through StandInAd and serves a zero-height placeholder view; destroy here only stops an
 * ad's clicks being reported, while the real SDK frees the ad.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private final Set<MaxAd> loaded = new HashSet<>();

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAd ad = new MaxAd(adUnitId);
        StandInAd.load(context, () -> {
            loaded.add(ad);
            // A destroyed ad reports no more clicks.
            listener.onNativeAdLoaded(StandInAd.serve(new MaxNativeAdView(context), 0, () -> {
                if (loaded.contains(ad)) listener.onNativeAdClicked(ad);
            }), ad);
        }, message -> listener.onNativeAdLoadFailed(adUnitId, () -> message));
    }

    public void destroy(MaxAd ad) {
        loaded.remove(ad);
    }

    public void destroy() {
        loaded.clear();
    }
}
