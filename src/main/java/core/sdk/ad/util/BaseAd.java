/*
 * Base of every ad wrapper, holding the network name, the category and the listener that
 * subclasses report through.
 */
package core.sdk.ad.util;

import core.logger.Log;

/**
 * One ad of one network: its name, category and the listener that its callbacks report to.
 */
public class BaseAd {
    protected String adType;
    protected AdConstant.AdCategory adCategory;
    protected MyAdListener adListener;

    public BaseAd(String adType, AdConstant.AdCategory adCategory, MyAdListener adListener) {
        this.adType = adType;
        this.adCategory = adCategory;
        this.adListener = adListener;
    }

    /**
     * Only logs the request; nothing is reloaded here.
     */
    public void requestNewAd() {
        Log.i("[requestNewAd]" + adType + " " + adCategory);
    }
}
