/*
 * Hosts one ad slot as a FrameLayout and fills it from one of several ad networks, chosen by the
 * priority list in AdConfigure. loadAd stores the size and type, then starts the first-priority
 * network either at once or after a random delay posted on a Handler. loadSingleAd starts one
 * named network and turns off fallback. Each network's init method builds a provider object with
 * this view as its container and the shared adListener, whose failed callback walks the priority
 * list to the next network that getFailedAdType() has no entry for. showAd, hideAd and onDestroy
 * fan out to every provider field that is not null.
 */
package core.sdk.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdSize;

import core.logger.Log;
import core.sdk.R;
import core.sdk.ad.admanager.AdManagerBanner;
import core.sdk.ad.admanager.AdManagerNative;
import core.sdk.ad.admob.AdMobBanner;
import core.sdk.ad.admob.AdMobNative;
import core.sdk.ad.applovin.AppLovinBanner;
import core.sdk.ad.applovin.AppLovinNative;
import core.sdk.ad.facebook.FacebookBanner;
import core.sdk.ad.facebook.FacebookNative;
import core.sdk.ad.facebook.FacebookNativeBanner;
import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.mopub.MoPubBanner;
import core.sdk.ad.mopub.MoPubNative;
import core.sdk.ad.util.AdConstant;
import core.sdk.ad.util.MyAdListener;
import core.sdk.utils.DeviceUtil;
import core.sdk.utils.Utils;

import java.util.List;

public class AdBannerView extends FrameLayout {

    /**
     * Context given to the last load call; when it is null, the init methods fall back to the
     * view's own context. Facebook providers ignore it and always get getContext().
     */
    private Context adContext;
    /**
     * Size and type are null until setConfig runs, so every init method needs a prior loadAd or
     * loadSingleAd call, because switching on a null enum throws NullPointerException.
     */
    private AdConstant.AdSize adSize = null;
    private AdConstant.BannerType bannerType = null;
    /**
     * Set by loadSingleAd and never reset by any code here, so once true, later loadAd calls also
     * get no fallback on failure.
     */
    private boolean singleAd = false;

    /**** callback for status on loading ads ****/
    private MyAdListener adListener;

    /**** ads ****/
    private AdMobBanner adMobBanner = null;

    /**
     * Provider fields are assigned by their init methods and never set back to null, not even in
     * onDestroy. After a fallback, the failed provider and its replacement are both still held,
     * and showAd, hideAd and onDestroy reach both.
     */
    private AdMobNative adMobNative = null;
    private AdManagerBanner adManagerBanner = null;
    private AdManagerNative adManagerNative = null;

    private FacebookBanner facebookBanner = null;

    private FacebookNative facebookNative = null;

    private FacebookNativeBanner facebookNativeBanner = null;

    private MoPubBanner moPubBanner = null;
    private MoPubNative moPubNative = null;

    private AppLovinBanner appLovinBanner = null;
    private AppLovinNative appLovinNative = null;


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so
     * delayed loads run on that thread.
     */
    private Handler handler = new Handler();

    public AdBannerView(@NonNull Context context) {
        super(context);
        // The three constructors build the same listener. On failure it picks the first priority
        // entry with no record in getFailedAdType() and starts that network. Entries matching no
        // branch are passed over, because break only runs inside a branch. With priorities [admob,
        // facebook, mopub] and an entry for admob, it logs, calls initFacebook and stops. If every
        // entry has a record, nothing new is loaded.
        adListener = new MyAdListener() {
            @Override
            public void failed(Context context, String adType) {
                super.failed(context, adType);
                // A single-network load ends here, leaving the slot without an ad after a failure.
                if (singleAd) {
                    return;
                }
                List<String> list = AdConfigure.getInstance().getPriorities();
                if (list != null && list.size() > 0) {
                    for (String item : list) {
                        if(getFailedAdType().get(item) == null){
                            Log.i("Check next priority : "+ item+"    " + bannerType);
                            if (item.equals("admob")) {
                                initAdMob();
                                break;
                            } else if (item.equals("facebook")) {
                                initFacebook();
                                break;
                            } else if (item.equals("mopub")) {
                                initMoPub();
                                break;
                            } else if (item.equals("inmobi")) {
                                initInMobi();
                                break;
                            } else if (item.equals("startapp")) {
                                initStartApp();
                                break;
                            } else if (item.equals("applovin")) {
                                initAppLovin();
                                break;
                            } else if (item.equals("admanager")) {
                                initAdManager();
                                break;
                            }
                        }
                    }
                }
            }
        };
        // Must come after the listener is assigned, matching the other two constructors.
        initView();
    }

