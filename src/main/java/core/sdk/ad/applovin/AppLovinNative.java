/*
 * Fetches AppLovin MAX native ads through a MaxNativeAdLoader and places each rendered view into
 * the host FrameLayout. The constructor stores the height, layout and context, then creates the
 * loader, attaches the listener and starts a single load. The listener swaps in each new ad and
 * keeps a reference to it, so that the earlier ad can be released. The nativeAd and loader fields
 * are shared by the listener and onDestroy, and nothing here calls loadAd again after the first
 * request.
 */
package core.sdk.ad.applovin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import core.logger.Log;
import core.logger.ViewUtils;
import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.model.AppLovin;
import core.sdk.ad.util.AdConstant;
import core.sdk.ad.util.BaseAd;
import core.sdk.ad.util.MyAdListener;

/**
 * Native ad from AppLovin MAX. The rendered view is placed in a FrameLayout at a fixed dp height,
 * defaulting to 250. Loads, failures and clicks are reported to adListener.
 */
public class AppLovinNative extends BaseAd {
    // 廣告        >> Applovin
    // 廣告類型    >> 原生 (Native)
    // 廣告網址    >> https://dash.applovin.com/

    private Context context;
    /**
     * Holds the last ad delivered to onNativeAdLoaded. It is only set after loader exists, so
     * whenever it is non-null, loader is too.
     */
    private MaxAd nativeAd;
    private MaxNativeAdLoader loader;
    private int adHeight;
    private FrameLayout layout;

    private MaxNativeAdListener listener = new MaxNativeAdListener() {
        @Override
        public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
            // Cleanup any pre-existing native ad to prevent memory leaks.
            Log.i("[onNativeAdLoaded][networkName]" + ad.getNetworkName());

            if (nativeAd != null) {
                loader.destroy(nativeAd);
            }

            // Save ad for cleanup.
            nativeAd = ad;

            // adHeight is in dp and is converted to pixels for the child's height, so with the
            // default of 250 the ad view gets that fixed height rather than wrapping its content.
            int heightPx = (int) ViewUtils.dpToPx(context, adHeight);

            // Add ad view to view.
            layout.removeAllViews();
            layout.addView(nativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));

            layout.setVisibility(View.VISIBLE);
            adListener.adLoaded(context, adType);
        }

        @Override
        public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
            Log.i("[onError]" + error.getMessage());
            // On failure the layout is hidden, but any view left from an earlier successful load
            // stays inside it.
            layout.setVisibility(View.GONE);
            adListener.failed(context, adType);
        }

        @Override
        public void onNativeAdClicked(final MaxAd ad) {
            // Optional click callback
            Log.i("[onAdClicked]");
            adListener.clicked(context, adType, adCategory);
        }
    };

    public AppLovinNative(Context context, FrameLayout layoutAd, MyAdListener listener) {
        // Delegates with a height of 250 dp.
        this(context, layoutAd, listener, 250);
    }

    public AppLovinNative(Context context, FrameLayout layoutAd, MyAdListener listener, int dpHeight) {
        super("applovin", AdConstant.AdCategory.Native, listener);

        nativeAd = null;
        loader = null;
        // The value 250 is only a starting value, and setAdSize replaces it with dpHeight once the
        // configuration check passes.
        adHeight = 250;
        layout = null;

        AppLovin appLovin = AdConfigure.getInstance().getAppLovin();

        Log.i("[AppLovinNative]" + dpHeight + appLovin);

        // With no configuration or native id, the failure goes to the listener argument and loader
        // stays null, so this object never loads anything and onDestroy does nothing.
        if (appLovin == null || TextUtils.isEmpty(appLovin.getNativeId())) {
            listener.failed(context, adType);
            return;
        }

        Log.i(appLovin.getNativeId());

        this.setAdSize(dpHeight);
        this.setLayoutAd(layoutAd);
        this.setContext(context);
        loader = new MaxNativeAdLoader(appLovin.getNativeId(), context);
        loader.setNativeAdListener(this.listener);
        loader.loadAd();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAdSize(int height) {
        this.adHeight = height;
    }

    public void setLayoutAd(FrameLayout layoutAd) {
        this.layout = layoutAd;
    }

    public void hideAd() {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    public void showAd() {
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    public void onDestroy() {
        // The loaded ad is released through its loader, then the loader itself.
        if (nativeAd != null) {
            loader.destroy(nativeAd);
        }
        if (loader != null) {
            loader.destroy();
        }
    }
}
