// Stand-in for Google's User Messaging Platform, which no registry here serves: only the members
// this app calls.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {

    /** The update's error code when the device has no active network connection. */
    static final int INTERNET_ERROR = 2;

    private boolean canRequestAds;

    ConsentInformation() {
    }

    /**
     * Succeeds when the device has an active network connection, after which ads may be
     * requested. Either listener is called on the main thread, after this call returns.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        Handler handler = new Handler(Looper.getMainLooper());
        if (network == null || !network.isConnected()) {
            FormError error = new FormError(INTERNET_ERROR, "No active network connection.");
            handler.post(() -> failureListener.onConsentInfoUpdateFailure(error));
            return;
        }
        canRequestAds = true;
        handler.post(successListener::onConsentInfoUpdateSuccess);
    }

    public boolean canRequestAds() {
        return canRequestAds;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
