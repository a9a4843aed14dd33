/*
 * Launcher screen that inflates the splash layout and loads a small banner into its AdBannerView.
 * It releases that view's ad resources when the activity is destroyed.
 */
package com.facebook.m.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import core.sdk.ad.util.AdConstant;
import core.sdk.ad.view.AdBannerView;

import flix.movies.player2022.R;

/**
 * The launcher: shows the app name and a banner ad.
 */
public class SplashScreenActivity extends Activity {
    private AdBannerView adBannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adBannerView = findViewById(R.id.adBannerView);
        adBannerView.loadAd(this, AdConstant.AdSize.Size_Small, AdConstant.BannerType.Banner, false);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so the ad is torn down while the activity is still alive.
        adBannerView.onDestroy();
        super.onDestroy();
    }
}
