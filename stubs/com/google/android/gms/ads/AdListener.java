package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (an ad service, not rebuilt): only what this app calls. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
