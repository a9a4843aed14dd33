/*
 * Creates a MoPubView for the configured MoPub banner id and forwards its load, failure and click
 * events to LayoutAd. Loading starts at construction, and onDestroy destroys the view only when
 * one was made.
 */
package core.sdk.ad.mopub;

import android.content.Context;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.model.MoPub;
import core.sdk.ad.util.AdConstant;
import core.sdk.ad.util.LayoutAd;
import core.sdk.ad.util.MyAdListener;

/**
 * Banner ad from MoPub, shown inside a caller-supplied FrameLayout.
 */
public class MoPubBanner extends LayoutAd {
    private MoPubView moPubView;

    public MoPubBanner(Context context, MyAdListener adListener, FrameLayout layout) {
        super("mopub", AdConstant.AdCategory.Banner, adListener, layout);
        MoPub moPub = AdConfigure.getInstance().getMoPub();
        // A missing MoPub section or an empty id stops here: hasId has reported the failure, and
        // moPubView stays null.
        if (!hasId(moPub == null ? null : moPub.getBannerId())) {
            return;
        }
        moPubView = new MoPubView(context);
        moPubView.setAdUnitId(moPub.getBannerId());
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                // The loaded MoPubView itself becomes the layout's only child.
                onAdLoaded(banner);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // The error code's string form becomes the failure message that LayoutAd logs.
                onAdFailed(String.valueOf(errorCode));
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                onAdClicked();
            }
        });
        moPubView.loadAd();
    }

    @Override
    public void onDestroy() {
        if (moPubView != null) {
            moPubView.destroy();
        }
    }
}
