/*
 * AdMob's two ids plus the native banner id that FacebookNativeBanner loads.
 */
package core.sdk.ad.model;

public class Facebook extends AdMob {
    private String nativeBannerId;

    public String getNativeBannerId() {
        return nativeBannerId;
    }
}
