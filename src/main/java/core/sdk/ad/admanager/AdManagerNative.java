/*
 * Native ad that goes through AdMobNative's loader unchanged, except for the Ad Manager ids, an Ad
 * Manager request and the "admanager" name the listener sees.
 */
package core.sdk.ad.admanager;

import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import core.sdk.ad.admob.AdMobNative;
import core.sdk.ad.model.AdConfigure;
import core.sdk.ad.util.MyAdListener;

/**
 * Native ad from Google Ad Manager, loaded as AdMob's native ad is.
 */
public class AdManagerNative extends AdMobNative {
    public AdManagerNative(MyAdListener adListener, FrameLayout layout, @LayoutRes int template) {
        super("admanager", AdConfigure.getInstance().getAdManager(), new AdManagerAdRequest.Builder().build(), adListener, layout, template);
    }
}
