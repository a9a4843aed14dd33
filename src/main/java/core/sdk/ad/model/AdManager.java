package core.sdk.ad.model;

/**
 * Ad Manager's ids, the same two as AdMob's.
 */
public class AdManager extends AdMob {
}
