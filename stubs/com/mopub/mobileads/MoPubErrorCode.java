package com.mopub.mobileads;

/** Stand-in for MoPub (an ad service, not rebuilt): only what this app calls. */
public enum MoPubErrorCode {
    NO_CONNECTION
}
