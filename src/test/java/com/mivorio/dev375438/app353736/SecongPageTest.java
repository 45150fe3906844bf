/*
 * Robolectric tests for the grid screen and the privacy screen it opens. They cover the
 * three-column grid and its banner, the pager intent on each tap with an interstitial on every
 * second tap, the rate dialog on the third launch, the store link with its fallback toast, and
 * InfoPage's web view and privacy-options menu. Outcomes are read from log lines, shadows and
 * toasts. logCount, assertStoreIntent and assertToastWhenNoStore are reused by the pager tests.
 */
package com.mivorio.dev375438.app353736;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Space;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SecongPageTest {

    @Before
    public void clearAppRate() {
        // AppRate keeps the first context it is given for the life of the class.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
    }

    /**
     * Counts the log lines under tag whose message starts with prefix; ad loads, ad shows and
     * dialog clicks are all checked this way.
     */
    static long logCount(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    @Test
    public void gridShowsAllThumbnailsInThreeColumnsWithStickyBanner() {
        // Going through launch and openGrid gives SecongPage the same intent that MainActivity
        // really sends.
        SecongPage page = MainActivityTest.openGrid(MainActivityTest.launch());
        RecyclerView grid = page.findViewById(R.id.rcvMain);

        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(72, grid.getAdapter().getItemCount());
        // Position 4 is on screen after setup, so a bound holder comes back rather than null.
        View cell = grid.findViewHolderForAdapterPosition(4).itemView;
        Object request = cell.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Glide stores its request as a view tag whose text names the model, so this proves cell 4
        // loads element 4 of the list. The trailing comma stops a URL that is a prefix of a longer
        // one from matching.
        assertTrue(String.valueOf(request), String.valueOf(request).contains("model=" + page.imgArrylist.get(4) + ","));
        assertEquals(1, logCount("YandexMobileAds", "Banner ad loaded: "));
        Space space = page.findViewById(R.id.SpaceAdsSecondPage);
        // The spacer is 50 dp in pixels, rounded; at density 2.0 that is 100 px.
        assertEquals(Math.round(50 * page.getResources().getDisplayMetrics().density), space.getLayoutParams().height);
    }

    @Test
    public void tapOpensPagerAtCellAndShowsInterstitialOnEverySecondTap() {
        SecongPage page = MainActivityTest.openGrid(MainActivityTest.launch());
        View cell = ((RecyclerView) page.findViewById(R.id.rcvMain)).findViewHolderForAdapterPosition(4).itemView;

        long[] shown = new long[4];
        // Tapping the same cell four times gives cumulative shown counts of 0, 1, 1, 2, which puts
        // an interstitial on the second and fourth taps. The pager is started on every tap.
        for (int tap = 0; tap < 4; tap++) {
            cell.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shown[tap] = logCount("YandexMobileAds", "Interstitial ad shown: ");
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(WallpaerPagerActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(4, next.getIntExtra("pos", -1));
            assertEquals(page.imgArrylist, next.getStringArrayListExtra("list"));
        }
        assertEquals(0, shown[0]);
        assertEquals(1, shown[1]);
        assertEquals(1, shown[2]);
        assertEquals(2, shown[3]);
    }

    @Test
    public void rateDialogShowsOnThirdLaunchAndLogsTheButton() {
        // Each of the first two launches builds and then destroys a fresh activity with no dialog.
        // Only the third launch shows the dialog.
        for (int launch = 1; launch <= 2; launch++) {
            ActivityController<SecongPage> controller = Robolectric.buildActivity(SecongPage.class).setup();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            controller.destroy();
        }
        Robolectric.buildActivity(SecongPage.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click is logged under the activity's class name, with the button constant (-3 for
        // BUTTON_NEUTRAL) as the message prefix.
        assertEquals(1, logCount(SecongPage.class.getName(), String.valueOf(DialogInterface.BUTTON_NEUTRAL)));
    }

    @Test
    public void moreAppsOpensDeveloperPageInStore() {
        SecongPage page = Robolectric.buildActivity(SecongPage.class).setup().get();
        page.findViewById(R.id.textGoMarketSecondPage).performClick();
        assertStoreIntent(shadowOf(page).getNextStartedActivity());
        assertToastWhenNoStore(page.findViewById(R.id.textGoMarketSecondPage));
    }

    static void assertStoreIntent(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Pinning the intent to the store app's package means only that app may handle it, and the
        // data must be a developer-page link.
        assertEquals("com.android.vending", intent.getPackage());
        assertTrue(intent.getDataString().contains("/store/apps/developer?id="));
    }

    /** Without a store app that resolves the link, the tap says so instead of crashing. */
    static void assertToastWhenNoStore(View storeButton) {
        // With checkActivities(true), starting an intent that no activity resolves throws, as on a
        // device without the store. The click has to handle that and show a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        storeButton.performClick();
        assertEquals("The Play Store app is not available.", ShadowToast.getTextOfLatestToast());
    }

    static InfoPage openInfoPage() {
        SecongPage page = Robolectric.buildActivity(SecongPage.class).setup().get();
        page.findViewById(R.id.PrivacyClick).performClick();
        // The privacy click starts InfoPage, and building it from that intent carries along
        // whatever extras SecongPage set.
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(InfoPage.class, intent).setup().get();
    }

    @Test
    public void privacyPageLoadsPolicyWithJavaScriptAndUpFinishes() {
        InfoPage info = openInfoPage();
        WebView privacy = info.findViewById(R.id.privacy);

        assertTrue(privacy.getSettings().getJavaScriptEnabled());
        // The shadow records the URL passed to loadUrl without fetching it.
        assertEquals("https://www.app-publisher.example/privacy/", shadowOf(privacy).getLastLoadedUrl());
        assertNotNull(info.getSupportActionBar());
        assertFalse(info.isFinishing());
        // Up navigation finishes the page, which isFinishing shows without any further lifecycle
        // step.
        info.onSupportNavigateUp();
        assertTrue(info.isFinishing());
    }

    @Test
    public void changePrivacyChoicesToastsTheFormError() {
        InfoPage info = openInfoPage();
        assertTrue(shadowOf(info).clickMenuItem(R.id.ChangePolicyButton));
        // The form's dismissal listener is posted to the main looper, and this idle runs it. Its
        // error message, that the form is not required, is what the toast shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Privacy options form is not required.", ShadowToast.getTextOfLatestToast());
    }
}
