package core.sdk.ad.model;

/**
 * MoPub's ids, the same two as AdMob's.
 */
public class MoPub extends AdMob {
}
