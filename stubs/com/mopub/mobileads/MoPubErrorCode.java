// Stand-in for MoPub (an ad service, not rebuilt): only what this app calls.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_CONNECTION
}
