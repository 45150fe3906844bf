/*
 * Robolectric tests that start MainActivity from the launcher intent and check that it reaches
 * SecongPage in three cases: consent succeeds, consent fails offline, or consent allows no ad
 * requests. launch and openGrid are also used by the other test classes, and they must be called
 * in that order, since openGrid reads the intent MainActivity started. The @Before step clears
 * MainActivity's static interstitial fields, so an ad loaded in one test cannot satisfy a later
 * test's checks.
 */
package com.mivorio.dev375438.app353736;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void clearSharedAdState() {
        MainActivity.mInterstitialAd = null;
        MainActivity.mInterstitialAdLoader = null;
    }

    /** Starts the app as Android does: the manifest's launcher intent. */
    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checking the resolved component makes a change to the manifest's launcher entry fail
        // here, instead of quietly starting a different class.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Idling runs the callbacks posted to the main looper, and whatever those callbacks post
        // in turn, so the consent flow has run through by the time this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the grid that MainActivity started once consent was through. */
    static SecongPage openGrid(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity gets the following intent or null.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
        SecongPage page = Robolectric.buildActivity(SecongPage.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void launcherShowsSplashGetsConsentLoadsInterstitialAndOpensGrid() {
        MainActivity activity = launch();

        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.splashname1)).getText().toString());
        assertNotNull(activity.findViewById(R.id.wall2));
        assertNotNull(activity.findViewById(R.id.spin_kit));
        // The static field was cleared before the test, so a non-null value means this launch
        // loaded the interstitial.
        assertNotNull(MainActivity.mInterstitialAd);
        openGrid(activity);
    }

    @Test
    public void offlineConsentFailureIsLoggedAndGridOpensAllTheSame() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the consent update fails with error code 2 on the main looper.
        // The test finds that failure as a log line under TAG_Gdpr that starts with "2: ".
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity activity = launch();

        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG_Gdpr).stream()
                .anyMatch(log -> log.msg.startsWith("2: ")));
        // The failure path still ends with an interstitial loaded, as the success path does.
        assertNotNull(MainActivity.mInterstitialAd);
        openGrid(activity);
    }

    @Test
    public void declinedConsentStillOpensGrid() {
        // create() runs on its own so that the field can be swapped before start().
        // ConsentInformation's constructor is package-private, hence the reflective construction,
        // and a new instance reports false from canRequestAds.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // The update succeeds, but the consent it reads back allows no ad requests.
        ReflectionHelpers.setField(controller.get(), "consentInformation",
                ReflectionHelpers.callConstructor(ConsentInformation.class));
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        openGrid(controller.get());
    }
}
