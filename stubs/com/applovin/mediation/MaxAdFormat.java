// Stand-in for AppLovin MAX (an ad service, not rebuilt): only what this app calls.
package com.applovin.mediation;

import android.content.Context;
import android.util.Size;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);

    private final Size size;

    private MaxAdFormat(int widthDp, int heightDp) {
        size = new Size(widthDp, heightDp);
    }

    public Size getAdaptiveSize(Context context) {
        // Ignores context here; AppLovin derives the adaptive size from the screen width.
        return size;
    }
}
