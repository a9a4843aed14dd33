package com.applovin.mediation;

/** Stand-in for AppLovin MAX (an ad service, not rebuilt): only what this app calls. */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
