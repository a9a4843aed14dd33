// Stand-in for AppLovin MAX (an ad service, not rebuilt): only what this app calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

import standin.StandInAd;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub; AppLovin sends the pair with the ad request.
     */
    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        MaxAd ad = new MaxAd(adUnitId);
        StandInAd.load(getContext(), () -> {
            StandInAd.serve(this, 50, () -> listener.onAdClicked(ad));
            listener.onAdLoaded(ad);
        }, message -> listener.onAdLoadFailed(adUnitId, () -> message));
    }

    public void destroy() {
        removeAllViews();
    }
}
