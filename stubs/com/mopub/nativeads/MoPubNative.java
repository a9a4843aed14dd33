// Stand-in for MoPub (an ad service, not rebuilt): only what this app calls.
package com.mopub.nativeads;

import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;

import standin.StandInAd;

public class MoPubNative {
    private final Context context;
    private final MoPubNativeNetworkListener listener;

    /**
     * adUnitId is ignored here, unlike MoPub, which requests native ads for that unit.
     */
    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void makeRequest() {
        StandInAd.load(context, () -> listener.onNativeLoad(new NativeAd()),
                message -> listener.onNativeFail(MoPubErrorCode.NO_CONNECTION));
    }

    public void destroy() {
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(MoPubErrorCode errorCode);
    }
}
