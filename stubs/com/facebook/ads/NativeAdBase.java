// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only what this app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import standin.StandInAd;

public abstract class NativeAdBase implements Ad {
    private final Context context;
    private AdListener adListener;

    /**
     * placementId is ignored here; Audience Network loads the ad for that placement.
     */
    protected NativeAdBase(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandInAd.load(context, () -> adListener.onAdLoaded(this), message -> adListener.onError(this, new AdError(message)));
    }

    public void destroy() {
    }

    View render(Context context, int heightDp) {
        return StandInAd.view(context, heightDp, () -> adListener.onAdClicked(this));
    }
}
