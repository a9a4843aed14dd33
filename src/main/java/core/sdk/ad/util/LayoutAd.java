/*
 * Base for ads that render into a FrameLayout, and the single place where network callbacks become
 * layout changes and listener calls. Subclasses check their id with hasId before creating
 * anything. They then call onAdLoaded, onAdFailed or onAdClicked from their SDK callbacks, and
 * implement onDestroy to free SDK objects.
 */
package core.sdk.ad.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import core.logger.Log;

/**
 * An ad shown in a caller-supplied FrameLayout: a loaded ad view replaces what the layout held and
 * shows it, a failure hides the layout.
 */
public abstract class LayoutAd extends BaseAd {
    protected FrameLayout layout;

    public LayoutAd(String adType, AdConstant.AdCategory adCategory, MyAdListener adListener, FrameLayout layout) {
        super(adType, adCategory, adListener);
        this.layout = layout;
    }

    /**
     * With no id configured the failure is reported at once, and nothing is to be loaded.
     */
    protected boolean hasId(String id) {
        Log.i("[" + adType + "][" + adCategory + "]" + id);
        if (TextUtils.isEmpty(id)) {
            // The layout's context is passed on here, so layout must be non-null even when nothing
            // loads.
            adListener.failed(layout.getContext(), adType);
            return false;
        }
        return true;
    }

    protected void onAdLoaded(View adView) {
        // Clearing first keeps exactly one ad view, so a later load replaces the earlier view
        // instead of stacking on it.
        layout.removeAllViews();
        layout.addView(adView);
        layout.setVisibility(View.VISIBLE);
        adListener.adLoaded(layout.getContext(), adType);
    }

    protected void onAdFailed(String message) {
        Log.i("[onAdFailed]" + adType + " " + message);
        layout.setVisibility(View.GONE);
        adListener.failed(layout.getContext(), adType);
    }

    protected void onAdClicked() {
        adListener.clicked(layout.getContext(), adType, adCategory);
    }

    public void hideAd() {
        layout.setVisibility(View.GONE);
    }

    public void showAd() {
        layout.setVisibility(View.VISIBLE);
    }

    public abstract void onDestroy();
}
