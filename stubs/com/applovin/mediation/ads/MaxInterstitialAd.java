// Stand-in for AppLovin MAX (an ad service, not rebuilt): only what this app calls.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import standin.StandInAd;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.load(activity, () -> {
            ad = new MaxAd(adUnitId);
            listener.onAdLoaded(ad);
        }, message -> listener.onAdLoadFailed(adUnitId, () -> message));
    }

    public boolean isReady() {
        return ad != null;
    }

    /**
     * Shows the loaded ad, which the user then closes at once.
     */
    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        // No full-screen ad opens here; AppLovin calls onAdHidden only when the user dismisses it.
        listener.onAdDisplayed(shown);
        listener.onAdHidden(shown);
    }

    public void destroy() {
        ad = null;
    }
}
