// Stand-in for AppLovin MAX (an ad service, not rebuilt): only what this app calls.
package com.applovin.mediation;

public interface MaxError {
    /**
     * AppLovin's MaxError also offers getCode.
     */
    String getMessage();
}
