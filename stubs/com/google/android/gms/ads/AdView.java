package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (an ad service, not rebuilt): only what this app calls. */
public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
