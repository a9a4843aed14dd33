// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only what this app calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandInAd;

public class AdView extends FrameLayout implements Ad {
    private final AdSize adSize;
    private AdListener adListener;

    /**
     * placementId is ignored here; Audience Network uses it to choose the placement to fill.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandInAd.load(getContext(), () -> {
            StandInAd.serve(this, adSize.getHeight(), () -> adListener.onAdClicked(this));
            adListener.onAdLoaded(this);
        }, message -> adListener.onError(this, new AdError(message)));
    }

    public void destroy() {
        removeAllViews();
    }
}
