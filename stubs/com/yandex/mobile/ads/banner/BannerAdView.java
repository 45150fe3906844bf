// Stand-in for Yandex Mobile Ads, which no registry here serves: only the members this app calls.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends FrameLayout {

    private BannerAdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * No ad network is reached: on the main thread, after this call returns, the banner takes its
     * size's height, logs the load and reports it, unless destroyed by then.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                setMinimumHeight(adSize.getHeightInPixels(getContext()));
                Log.i("YandexMobileAds", "Banner ad loaded: " + adUnitId);
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
