/*
 * AdMob's two ids plus an interstitial id, read by Gson.
 */
package core.sdk.ad.model;

public class AppLovin extends AdMob {
    private String interstitialId;

    public String getInterstitialId() {
        return interstitialId;
    }
}

