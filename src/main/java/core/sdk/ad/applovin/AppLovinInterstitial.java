/*
 * Loads and shows AppLovin MAX full-screen interstitials, reporting load, failure, click and close
 * events to the shared MyAdListener. The constructor reads the interstitial unit id from the
 * AdConfigure singleton, creates the MaxInterstitialAd, attaches the listener and issues the first
 * load through requestNewAd. displayInterstitial shows an ad once it is loaded. The listener then
 * requests the next ad after each close or display failure, so a new ad is fetched after every
 * use.
 */
package core.sdk.ad.applovin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import core.logger.Log;
import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.model.AppLovin;
import core.sdk.ad.util.AdConstant;
import core.sdk.ad.util.BaseAd;
import core.sdk.ad.util.MyAdListener;

public class AppLovinInterstitial extends BaseAd {
    // 廣告        >> Applovin
    // 廣告類型    >> 插頁(Interstitial)
    // 廣告網址    >> https://dash.applovin.com/

    private MaxInterstitialAd interstitialAd;
    private Context context;

    /**
     * Callbacks pass the stored context to adListener, and the constructor sets that context
     * before it attaches this listener.
     */
    private MaxAdListener listener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.i("[onAdLoaded][networkName]" + ad.getNetworkName());
            adListener.adLoaded(context, adType);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Log.i("[onAdDisplayed]");
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Log.i("[onAdHidden]");
            adListener.closed(context, adType, adCategory);
            // Reloading right after a close keeps a fresh ad ready for the next
            // displayInterstitial call, whereas a plain load failure is only reported and is not
            // retried here.
            requestNewAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            Log.i("[onAdClicked]");
            adListener.clicked(context, adType, adCategory);
        }

        @Override
        public void onAdLoadFailed(String placementId, MaxError errorCode) {
            Log.i("[onError]" + errorCode.getMessage());
            adListener.failed(context, adType);
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            Log.i("[onAdDisplayFailed][networkName]" + maxAd.getNetworkName());
            requestNewAd();
        }
    };

    public AppLovinInterstitial(Activity activity, MyAdListener adListener) {
        super("applovin", AdConstant.AdCategory.Interstitial, adListener);

        interstitialAd = null;
        context = null;

        AppLovin appLovin = AdConfigure.getInstance().getAppLovin();

        Log.i("[AppLovinInterstitial]" + appLovin);

        // Without configuration or an id, the failure is reported and interstitialAd stays null,
        // so displayInterstitial, the load inside requestNewAd and onDestroy do nothing.
        if (appLovin == null || TextUtils.isEmpty(appLovin.getInterstitialId())) {
            adListener.failed(activity, adType);
            return;
        }

        Log.i(appLovin.getInterstitialId());

        this.setContext(activity);
        interstitialAd = new MaxInterstitialAd(appLovin.getInterstitialId(), activity);
        interstitialAd.setListener(listener);
        requestNewAd();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void displayInterstitial() {
        // If no ad has finished loading, the call does nothing and no event reaches adListener.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }

    @Override
    public void requestNewAd() {
        super.requestNewAd();
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
