// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only what this app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return nativeBannerAd.render(context, type.height);
    }

    public enum Type {
        HEIGHT_50(50), HEIGHT_100(100), HEIGHT_120(120);

        private final int height;

        Type(int height) {
            this.height = height;
        }
    }
}
