/*
 * Enums naming the ad category reported to listeners, the banner size and the banner kind.
 */
package core.sdk.ad.util;

public class AdConstant {
    public enum AdCategory {Banner, Interstitial, Native}

    public enum AdSize {Size_Small, Size_Medium, Size_Large}

    public enum BannerType {Banner, Native, NativeBanner}
}
