/*
 * Collects ad outcomes across networks: adLoaded records the latest network to load, failed marks
 * a network in a map, and clicks and closes are only logged. Callers read the results through
 * isAdLoaded, getAdType and getFailedAdType.
 */
package core.sdk.ad.util;

import android.content.Context;

import core.logger.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Records what the ads report: the network that loaded, and every network that failed.
 */
public class MyAdListener {
    private String adType = null;
    /**
     * Keyed by network name. A repeated failure just puts true again, and a later success does not
     * remove the entry.
     */
    private final Map<String, Boolean> failedAdType = new HashMap<>();

    public void adLoaded(Context context, String adType) {
        Log.i("[adLoaded]" + adType);
        this.adType = adType;
    }

    public void failed(Context context, String adType) {
        Log.i("[failed]" + adType);
        failedAdType.put(adType, true);
    }

    public void clicked(Context context, String adType, AdConstant.AdCategory adCategory) {
        Log.i("[clicked]" + adType + " " + adCategory);
    }

    public void closed(Context context, String adType, AdConstant.AdCategory adCategory) {
        Log.i("[closed]" + adType + " " + adCategory);
    }

    /**
     * The network that loaded last, or null.
     */
    public String getAdType() {
        return adType;
    }

    public boolean isAdLoaded() {
        return adType != null;
    }

    /**
     * The live map is returned, not a copy.
     */
    public Map<String, Boolean> getFailedAdType() {
        return failedAdType;
    }
}
