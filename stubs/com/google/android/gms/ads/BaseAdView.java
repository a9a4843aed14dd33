// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandInAd;

public abstract class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Ignored here; in Google Mobile Ads the ad unit ID picks which ads loadAd fetches.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandInAd.load(getContext(), () -> {
            StandInAd.serve(this, adSize.heightDp, adListener::onAdClicked);
            adListener.onAdLoaded();
        }, message -> adListener.onAdFailedToLoad(new LoadAdError(message)));
    }

    public void destroy() {
        removeAllViews();
    }
}
