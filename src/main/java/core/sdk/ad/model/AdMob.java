/*
 * Banner and native ad unit ids, filled by Gson and shared by the other networks' subclasses.
 */
package core.sdk.ad.model;

public class AdMob {
    private String bannerId;
    private String nativeId;

    public String getBannerId() {
        return bannerId;
    }

    public String getNativeId() {
        return nativeId;
    }
}
