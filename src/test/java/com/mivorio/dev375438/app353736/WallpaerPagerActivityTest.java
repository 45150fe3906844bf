/*
 * Robolectric tests for WallpaerPagerActivity against a real HTTP server on a free local port, so
 * image loads, downloads, sharing and set-as go through the app's own network and file code. Each
 * test opens the pager with the extras the grid sends, picks views from the page currently shown,
 * and uses waitFor to wait for background work that posts back to the main looper. Native graphics
 * mode gives real bitmap decoding and encoding. The Android 11 helper fakes the SDK level only
 * around one click, so the permission path is taken.
 */
package com.mivorio.dev375438.app353736;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Images come from a server on this machine: /lion.png is an image, /text is not, others fail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaerPagerActivityTest {

    private HttpServer server;
    private String base;

    @Before
    public void startImageServer() throws Exception {
        // An 8x8 image, black by default, is just enough to decode.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system choose a free port, which base reads back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/lion.png", png.toByteArray());
        serve("/text", "not an image".getBytes(StandardCharsets.UTF_8));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            // Declaring the exact body length sends a fixed-length response. Paths with no
            // context, such as /missing.png, get the server's 404.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @After
    public void stopImageServer() {
        // A delay of 0 stops the server at once, freeing its port before the next test starts a
        // new server.
        server.stop(0);
    }

    /** Opens the pager with the extras the grid puts, over the given paths of the server. */
    private WallpaerPagerActivity open(int pos, String... paths) {
        ArrayList<String> list = new ArrayList<>();
        for (String path : paths) {
            list.add(base + path);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaerPagerActivity.class)
                .putExtra("pos", pos)
                .putStringArrayListExtra("list", list);
        WallpaerPagerActivity activity = Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
        // Idling lets the adapter build its first pages and start their image loads.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The view of the page now shown; the pager keeps its neighbours too. */
    private static View page(WallpaerPagerActivity activity, int id) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View shown = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The shown page is the child whose left edge equals the pager's scroll offset; for
            // example, page 1 of a 1080 px wide pager sits at left 1080 while scrollX is 1080. If
            // no child matches, the first child is used.
            if (child.getLeft() == pager.getScrollX()) {
                shown = child;
            }
        }
        return shown.findViewById(id);
    }

    /** Lets the pool's threads work and the main looper run what they post, for up to 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps so the pool threads can run, then advances the main looper by the same
        // time. The final assert fails the test if done never became true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** No descriptor of this process is left open on the saved file. */
    private static void assertClosed(File file) throws Exception {
        // Each entry in /proc/self/fd links to a file this process has open, so if any entry
        // resolves to the saved file's path, a stream was left open on it.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(file.getCanonicalPath(), fd.getCanonicalPath());
        }
    }

    private static File[] saved(String folder) {
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        // listFiles returns null for a folder that does not exist yet, and that counts as no files
        // saved.
        return files == null ? new File[0] : files;
    }

    @Test
    public void pagerOpensAtPosWithBannerAndBackFinishes() {
        WallpaerPagerActivity activity = open(1, "/lion.png", "/lion.png", "/lion.png");
        ViewPager pager = activity.findViewById(R.id.viewPager);

        // With three paths and pos 1, the adapter counts the list and the pager opens on the
        // tapped page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, SecongPageTest.logCount("YandexMobileAds", "Banner ad loaded: "));
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density),
                activity.findViewById(R.id.spaceAdFullWallpaper).getLayoutParams().height);

        activity.findViewById(R.id.textButton2).performClick();
        SecongPageTest.assertStoreIntent(shadowOf(activity).getNextStartedActivity());
        // This screen's store button follows the same rules as the grid's.
        SecongPageTest.assertToastWhenNoStore(activity.findViewById(R.id.textButton2));
        activity.findViewById(R.id.linerImageBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadSavesJpegScansItAndToasts() throws Exception {
        WallpaerPagerActivity activity = open(0, "/lion.png");
        page(activity, R.id.download).performClick();

        // The download runs off the main thread, so the test waits for the success toast before
        // looking for the file.
        waitFor(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        File[] files = saved("Download");
        assertEquals(1, files.length);
        // The file name is img followed by digits, and its first bytes are FF D8, the JPEG
        // start-of-image marker, so the PNG was re-encoded rather than copied.
        assertTrue(files[0].getName().matches("img\\d+\\.jpg"));
        byte[] bytes = Files.readAllBytes(files[0].toPath());
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(bytes, 2));
        // The shadow records every path given to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));
        assertClosed(files[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadOfSomethingNotAnImageClosesDialogAndSavesNothing() throws Exception {
        WallpaerPagerActivity activity = open(0, "/text");
        page(activity, R.id.download).performClick();
        // The progress dialog is up right after the click, before any background work has
        // finished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Two more seconds of main-looper time let any late toast or save appear before checking
        // that neither happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, saved("Download").length);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsFileProviderUriInChooser() throws Exception {
        WallpaerPagerActivity activity = open(0, "/lion.png");
        page(activity, R.id.share).performClick();

        // Share saves the image first and then starts the chooser, so the test waits for the
        // started intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The URI's authority is the application id plus .provider, so the image is shared as a
        // content URI through that provider rather than as a file path.
        assertEquals(BuildConfig.APPLICATION_ID + ".provider", stream.getAuthority());
        // Share writes one file under Pictures/Share and leaves no descriptor open on it.
        assertEquals(1, saved("Pictures/Share").length);
        assertClosed(saved("Pictures/Share")[0]);
    }

    @Test
    public void setWallpaperInsertsIntoMediaStoreAndOffersSetAs() throws Exception {
        WallpaerPagerActivity activity = open(0, "/lion.png");
        page(activity, R.id.set_wallpaper).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The image reaches ACTION_ATTACH_DATA through a MediaStore content URI, which other apps
        // can read.
        assertTrue(attach.getDataString().startsWith("content://media/"));
    }

    @Test
    public void failedImageSaysSoAndHidesImageAndButtons() throws Exception {
        WallpaerPagerActivity activity = open(0, "/missing.png");
        TextView loading = (TextView) page(activity, R.id.textLoading);

        // The failure message replaces the loading text once the 404 comes back.
        waitFor(() -> loading.getText().toString().startsWith("The image failed"));
        assertEquals("The image failed to load.\nWe apologize :(", loading.getText().toString());
        // INVISIBLE rather than GONE keeps each view's space in the layout while hiding it.
        for (int id : new int[]{R.id.simpleImage, R.id.download, R.id.share, R.id.set_wallpaper}) {
            assertEquals(View.INVISIBLE, page(activity, id).getVisibility());
        }
    }

    /** Android 11 and older: the download asks TedPermission first; the SDK is only faked for the click. */
    private TedPermissionActivity clickDownloadOnAndroid11(WallpaerPagerActivity activity) {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(TedPermissionProvider.class, BuildConfig.APPLICATION_ID + ".tedpermissionprovider");
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            page(activity, R.id.download).performClick();
        } finally {
            // The true SDK level is restored in finally, even if the click throws, so only the
            // version check made during the click sees R.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The permission library starts its own activity carrying the permissions to request;
        // running its setup is what makes the request.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                ask.getStringArrayExtra(TedPermissionActivity.EXTRA_PERMISSIONS));
        return Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
    }

    @Test
    public void storagePermissionGrantedRunsTheDownload() throws Exception {
        WallpaerPagerActivity activity = open(0, "/lion.png");
        // With the permission already granted, the library's activity reports success and the
        // download goes ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickDownloadOnAndroid11(activity);

        waitFor(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, saved("Download").length);
    }

    @Test
    public void storagePermissionDeniedToastsWhy() throws Exception {
        WallpaerPagerActivity activity = open(0, "/lion.png");
        TedPermissionActivity ask = clickDownloadOnAndroid11(activity);
        // Calling onRequestPermissionsResult directly plays out the user's denial. The dialog that
        // follows ends the request as denied when its negative button is pressed, and the app then
        // toasts the reason and saves nothing.
        ask.onRequestPermissionsResult(TedPermissionActivity.REQ_CODE_PERMISSION_REQUEST,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        denied.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Permission denied. Unable to download the image.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved("Download").length);
    }
}
