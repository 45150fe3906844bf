// Stand-in for Yandex Mobile Ads, which no registry here serves: only the members this app calls.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

public final class InterstitialAdLoader {

    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    /** Hands the listener a new ad on the main thread, after this call returns. */
    public void loadAd(AdRequestConfiguration configuration) {
        InterstitialAdLoadListener target = listener;
        new Handler(Looper.getMainLooper()).post(
                () -> target.onAdLoaded(new InterstitialAd(configuration.getAdUnitId())));
    }
}
