// Stand-in for MoPub (an ad service, not rebuilt): only what this app calls.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.StandInAd;

public class NativeAd {
    private MoPubNativeEventListener listener;

    /**
     * Ignores parent; MoPub builds this view with its registered ad renderer.
     */
    public View createAdView(Context context, ViewGroup parent) {
        View view = new View(context);
        return StandInAd.serve(view, 250, () -> listener.onClick(view));
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public void destroy() {
    }

    public interface MoPubNativeEventListener {
        void onClick(View view);
    }
}
