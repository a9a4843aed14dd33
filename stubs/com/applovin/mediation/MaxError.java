package com.applovin.mediation;

/** Stand-in for AppLovin MAX (an ad service, not rebuilt): only what this app calls. */
public interface MaxError {
    String getMessage();
}
