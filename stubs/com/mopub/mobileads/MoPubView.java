// Stand-in for MoPub (an ad service, not rebuilt): only what this app calls.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandInAd;

public class MoPubView extends FrameLayout {
    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    /**
     * Ignored here; MoPub uses the ID to pick the ad unit that loadAd requests.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.load(getContext(), () -> {
            StandInAd.serve(this, 50, () -> listener.onBannerClicked(this));
            listener.onBannerLoaded(this);
        }, message -> listener.onBannerFailed(this, MoPubErrorCode.NO_CONNECTION));
    }

    public void destroy() {
        removeAllViews();
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);
    }
}