    public AdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Same fallback listener as in the one-argument constructor, built again for inflation
        // from XML attributes.
        adListener = new MyAdListener() {
            @Override
            public void failed(Context context, String adType) {
                super.failed(context, adType);
                if (singleAd) {
                    return;
                }
                List<String> list = AdConfigure.getInstance().getPriorities();
                if (list != null && list.size() > 0) {
                    for (String item : list) {
                        if(getFailedAdType().get(item) == null){
                            Log.i("Check next priority : "+ item+"    " + bannerType);
                            if (item.equals("admob")) {
                                initAdMob();
                                break;
                            } else if (item.equals("facebook")) {
                                initFacebook();
                                break;
                            } else if (item.equals("mopub")) {
                                initMoPub();
                                break;
                            } else if (item.equals("inmobi")) {
                                initInMobi();
                                break;
                            } else if (item.equals("startapp")) {
                                initStartApp();
                                break;
                            } else if (item.equals("applovin")) {
                                initAppLovin();
                                break;
                            } else if (item.equals("admanager")) {
                                initAdManager();
                                break;
                            }
                        }
                    }
                }
            }
        };
        initView();
    }

    public AdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same fallback listener again, for inflation with a default style attribute.
        adListener = new MyAdListener() {
            @Override
            public void failed(Context context, String adType) {
                super.failed(context, adType);
                if (singleAd) {
                    return;
                }
                List<String> list = AdConfigure.getInstance().getPriorities();
                if (list != null && list.size() > 0) {
                    for (String item : list) {
                        if(getFailedAdType().get(item) == null){
                            Log.i("Check next priority : "+ item+"    " + bannerType);
                            if (item.equals("admob")) {
                                initAdMob();
                                break;
                            } else if (item.equals("facebook")) {
                                initFacebook();
                                break;
                            } else if (item.equals("mopub")) {
                                initMoPub();
                                break;
                            } else if (item.equals("inmobi")) {
                                initInMobi();
                                break;
                            } else if (item.equals("startapp")) {
                                initStartApp();
                                break;
                            } else if (item.equals("applovin")) {
                                initAppLovin();
                                break;
                            } else if (item.equals("admanager")) {
                                initAdManager();
                                break;
                            }
                        }
                    }
                }
            }
        };
        initView();
    }

    /**
     * At runtime the slot starts hidden with a dark background. In the layout editor,
     * isInEditMode() is true, so it shows a centred "Native Ad" label on a lighter background
     * instead of loading anything.
     */
    private void initView() {
        if (!isInEditMode()) {
            setVisibility(View.GONE);
            setBackgroundResource(R.color.black_75);
        } else {
            TextView textView = new TextView(getContext());
            textView.setText("Native Ad");
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            textView.setGravity(Gravity.CENTER);
            addView(textView);
            setBackgroundResource(R.color.transparentBlack50);
        }
    }

    /**
     * Kept as a field so onDestroy can cancel the same instance that loadAd posted with
     * postDelayed.
     */
    private Runnable loadRunnable = () -> {
        loadByFirstPriority();
    };

    /**
     * Only reload calls this. Unlike loadAd, it tears down the existing providers before starting
     * again.
     */
    private void loadAdIfEnabled() {
        if (AdConfigure.getInstance().isShowAdTypeBanner()) {
            // The providers made so far are destroyed before new ones replace them.
            onDestroy();
            loadByFirstPriority();
        }
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity. If the chain ends at a context
     * that is neither an Activity nor a wrapper, the cast throws ClassCastException. If a base
     * context is null, it returns null.
     */
    private static Activity getActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();

        return (Activity) context;
    }

    /**
     * An empty or null first priority falls back to Facebook. A name with no case here, such as
     * "startapp", starts nothing, and no failure reaches the listener, so the priority walk never
     * begins.
     */
    private void loadByFirstPriority() {
        String firstPriority = AdConfigure.getInstance().getFirstPriority();
        if (TextUtils.isEmpty(firstPriority)) {
            initFacebook();
        } else {
            switch (firstPriority) {
                case "admob":
                    initAdMob();
                    break;
                case "facebook":
                    initFacebook();
                    break;
                case "mopub":
                    initMoPub();
                    break;
                case "applovin":
                    initAppLovin();
                    break;
                case "admanager":
                    initAdManager();
                    break;
                case "inmobi":
                    initInMobi();
                    break;
            }
        }
    }

    /**
     * Stores the values every init method switches on, so it must run before any of them.
     */
    private void setConfig(@NonNull AdConstant.AdSize adSize, @NonNull AdConstant.BannerType bannerType) {
        this.adSize = adSize;
        this.bannerType = bannerType;
    }

    private void initAdManager() {
        Log.i("initAdManager : " + bannerType);
        // Native and NativeBanner share one native provider. Only Banner gets the banner class.
        switch (bannerType) {
            case Banner:
                initAdManagerBanner();
                break;
            case Native:
                initAdManagerNative();
                break;
            case NativeBanner:
                initAdManagerNative();
                break;
        }
    }

    private void initAdMob() {
        Log.i("initAdMob : " + bannerType);
        switch (bannerType) {
            case Banner:
                initAdMobBanner();
                break;
            case Native:
                initAdMobNative();
                break;
            case NativeBanner:
                initAdMobNative();
                break;
        }
    }

    private void initAppLovin() {
        Log.i("initAppLovin : " + bannerType);
        // AppLovin providers take an Activity, resolved from adContext when set, else from the
        // view's context.
        Context context = adContext == null ? getContext() : adContext;
        Activity activity = getActivity(context);
        switch (bannerType) {
            case Banner:
                appLovinBanner = new AppLovinBanner(activity, adListener, this);
                break;
            case Native:
                appLovinNative = new AppLovinNative(activity, this, adListener);
                break;
            case NativeBanner:
                appLovinNative = new AppLovinNative(activity, this, adListener);
                break;
        }
    }

    private void initAdManagerBanner() {
        Context context = adContext == null ? getContext() : adContext;
        Activity activity = getActivity(context);
        // Small maps to SMART_BANNER and Large to MEDIUM_RECTANGLE. Medium depends on the device:
        // LEADERBOARD when DeviceUtil.isTablet reports a tablet, LARGE_BANNER otherwise.
        switch (adSize) {
            case Size_Small:
                adManagerBanner = new AdManagerBanner(activity, adListener, this, AdSize.SMART_BANNER);
                break;
            case Size_Medium:
                // The tablet check uses the view's context, not adContext.
                if (DeviceUtil.isTablet(getContext())) {
                    adManagerBanner = new AdManagerBanner(activity, adListener, this, AdSize.LEADERBOARD);
                } else {
                    adManagerBanner = new AdManagerBanner(activity, adListener, this, AdSize.LARGE_BANNER);
                }
                break;
            case Size_Large:
                adManagerBanner = new AdManagerBanner(activity, adListener, this, AdSize.MEDIUM_RECTANGLE);
                break;
        }
    }

    private void initAdMobBanner() {
        Context context = adContext == null ? getContext() : adContext;
        Activity activity = getActivity(context);
        // Same size mapping as the AdManager banner. For example, Size_Medium on a phone builds an
        // AdMobBanner with LARGE_BANNER.
        switch (adSize) {
            case Size_Small:
                adMobBanner = new AdMobBanner(activity, adListener, this, AdSize.SMART_BANNER);
                break;
            case Size_Medium:
                if (DeviceUtil.isTablet(getContext())) {
                    adMobBanner = new AdMobBanner(activity, adListener, this, AdSize.LEADERBOARD);
                } else {
                    adMobBanner = new AdMobBanner(activity, adListener, this, AdSize.LARGE_BANNER);
                }
                break;
            case Size_Large:
                adMobBanner = new AdMobBanner(activity, adListener, this, AdSize.MEDIUM_RECTANGLE);
                break;
        }
    }

    private void initFacebookBanner() {
        // Facebook banners get fixed heights per size: 50 for Small, 90 for Medium and a 250-high
        // rectangle for Large.
        switch (adSize) {
            case Size_Small:
                facebookBanner = new FacebookBanner(getContext(), adListener, this, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                break;
            case Size_Medium:
                facebookBanner = new FacebookBanner(getContext(), adListener, this, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                break;
            case Size_Large:
                facebookBanner = new FacebookBanner(getContext(), adListener, this, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                break;
        }
    }

    private void initMoPubBanner() {
        Context context = adContext == null ? getContext() : adContext;
        // MoPub takes the context directly, with no Activity lookup.
        moPubBanner = new MoPubBanner(context, adListener, this);
    }

    private void initFacebook() {
        Log.i("initFacebook : " + bannerType);
        // Unlike the other networks, Facebook has its own native-banner provider, and it uses a
        // default branch that builds a banner.
        switch (bannerType) {
            case Banner:
                initFacebookBanner();
                break;
            case Native:
                initFacebookNative();
                break;
            case NativeBanner:
                initFacebookNativeBanner();
                break;
            default:
                initFacebookBanner();
                break;
        }
    }

    private void initInMobi() {
        Log.i("initInMobi : " + bannerType);
    }

    protected void initStartApp() {
        Log.i("initStartApp : " + bannerType);
    }

    private void initMoPub() {
        Log.i("initMoPub : " + bannerType);
        switch (bannerType) {
            case Banner:
                initMoPubBanner();
                break;
            case Native:
                initMoPubNative();
                break;
            case NativeBanner:
                initMoPubNative();
                break;
        }
    }

    private void initAdManagerNative() {
        // Small and Medium share the 120 template. Only Large uses the 350 template.
        switch (adSize) {
            case Size_Small:
            case Size_Medium:
                adManagerNative = new AdManagerNative(adListener, this, R.layout.gnt_template_120);
                break;
            case Size_Large:
                adManagerNative = new AdManagerNative(adListener, this, R.layout.gnt_template_350);
                break;
        }
    }

    private void initAdMobNative() {
        // Same template choice as AdManager native: gnt_template_120 for Small and Medium,
        // gnt_template_350 for Large.
        switch (adSize) {
            case Size_Small:
            case Size_Medium:
                adMobNative = new AdMobNative(adListener, this, R.layout.gnt_template_120);
                break;
            case Size_Large:
                adMobNative = new AdMobNative(adListener, this, R.layout.gnt_template_350);
                break;
        }
    }

    private void initFacebookNativeBanner() {
        // Native banner heights follow the size: HEIGHT_50, HEIGHT_100 and HEIGHT_120.
        switch (adSize) {
            case Size_Small:
                facebookNativeBanner = new FacebookNativeBanner(getContext(), this, adListener, NativeBannerAdView.Type.HEIGHT_50);
                break;
            case Size_Medium:
                facebookNativeBanner = new FacebookNativeBanner(getContext(), this, adListener, NativeBannerAdView.Type.HEIGHT_100);
                break;
            case Size_Large:
                facebookNativeBanner = new FacebookNativeBanner(getContext(), this, adListener, NativeBannerAdView.Type.HEIGHT_120);
                break;
        }
    }

    private void initFacebookNative() {
        // Passes 250, 350 or 450 to FacebookNative for Small, Medium and Large respectively.
        switch (adSize) {
            case Size_Small:
                facebookNative = new FacebookNative(getContext(), this, adListener, 250);
                break;
            case Size_Medium:
                facebookNative = new FacebookNative(getContext(), this, adListener, 350);
                break;
            case Size_Large:
                facebookNative = new FacebookNative(getContext(), this, adListener, 450);
                break;
        }
    }

    private void initMoPubNative() {
        Context context = adContext == null ? getContext() : adContext;
        // Every listed size builds the same MoPubNative. The size only decides whether a provider
        // is made at all.
        switch (adSize) {
            case Size_Small:
                moPubNative = new MoPubNative(context, adListener, this);
                break;
            case Size_Medium:
            case Size_Large:
                moPubNative = new MoPubNative(context, adListener, this);
                break;
        }
    }


    public void onPause() {
        // Override this in inherited class
    }


    public void onResume() {
        // Override this in inherited class
    }

    /**
     * Read from the shared listener, so it reflects whatever the listener last recorded, including
     * a fallback network.
     */
    public String getCurrentAdType() {
        return adListener.getAdType();
    }

    /**
     * Calls hideAd on every provider ever created, in the order listed.
     */
    public void hideAd() {
        if (adMobBanner != null)
            adMobBanner.hideAd();
        if (facebookBanner != null)
            facebookBanner.hideAd();
        if (facebookNative != null)
            facebookNative.hideAd();
        if (facebookNativeBanner != null)
            facebookNativeBanner.hideAd();
        if (adMobNative != null)
            adMobNative.hideAd();
        if (moPubBanner != null)
            moPubBanner.hideAd();
        if (moPubNative != null)
            moPubNative.hideAd();
        if (appLovinBanner != null)
            appLovinBanner.hideAd();
        if (appLovinNative != null)
            appLovinNative.hideAd();
        if (adManagerBanner != null)
            adManagerBanner.hideAd();
        if (adManagerNative != null)
            adManagerNative.hideAd();
    }

    /**
     * Delegates to the listener, which all providers of this view share.
     */
    public boolean isAdLoaded() {
        return adListener.isAdLoaded();
    }

    /**
     * Does not destroy earlier providers, so calling it twice without onDestroy or reload keeps
     * both sets. When banner ads are disabled in AdConfigure, it still stores the size, type and
     * context, but loads nothing.
     */
    public void loadAd(Context context, @NonNull AdConstant.AdSize adSize, @NonNull AdConstant.BannerType bannerType, boolean delay) {
        setConfig(adSize, bannerType);
        adContext = context;
        if (AdConfigure.getInstance().isShowAdTypeBanner()) {
            if (delay) {
                // Utils.getRandomNumber(500) supplies the wait passed to postDelayed, which reads
                // it as milliseconds.
                int time = Utils.getRandomNumber(500);
                Log.d("Delay load ad : " + time);
                handler.postDelayed(loadRunnable, time);
            } else {
                loadByFirstPriority();
            }
        }
    }

    /**
     * Sets singleAd before starting, so a failure of this one network triggers no fallback. An
     * unknown adType, including "startapp", starts nothing. A null adType throws
     * NullPointerException from the string switch.
     */
    public void loadSingleAd(Context context, @NonNull AdConstant.AdSize adSize, @NonNull AdConstant.BannerType bannerType, String adType) {
        setConfig(adSize, bannerType);
        adContext = context;
        singleAd = true;
        switch (adType) {
            case "admob":
                initAdMob();
                break;
            case "facebook":
                initFacebook();
                break;
            case "mopub":
                initMoPub();
                break;
            case "inmobi":
                initInMobi();
                break;
            case "applovin":
                initAppLovin();
                break;
            case "admanager":
                initAdManager();
                break;
        }
    }

    public void onDestroy() {
        // Cancels a pending delayed load first, so a queued loadRunnable cannot build new
        // providers after teardown.
        handler.removeCallbacks(loadRunnable);
        if (facebookBanner != null)
            facebookBanner.onDestroy();
        if (facebookNative != null)
            facebookNative.onDestroy();
        if (facebookNativeBanner != null)
            facebookNativeBanner.onDestroy();
        if (adMobBanner != null)
            adMobBanner.onDestroy();
        if (adMobNative != null)
            adMobNative.onDestroy();
        if (moPubBanner != null)
            moPubBanner.onDestroy();
        if (moPubNative != null)
            moPubNative.onDestroy();
        if (appLovinBanner != null)
            appLovinBanner.onDestroy();
        if (appLovinNative != null)
            appLovinNative.onDestroy();
        if (adManagerBanner != null)
            adManagerBanner.onDestroy();
        if (adManagerNative != null)
            adManagerNative.onDestroy();
    }

    /**
     * Reuses the size and type from the last load call and always starts from the first priority,
     * even after loadSingleAd, and destroys the providers made before. It does nothing when banner
     * ads are disabled in AdConfigure.
     */
    public void reload() {
        loadAdIfEnabled();
    }

    /**
     * Calls showAd on every provider that is not null, including ones from earlier failed attempts
     * in the same fallback chain.
     */
    public void showAd() {
        if (adMobBanner != null)
            adMobBanner.showAd();
        if (adMobNative != null)
            adMobNative.showAd();
        if (facebookBanner != null)
            facebookBanner.showAd();
        if (facebookNative != null)
            facebookNative.showAd();
        if (facebookNativeBanner != null)
            facebookNativeBanner.showAd();
        if (moPubBanner != null)
            moPubBanner.showAd();
        if (moPubNative != null)
            moPubNative.showAd();
        if (appLovinBanner != null)
            appLovinBanner.showAd();
        if (appLovinNative != null)
            appLovinNative.showAd();
        if (adManagerBanner != null)
            adManagerBanner.showAd();
        if (adManagerNative != null)
            adManagerNative.showAd();
    }
}
