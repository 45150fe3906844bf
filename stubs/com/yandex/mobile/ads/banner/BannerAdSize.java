// Stand-in for Yandex Mobile Ads, which no registry here serves: only the members this app calls.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {

    /** A plain banner's height, in dp. */
    private static final int STICKY_HEIGHT_DP = 50;

    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The width asked for, in dp, with a plain banner's height. */
    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize(width, STICKY_HEIGHT_DP);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
