// Stand-in for Yandex Mobile Ads, which no registry here serves: only the members this app calls.
// The stand-in's loads always succeed, so nothing here creates one.
package com.yandex.mobile.ads.common;

public final class AdRequestError {

    private final String description;

    public AdRequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
