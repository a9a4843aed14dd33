package com.facebook.ads;

/** Stand-in for Facebook Audience Network (an ad service, not rebuilt): only what this app calls. */
public interface Ad {
}
