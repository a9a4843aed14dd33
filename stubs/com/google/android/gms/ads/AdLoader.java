// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import standin.StandInAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        AdListener adListener = builder.adListener;
        StandInAd.load(builder.context, () -> {
            builder.onNativeAdLoaded.onNativeAdLoaded(new NativeAd(adListener::onAdClicked));
            adListener.onAdLoaded();
        }, message -> adListener.onAdFailedToLoad(new LoadAdError(message)));
    }

    public static class Builder {
        private final Context context;
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoaded;
        private AdListener adListener;

        /**
         * adUnitId is ignored here; Google Mobile Ads loads native ads from that unit.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            onNativeAdLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
