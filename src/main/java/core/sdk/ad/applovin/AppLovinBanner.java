/*
 * Loads an AppLovin MAX adaptive banner into a caller-supplied FrameLayout and reports load,
 * failure and click events to the shared MyAdListener. The constructor reads the banner unit id
 * from the AdConfigure singleton, builds the MaxAdView, attaches the anonymous listener and starts
 * the load. On success the listener moves the view into the layout, and on failure it collapses
 * the layout. The layout and adView fields are shared by the constructor, the callbacks and the
 * show, hide and destroy methods, and both stay null when no banner id is configured.
 */
package core.sdk.ad.applovin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSize;

import core.logger.Log;
import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.model.AppLovin;
import core.sdk.ad.util.AdConstant;
import core.sdk.ad.util.BaseAd;
import core.sdk.ad.util.MyAdListener;

public class AppLovinBanner extends BaseAd {

    // 廣告        >> applovin
    // 廣告類型    >> 橫幅(Banner)
    // 廣告網址    >> https://dash.applovin.com/

    private FrameLayout layout;

    private MaxAdView adView;

    /**
     * Every callback reads layout, which is safe because the constructor stores it with
     * setLayoutAd before setListener attaches this listener.
     */
    private MaxAdViewAdListener listener = new MaxAdViewAdListener() {
        @Override
        public void onAdExpanded(MaxAd ad) {
            Log.i("[onAdExpanded]");
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
            Log.i("[onAdCollapsed]");
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.i("[onAdLoaded][networkName]" + ad.getNetworkName() + "  " + ad.getAdUnitId() + "    Revenue : " + ad.getRevenue());
            // Clearing first means a repeated load never adds adView while it is still a child of
            // layout, which Android rejects with an exception.
            layout.removeAllViews();
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
            adListener.adLoaded(layout.getContext(), adType);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Log.i("[onAdDisplayed]");
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Log.i("[onAdHidden]");
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            Log.i("[onAdClicked]");
            adListener.clicked(layout.getContext(), adType, adCategory);
        }

        @Override
        public void onAdLoadFailed(String placementId, MaxError errorCode) {
            Log.i("[onAdLoadFailed]" + errorCode.getMessage());
            // Hiding and resetting the height both rely on layout already having LayoutParams, so
            // that the container stops reserving a fixed banner height after a failed load.
            layout.setVisibility(View.GONE);
            adListener.failed(layout.getContext(), adType);
            // 修改 AdView layout.getLayoutParams.height 為 -2 (WRAP_CONTENT)
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.setLayoutParams(layoutParams);
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            Log.i("[onAdDisplayFailed][networkName]" + maxAd.getNetworkName());
        }
    };

    public AppLovinBanner(Activity activity, MyAdListener adListener, FrameLayout layout, AdSize adSize) {
        super("applovin", AdConstant.AdCategory.Banner, adListener);

        this.layout = null;
        this.adView = null;

        AppLovin appLovin = AdConfigure.getInstance().getAppLovin();

        Log.i("[AppLovinBanner]" + adSize + " : " + appLovin);

        // With no configuration or an empty banner id, the failure is reported at once and both
        // fields stay null, so showAd, hideAd and onDestroy do nothing.
        if (appLovin == null || TextUtils.isEmpty(appLovin.getBannerId())) {
            adListener.failed(activity, adType);
            return;
        }

        this.setLayoutAd(layout);
        adView = new MaxAdView(appLovin.getBannerId(), activity);

        adView.setListener(listener);

        // The adaptive banner height comes in dp and is converted to pixels, so 50 dp on a screen
        // of density 3 gives 150 px, while the width fills the parent.
        int heightPx = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight());

        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        // This extra is set before loadAd so that it applies to this request.
        adView.setExtraParameter("adaptive_banner", "true");
        adView.loadAd();
    }

    public AppLovinBanner(Activity activity, MyAdListener adListener, FrameLayout layout) {
        this(activity, adListener, layout, AdSize.BANNER_HEIGHT_50);
    }

    public void setLayoutAd(FrameLayout layout) {
        this.layout = layout;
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

    /**
     * Only the MaxAdView is released, and layout keeps whatever view was last added to it.
     */
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
