package com.mivorio.dev375438.app353736;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.mivorio.dev375438.app353736.databinding.ActivitySecongPageBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

/**
 * Thumbnail grid screen with three columns, a sticky banner, the rate prompt, and links to the
 * store and the info page. Interstitial state is kept in static fields of MainActivity, so every
 * screen that uses them shares it.
 */
public class SecongPage extends AppCompatActivity {


    // إضافة الإعلانات
    private BannerAdView mediation_banner_yandex = null;

    private ActivitySecongPageBinding mBinding;

    // ArrayList to hold image URLs
    ArrayList<String> imgArrylist = new ArrayList<>();


    public SecongPage() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // All later view access goes through mBinding, so the binding must be inflated and set as
        // content before anything below runs.
        mBinding = ActivitySecongPageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        ///////////////////// [[ MINI Create ADs For Activity ]]///////////////////////
        // الكود لن يعمل إلا بعد اكتمال رسم واجهة المستخدم
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregister first so the banner loads only once. A global layout callback fires
                // on every layout pass and would otherwise start a new load each time.
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // By now the container has been laid out, so getAdSize uses its real width instead
                // of the screen-width fallback.
                mediation_banner_yandex = loadBannerAd(getAdSize());
            }
        });

        // الانتقال إلى Edge to-Edge باستخدام الحلول البديلة
        // يرجى ملاحظة أن هذا الأمر يحتاج إلى ضبط صحيح حسب كل عنصر في الواجهة
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The window now draws behind the system bars. The top inset goes onto the header text and
        // the bottom inset onto frame1, so neither sits under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, windowInsets) -> {

            // الحصول على قياسات شريط الحالة والملاحة باستخدام الحلول البديلة
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            mBinding.textMore1.setPadding(0,insets.top,0,0);
            mBinding.frame1.setPadding(0,0,0,insets.bottom);

            // Returned unchanged rather than consumed.
            return windowInsets;
        });

        // ارتفاع مكان الاعلان ديناميكيا
        mBinding.SpaceAdsSecondPage.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        // The spacer reserves the banner's pixel height. This runs before layout, so getAdSize
        // falls back to the full screen width here. Editing LayoutParams in place does not trigger
        // a layout pass, hence requestLayout.
        mBinding.SpaceAdsSecondPage.requestLayout();


        /////////////////// [[ APP Rate Start ]] //////////////////////
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int i) {
                        // Only the pressed button's id is logged; no choice triggers any other
                        // action here.
                        Log.d(SecongPage.class.getName(), Integer.toString(i));
                    }
                })
                .monitor();
        // The thresholds set above are checked here: no install-day wait, 3 launches, and a 1-day
        // reminder interval. monitor() has to run first so that this launch is counted.
        AppRate.showRateDialogIfMeetsConditions(this);
        /////////////////// [[ APP Rate End ]] //////////////////////

        ////////////////////// [[ Button Links START ]] ////////////////////////////////
        mBinding.textGoMarketSecondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                // Restricts the intent to the Play Store app, so the link does not open in a
                // browser.
                intent.setPackage("com.android.vending"); // ملاحظة: التخصيص للمتجر
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The store app is missing or disabled on this device.
                    Toast.makeText(SecongPage.this, "The Play Store app is not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        /////////////// [[Privacy]] //////////////
        mBinding.PrivacyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent with no extras.
                Intent intent = new Intent(SecongPage.this, InfoPage.class);
                startActivity(intent);
            }
        });



        // إضافة مسارات الصور إلى ArrayList
        imgArrylist.add("https://images.example/lion/lion1.jpg");
        // 72 entries in fixed order, and the list index is the adapter position. With 3 columns
        // that makes 24 rows, and reordering changes which image each cell shows.
        imgArrylist.add("https://images.example/lion/lion2.jpg");
        imgArrylist.add("https://images.example/lion/lion3.jpg");
        imgArrylist.add("https://images.example/lion/lion4.jpg");
        imgArrylist.add("https://images.example/lion/lion5.jpg");
        imgArrylist.add("https://images.example/lion/lion6.jpg");
        imgArrylist.add("https://images.example/lion/lion7.jpg");
        imgArrylist.add("https://images.example/lion/lion8.jpg");
        imgArrylist.add("https://images.example/lion/lion9.jpg");
        imgArrylist.add("https://images.example/lion/lion10.jpg");
        imgArrylist.add("https://images.example/lion/lion11.jpg");
        imgArrylist.add("https://images.example/lion/lion12.jpg");
        imgArrylist.add("https://images.example/lion/lion13.jpg");
        imgArrylist.add("https://images.example/lion/lion14.jpg");
        imgArrylist.add("https://images.example/lion/lion15.jpg");
        imgArrylist.add("https://images.example/lion/lion16.jpg");
        imgArrylist.add("https://images.example/lion/lion17.jpg");
        imgArrylist.add("https://images.example/lion/lion18.jpg");
        imgArrylist.add("https://images.example/lion/lion19.jpg");
        imgArrylist.add("https://images.example/lion/lion20.jpg");
        imgArrylist.add("https://images.example/lion/lion21.jpg");
        imgArrylist.add("https://images.example/lion/lion22.jpg");
        imgArrylist.add("https://images.example/lion/lion23.jpg");
        imgArrylist.add("https://images.example/lion/lion24.jpg");
        imgArrylist.add("https://images.example/lion/lion25.jpg");
        imgArrylist.add("https://images.example/lion/lion26.jpg");
        imgArrylist.add("https://images.example/lion/lion27.jpg");
        imgArrylist.add("https://images.example/lion/lion28.jpg");
        imgArrylist.add("https://images.example/lion/lion29.jpg");
        imgArrylist.add("https://images.example/lion/lion30.jpg");
        imgArrylist.add("https://images.example/lion/lion31.jpg");
        imgArrylist.add("https://images.example/lion/lion32.jpg");
        imgArrylist.add("https://images.example/lion/lion33.jpg");
        imgArrylist.add("https://images.example/lion/lion34.jpg");
        imgArrylist.add("https://images.example/lion/lion35.jpg");
        imgArrylist.add("https://images.example/lion/lion36.jpg");
        imgArrylist.add("https://images.example/lion/lion37.jpg");
        imgArrylist.add("https://images.example/lion/lion38.jpg");
        imgArrylist.add("https://images.example/lion/lion39.jpg");
        imgArrylist.add("https://images.example/lion/lion40.jpg");
        imgArrylist.add("https://images.example/lion/lion41.jpg");
        imgArrylist.add("https://images.example/lion/lion42.jpg");
        imgArrylist.add("https://images.example/lion/lion43.jpg");
        imgArrylist.add("https://images.example/lion/lion44.jpg");
        imgArrylist.add("https://images.example/lion/lion45.jpg");
        imgArrylist.add("https://images.example/lion/lion46.jpg");
        imgArrylist.add("https://images.example/lion/lion47.jpg");
        imgArrylist.add("https://images.example/lion/lion48.jpg");
        imgArrylist.add("https://images.example/lion/lion49.jpg");
        imgArrylist.add("https://images.example/lion/lion50.jpg");
        imgArrylist.add("https://images.example/lion/lion51.jpg");
        imgArrylist.add("https://images.example/lion/lion52.jpg");
        imgArrylist.add("https://images.example/lion/lion53.jpg");
        imgArrylist.add("https://images.example/lion/lion54.jpg");
        imgArrylist.add("https://images.example/lion/lion55.jpg");
        imgArrylist.add("https://images.example/lion/lion56.jpg");
        imgArrylist.add("https://images.example/lion/lion57.jpg");
        imgArrylist.add("https://images.example/lion/lion58.jpg");
        imgArrylist.add("https://images.example/lion/lion59.jpg");
        imgArrylist.add("https://images.example/lion/lion60.jpg");
        imgArrylist.add("https://images.example/lion/lion61.jpg");
        imgArrylist.add("https://images.example/lion/lion62.jpg");
        imgArrylist.add("https://images.example/lion/lion63.jpg");
        imgArrylist.add("https://images.example/lion/lion64.jpg");
        imgArrylist.add("https://images.example/lion/lion65.jpg");
        imgArrylist.add("https://images.example/lion/lion66.jpg");
        imgArrylist.add("https://images.example/lion/lion67.jpg");
        imgArrylist.add("https://images.example/lion/lion68.jpg");
        imgArrylist.add("https://images.example/lion/lion69.jpg");
        imgArrylist.add("https://images.example/lion/lion70.jpg");
        imgArrylist.add("https://images.example/lion/lion71.jpg");
        imgArrylist.add("https://images.example/lion/lion72.jpg");

        // الرسيفر فيو
        mBinding.rcvMain.setLayoutManager(new GridLayoutManager(this,3));
        // The list is filled before the adapter is built, so the grid starts with all 72 items.
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this,imgArrylist);
        mBinding.rcvMain.setAdapter(recyclerViewAdapter);
    }

    /**
     * Shared counter: calls that bring it to 1, 2, 3, 4 show an ad only at 2 and 4, so every
     * second call. Odd counts do nothing at all.
     */
    public void showInterstitial() {
        // Show the ad on every second click if it's ready, then load a new one.
        MainActivity.clickCounterAd++;
        if (MainActivity.clickCounterAd % 2 == 0) {
            if (MainActivity.mInterstitialAd != null) {
                MainActivity.mInterstitialAd.show(this);
            }
            // A reload starts on every even count, even when no ad was ready to show.
            reloadInterstitialAds();
        }
    }






    /**
     * Builds a fresh loader tied to this activity and stores it in MainActivity, replacing any
     * earlier one. A successful load replaces MainActivity.mInterstitialAd. A failure is only
     * logged and leaves that field as it was.
     */
    public void reloadInterstitialAds() {
        // Check if the activity is destroyed before loading the ad
        if (!isDestroyed()) {
            // Start loading interstitial ads
            MainActivity.mInterstitialAdLoader = new InterstitialAdLoader(this);
            // The listener is attached before loadInterstitialAd so the result has somewhere to
            // go.
            MainActivity.mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The ad was loaded successfully. Now you can show this ad.
                    MainActivity.mInterstitialAd = interstitialAd;
                    // Log message to indicate the specific activity
                    Log.e(MainActivity.TAG_interstitial, "InterstitialAD is loaded on SecongPage");

                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    // Methods to handle loading errors.
                    Log.e(MainActivity.TAG_interstitial, "Failed to load interstitial ad: " + adRequestError.getDescription());

                }
            });
            loadInterstitialAd();
        } else {
            Log.e(MainActivity.TAG_interstitial, "SecongPage is destroyed, not loading the interstitial ad");
        }
    }




    /**
     * Does nothing if no loader exists. The ad unit id is read from string resources.
     */
    public void loadInterstitialAd() {
        if (MainActivity.mInterstitialAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(getResources().getString(R.string.Interstitial_Ad_Unit_ID)).build();
            MainActivity.mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }


    ////////////////////////// [[ ADs And Yandex START ]] /////////////////////////////////
    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // This is 0 before the first layout pass, as when called from onCreate.
        int adWidthPixels = mBinding.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        // Integer pixels divided by a float density, rounded to dp. For example, 1080 px at
        // density 2.75 gives 392.7, which rounds to 393.
        int adWidth = Math.round(adWidthPixels / displayMetrics.density);
        // The banner height follows from this width, and the spacer in onCreate reads the same
        // value.
        return BannerAdSize.stickySize(this, adWidth);
    }

    private BannerAdView loadBannerAd(final BannerAdSize adSize) {
        // Reuses the container view from the layout instead of creating one;
        // mediation_banner_yandex ends up referring to this same object.
        BannerAdView bannerAdView = mBinding.adContainerView;

        bannerAdView.setAdSize(adSize);

        bannerAdView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));

        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            // Loading is asynchronous. If the activity was destroyed in the meantime, the banner
            // is destroyed here. The field stays null until onGlobalLayout assigns the return
            // value.
            @Override public void onAdLoaded() {
                // The ad was loaded successfully. Now you can display the ad.
                // Check if the activity is destroyed
                if (isDestroyed()) {
                    // Handle the case where the activity is destroyed
                    // You may choose to release resources or handle accordingly
                    if (mediation_banner_yandex != null) {
                        mediation_banner_yandex.destroy();
                    }
                }
            }
            // No retry is attempted after a failure.
            @Override public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {
                // Ad failed to load with AdRequestError.
                // Attempting to load a new ad from the onAdFailedToLoad() method is strongly discouraged.
            }
            @Override public void onAdClicked() {
                // Called when a click is recorded for an ad.
            }
            @Override public void onLeftApplication() {
                // Called when user is about to leave application (e.g., to go to the browser), as a result of clicking on the ad.
            }
            @Override public void onReturnedToApplication() {
                // Called when user returned to application after click.
            }
            @Override public void onImpression(@Nullable ImpressionData impressionData) {
                // Called when an impression is recorded for an ad.
            }
        });

        // Create an ad request.
        final AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        bannerAdView.loadAd(adRequest);

        return bannerAdView;
    }

    @Override
    protected void onDestroy() {
        // Releases a banner that loaded while the screen was open.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
        super.onDestroy();
    }
    ///////////////////////// [[ ADs And Yandex End ]] ////////////////////////////////////////////////



}
