package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin MAX (an ad service, not rebuilt): only what this app calls. */
public class AppLovinSdkUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
