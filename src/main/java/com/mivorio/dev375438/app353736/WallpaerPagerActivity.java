package com.mivorio.dev375438.app353736;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import com.mivorio.dev375438.app353736.databinding.ActivityWallpaerPagerBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;

/**
 * Full-screen pager over the image list passed in the intent, opened at a given position, with the
 * same sticky banner setup as SecongPage.
 */
public class WallpaerPagerActivity extends AppCompatActivity {

    // إضافة الإعلانات
    private BannerAdView mediation_banner_yandex = null;

    int pos;

    // ArrayList to hold all image URLs
    ArrayList<String> allImageList = new ArrayList<>();

    private ActivityWallpaerPagerBinding mBinding;
    public WallpaerPagerActivity() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding
        mBinding = ActivityWallpaerPagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        ///////////////////// [[ MINI Create ADs For Activity ]]///////////////////////
        // الكود لن يعمل إلا بعد اكتمال رسم واجهة المستخدم
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so only one banner load starts.
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The container width is known at this point.
                mediation_banner_yandex = loadBannerAd(getAdSize());
            }
        });

        // الانتقال إلى Edge to-Edge باستخدام الحلول البديلة
        // يرجى ملاحظة أن هذا الأمر يحتاج إلى ضبط صحيح حسب كل عنصر في الواجهة
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The top inset pads textMore2 and the bottom inset pads frame2. The insets are returned
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, windowInsets) -> {

            // الحصول على قياسات شريط الحالة والملاحة باستخدام الحلول البديلة
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            mBinding.textMore2.setPadding(0,insets.top,0,0);
            mBinding.frame2.setPadding(0,0,0,insets.bottom);

            return windowInsets;
        });

        // ارتفاع مكان الاعلان ديناميكيا
        mBinding.spaceAdFullWallpaper.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        // Reserves the banner height. Before layout, getAdSize uses the screen width, and
        // requestLayout applies the in-place LayoutParams change.
        mBinding.spaceAdFullWallpaper.requestLayout();
        ////////////  Get Image and Position START  /////////////////
        // Get intent and display the image
        pos = getIntent().getIntExtra("pos", 0);
        // pos defaults to 0 when the extra is missing. A missing "list" extra makes this null,
        // replacing the empty list the field started with.
        allImageList = getIntent().getStringArrayListExtra("list");
        PagerAdapter pagerAdapter = new PagerAdapter(this, allImageList);
        //////////// Visiable Wallpaper /////////////
        // viewPager
        mBinding.viewPager.setAdapter(pagerAdapter);
        // Must come after setAdapter; pos is an index into the received list.
        mBinding.viewPager.setCurrentItem(pos);
        ////////////  Get Image and Position END  /////////////////

        //////////////////// Store Link START  ////////////////
        mBinding.textButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                // Opens only in the Play Store app.
                intent.setPackage("com.android.vending"); // ملاحظة: التخصيص للمتجر
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The store app is missing or disabled on this device.
                    Toast.makeText(WallpaerPagerActivity.this, "The Play Store app is not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //////////////////// Store Link END  ////////////////

        mBinding.linerImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same path as the system back action.
                onBackPressed();
            }
        });
    }


    ////////////////////////// [[ ADs And Yandex START ]] /////////////////////////////////
    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // This is 0 before the first layout pass.
        int adWidthPixels = mBinding.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        // For example, 720 px at density 2.0 gives 360 dp.
        int adWidth = Math.round(adWidthPixels / displayMetrics.density);
        return BannerAdSize.stickySize(this, adWidth);
    }

    private BannerAdView loadBannerAd(final BannerAdSize adSize) {
        // Reuses the layout's container view, which is the same object later stored in
        // mediation_banner_yandex.
        BannerAdView bannerAdView = mBinding.adContainerView;

        bannerAdView.setAdSize(adSize);

        bannerAdView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));

        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            // If the activity is gone before the load finishes, the banner is destroyed. The field
            // is null until onGlobalLayout assigns it.
            @Override public void onAdLoaded() {
                // The ad was loaded successfully. Now you can display the ad.
                // Check if the activity is destroyed
                if (isDestroyed()) {
                    if (mediation_banner_yandex != null) {
                        mediation_banner_yandex.destroy();
                    }
                }
            }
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
