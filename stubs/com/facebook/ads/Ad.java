// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only what this app calls.
package com.facebook.ads;

/**
 * Empty here; Audience Network's Ad declares loadAd, destroy and getPlacementId.
 */
public interface Ad {
}
