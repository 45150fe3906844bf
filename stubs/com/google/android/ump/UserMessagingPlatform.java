// Stand-in for Google's User Messaging Platform, which no registry here serves: only the members
// this app calls. It answers as for a user to whom no consent form applies.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    /** The form's error code when the privacy options form is not required. */
    static final int PRIVACY_OPTIONS_NOT_REQUIRED = 3;

    private UserMessagingPlatform() {
    }

    /** Consent is not kept: each start asks for an update again. */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /** No consent form is required, so the listener is called back with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        FormError error = new FormError(PRIVACY_OPTIONS_NOT_REQUIRED, "Privacy options form is not required.");
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(error));
    }
}
