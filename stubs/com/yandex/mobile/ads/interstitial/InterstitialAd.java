// Stand-in for Yandex Mobile Ads, which no registry here serves: only the members this app calls.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.util.Log;

public final class InterstitialAd {

    private final String adUnitId;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No ad network is reached: showing is a log line that names the ad unit. */
    public void show(Activity activity) {
        Log.i("YandexMobileAds", "Interstitial ad shown: " + adUnitId);
    }
}
