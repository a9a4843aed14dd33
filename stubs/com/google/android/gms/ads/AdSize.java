// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only what this app calls.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Always 50 dp; Google's varies with screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);
    public static final AdSize LEADERBOARD = new AdSize(90);
    public static final AdSize LARGE_BANNER = new AdSize(100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
