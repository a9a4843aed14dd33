// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only what this app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    /**
     * The ad's view; its caller gives it its height.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return nativeAd.render(context, 0);
    }
}
