/*
 * Acts as a splash screen that gathers ad consent through the User Messaging Platform, starts the
 * Yandex Mobile Ads SDK when consent allows, and opens SecongPage. onCreate lays out the splash
 * views, requests a consent-info update and also checks consent stored from earlier sessions. Both
 * paths can call initializeMobileAdsSdk, which an AtomicBoolean limits to one run per activity
 * instance. That run creates a static interstitial loader and requests one ad, keeping the loaded
 * ad in a static field so it outlives this activity.
 */
package com.mivorio.dev375438.app353736;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends AppCompatActivity {

    public static final String TAG_Gdpr = "TAG_Gdpr";
    private ConsentInformation consentInformation;
    public static final String TAG_interstitial = "CheckAds";
    /**
     * Static, so the loader and the loaded ad stay reachable after this activity is gone; both
     * stay null until initializeMobileAdsSdk has run and an ad has loaded.
     */
    public static InterstitialAdLoader mInterstitialAdLoader;
    public static InterstitialAd mInterstitialAd;
    /**
     * Needed because initializeMobileAdsSdk is reachable from both consent callbacks and from the
     * stored-consent check at the end of onCreate.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Public and static, so other classes can read and change it; it starts again from zero each
     * time this activity is created.
     */
    public static int clickCounterAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Reset ad counter
        clickCounterAd = 0;

        View root = findViewById(R.id.rootLayout);
        TextView splashName = findViewById(R.id.splashname1);
        TextView wall = findViewById(R.id.wall2);
        View spinKit = findViewById(R.id.spin_kit);

        // Only the title adds the status-bar height to its top padding, e.g. 24 px of bar plus 20
        // dp at density 2.75 (55 px) gives 79 px; the other two views get fixed top padding, and
        // every view keeps its other three sides.
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            splashName.setPadding(
                    splashName.getPaddingLeft(),
                    bars.top + dp(20),
                    splashName.getPaddingRight(),
                    splashName.getPaddingBottom()
            );
            wall.setPadding(
                    wall.getPaddingLeft(),
                    dp(15),
                    wall.getPaddingRight(),
                    wall.getPaddingBottom()
            );
            spinKit.setPadding(
                    spinKit.getPaddingLeft(),
                    dp(5),
                    spinKit.getPaddingRight(),
                    spinKit.getPaddingBottom()
            );
            return windowInsets;
        });

        // The request carries the app id from a string resource and sets no debug geography or
        // test devices, so the device's real consent state is used.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setAdMobAppId(getResources().getString(R.string.admob_app_id))
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // On success, the SDK starts only if ads may be requested, and SecongPage opens either way.
        // On a failed update, SDK start and navigation happen regardless.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this,
                        loadAndShowError -> {
                            // A form error is only logged; execution continues to the consent
                            // check and navigation below.
                            if (loadAndShowError != null) {
                                // Consent gathering failed.
                                Log.w(TAG_Gdpr, String.format("%s: %s",
                                        loadAndShowError.getErrorCode(),
                                        loadAndShowError.getMessage()));
                            }
                            // Consent has been gathered.
                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                            }
                            startActivity(new Intent(MainActivity.this, SecongPage.class));
                        }
                ),
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.w(TAG_Gdpr, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                    initializeMobileAdsSdk();
                    startActivity(new Intent(MainActivity.this, SecongPage.class));
                });

        // Check if you can initialize the Yandex Mobile Ads SDK.
        if (consentInformation.canRequestAds()) {
            // requestConsentInfoUpdate is asynchronous, so this check runs first and uses consent
            // stored from an earlier session; if ads were already allowed the SDK starts at once,
            // and the later callback call returns early through the guard.
            initializeMobileAdsSdk();
        }

    }

    @Override
    public void onBackPressed() {
        // Defers entirely to the default back handling.
        super.onBackPressed();
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value and sets true in one atomic step, so only the first
        // caller sees false and continues; every later call returns here.
        if (isMobileAdsInitializeCalled.getAndSet(true))
            return;

        // Initialization is not awaited: the callback is empty and the loader below is created and
        // asked for an ad straight away.
        MobileAds.initialize(this, () -> {
        });

        // Check if the activity is in a valid state for ad operations
        if (!this.isDestroyed()) {
            // Initialize the interstitial ad loader
            mInterstitialAdLoader = new InterstitialAdLoader(this);
            mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Each successful load replaces the previous reference in the static field.
                    mInterstitialAd = interstitialAd;
                    // Interstitial ad is loaded and ready to be displayed
                    Log.e(TAG_interstitial, "InterstitialAD is loaded on MainActivity");

                }

                // A failed load is only logged and no retry is scheduled, so mInterstitialAd keeps
                // whatever value it had.
                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    // Ad failed to load
                    Log.e(TAG_interstitial, "Failed to load interstitial ad on MainActivity: " + adRequestError.getDescription());
                }
            });

            // Load the interstitial ad
            loadInterstitialAd();
        } else {
            Log.e(TAG_interstitial, "MainActivity is destroyed, not loading the interstitial ad");
        }
    }

    /**
     * Does nothing while mInterstitialAdLoader is null, that is before initializeMobileAdsSdk has
     * created it; the result arrives through the listener set there.
     */
    public void loadInterstitialAd() {
        if (mInterstitialAdLoader != null) {
            AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(
                    getResources().getString(R.string.Interstitial_Ad_Unit_ID))
                    .build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and rounding to the nearest int,
     * so 15 dp at density 2.0 gives 30, and 5 dp at density 1.5 gives 7.5, rounded to 8.
     */
    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(value * density);
    }
}
