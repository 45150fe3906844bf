/*
 * Backs a ViewPager of wallpapers, one page per image URL in allImageList, each page showing the
 * image through Glide with download, share and set-as-wallpaper buttons. On Android 11 and older
 * each button first asks for storage write permission through TedPermission; newer versions go
 * straight to the action. All three actions follow one pattern: a non-cancelable progress dialog
 * shown on the main thread, then work on the shared thread pool that fetches and decodes the image
 * over HttpURLConnection, saves or inserts it, and posts the dialog's dismissal back to the main
 * looper.
 */
package com.mivorio.dev375438.app353736;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * The hosting activity is the context for inflation, Glide, dialogs, toasts and the content
     * resolver, and it starts the share and wallpaper choosers.
     */
    WallpaerPagerActivity wallpaerPagerActivity;
    /**
     * Held by reference, not copied, so changes made to the caller's list are what getCount and
     * the click handlers see.
     */
    ArrayList<String> allImageList;
    /**
     * At most three image jobs run at once; further taps queue until a thread is free.
     */
    private  final ExecutorService executorService = Executors.newFixedThreadPool(3);

    public PagerAdapter(WallpaerPagerActivity wallpaerPagerActivity, ArrayList<String> allImageList) {
        this.allImageList = allImageList;
        this.wallpaerPagerActivity =wallpaerPagerActivity;
    }
    @Override
    public int getCount() {
        // Page count equals URL count; an empty list gives a pager with no pages.
        return allImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a page matches its key only
        // by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and added to the container explicitly below, since the
        // pager expects instantiateItem to add the view itself.
        View view = LayoutInflater.from(wallpaerPagerActivity).inflate(R.layout.pager_adapter_item, container, false);
        ImageView download = view.findViewById(R.id.download);
        ImageView img = view.findViewById(R.id.simpleImage);
        ImageView share = view.findViewById(R.id.share);
        ImageView setwallpaper = view.findViewById(R.id.set_wallpaper);
        TextView textLoading = view.findViewById(R.id.textLoading);

        // The placeholder shows until the request finishes; the listener reacts only to failure.
        Glide.with(wallpaerPagerActivity)
                .load(allImageList.get(position))
                .placeholder(R.drawable.loading) // Placeholder image while loading
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the image and all three buttons are hidden, so a broken page
                        // shows just this message.
                        textLoading.setText("The image failed to load.\nWe apologize :(");
                        download.setVisibility(View.INVISIBLE);
                        share.setVisibility(View.INVISIBLE);
                        setwallpaper.setVisibility(View.INVISIBLE);
                        img.setVisibility(View.INVISIBLE);

                        // Returning false lets Glide carry on with its own failure handling
                        // instead of treating the event as consumed.
                        return false; // Allow Glide to handle the error display
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide place the drawable into img as usual.
                        return false;
                    }
                })
                .into(img);



        // position is captured by each lambda, so a tap always acts on the URL this page was
        // created for.
        download.setOnClickListener(v -> {

            // Build.VERSION_CODES.R is API 30; at or below it the storage permission is checked
            // first and the action runs only from onPermissionGranted.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {

                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        downloadImage(allImageList.get(position));
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        // Handle permission denied case
                        Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to download the image.", Toast.LENGTH_SHORT).show();
                    }
                };

                // TedPermission requests the permission, shows the given message if it is denied,
                // and reports the outcome to the listener.
                TedPermission.create()
                        .setPermissionListener(permissionListener)
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to download images. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();

            } else {
                // Above API 30 no runtime permission is requested and the download starts at once.
                downloadImage(allImageList.get(position));
            }

        });
        // Share also writes a file to shared storage, so it uses the same permission gate as
        // download.
        share.setOnClickListener(v -> {

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {

                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        shareImage(allImageList.get(position));
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        // Handle permission denied case
                        Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to share the image.", Toast.LENGTH_SHORT).show();
                    }
                };
                TedPermission.create()
                        .setPermissionListener(permissionListener)
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to share images. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();


            } else {

                shareImage(allImageList.get(position));
            }

        });
        // Gated the same way, although setWallpaper stores the image through MediaStore rather
        // than a file path.
        setwallpaper.setOnClickListener(v -> {

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {

                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        setWallpaper(allImageList.get(position));
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        // Handle permission denied case
                        Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to set wallpaper.", Toast.LENGTH_SHORT).show();
                    }
                };

                TedPermission.create()
                        .setPermissionListener(permissionListener)
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to set wallpapers. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();

            } else {

                setWallpaper(allImageList.get(position));
            }

        });


        // The page must be added to the container here; destroyItem later removes this same view
        // object.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view itself, so casting and removing it releases the page.
        container.removeView((View) object);
    }
    /**
     * Saves the image at imgurl as a JPEG in the Download folder of external storage and has the
     * media scanner index it so it appears in the gallery.
     */
    private void downloadImage(String imgurl) {
        // The dialog is created on the calling thread and later dismissed only through runnables
        // posted to the main looper.
        ProgressDialog progress = new ProgressDialog(wallpaerPagerActivity);
        progress.setCancelable(false);
        progress.setMessage("Saving to the gallery...");
        // Skips showing while the activity is closing; dismissing a dialog that was never shown
        // does nothing.
        if (!wallpaerPagerActivity.isFinishing()) {
            progress.show();
        }

        executorService.execute(() -> {
            try {
                URL url = new URL(imgurl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                Bitmap bitmap;
                try {
                    // decodeStream returns null for data it cannot decode; bitmap.compress then
                    // throws and the catch below closes the dialog.
                    bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                } finally {
                    // Closes the response and releases its socket, also when there is no body.
                    connection.disconnect();
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Re-encodes at quality 100 into memory, so the saved file is JPEG whatever format
                // the server sent.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/");
                // The millisecond timestamp in the name keeps successive saves from overwriting
                // each other.
                String name = "img" + System.currentTimeMillis() + ".jpg";
                File file = new File(folder, name);
                // mkdirs returns false when the folder already exists, and that result is ignored;
                // only a failing create or write reaches the catch.
                folder.mkdirs();
                file.createNewFile();

                try (FileOutputStream fo = new FileOutputStream(file)) {
                    fo.write(bytes.toByteArray());
                }

                // No completion callback is passed, so the toast below does not wait for the scan.
                MediaScannerConnection.scanFile(wallpaerPagerActivity.getApplicationContext(),
                        new String[]{file.getAbsolutePath()},
                        new String[]{"image/jpg"},
                        null);

                // The dialog closes and the toast shows after a fixed 1150 ms delay on the main
                // thread, not when the scan finishes.
                new Handler(wallpaerPagerActivity.getMainLooper()).postDelayed(() -> {
                    progress.dismiss();
                    Toast.makeText(wallpaerPagerActivity, "Successfully saved", Toast.LENGTH_SHORT).show();
                }, 1150);
            } catch (Exception e) {
                // Any failure, from a malformed URL to a write error, lands here; the user sees
                // only the dialog closing, with no message.
                e.printStackTrace();
                // The dialog is not cancelable, so close it on failure too
                new Handler(wallpaerPagerActivity.getMainLooper()).post(progress::dismiss);
            }
        });
    }

    /**
     * Fetches and re-encodes the image the same way as downloadImage, but writes it into
     * Pictures/Share and then offers it to other apps through a chooser.
     */
    private void shareImage(String imgurl) {
        ProgressDialog progress = new ProgressDialog(wallpaerPagerActivity);
        progress.setCancelable(false);
        progress.setMessage("Please wait... sharing");
        if (!wallpaerPagerActivity.isFinishing()) {
            progress.show();
        }

        executorService.execute(() -> {
            try {
                URL url = new URL(imgurl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Share/");
                String name = "img" + System.currentTimeMillis() + ".jpg";
                File file = new File(folder, name);
                folder.mkdirs();
                file.createNewFile();

                try (FileOutputStream fo = new FileOutputStream(file)) {
                    fo.write(bytes.toByteArray());
                }

                MediaScannerConnection.scanFile(wallpaerPagerActivity.getApplicationContext(),
                        new String[]{file.getAbsolutePath()},
                        new String[]{"image/jpg"},
                        null);

                // The authority is the application id plus ".provider" and must match a
                // FileProvider declared for the app whose paths cover this folder; otherwise
                // getUriForFile throws and the catch closes the dialog.
                Uri path = FileProvider.getUriForFile(Objects.requireNonNull(wallpaerPagerActivity.getApplicationContext()), BuildConfig.APPLICATION_ID + ".provider", file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setDataAndType(path, "image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                // Grants the receiving app read access to the content URI, which it could not open
                // otherwise.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                wallpaerPagerActivity.startActivity(Intent.createChooser(shareIntent, "Select"));

                // The dialog is dismissed once the chooser has been started, on success and
                // failure alike.
                new Handler(wallpaerPagerActivity.getMainLooper()).post(progress::dismiss);
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(wallpaerPagerActivity.getMainLooper()).post(progress::dismiss);
            }
        });
    }

    /**
     * Stores the downloaded bitmap in MediaStore and lets the user pick an app to use it, for
     * example as wallpaper.
     */
    private void setWallpaper(String imgurl) {
        ProgressDialog progress = new ProgressDialog(wallpaerPagerActivity);
        progress.setCancelable(false);
        progress.setMessage("Please wait... setting wallpaper");
        if (!wallpaerPagerActivity.isFinishing()) {
            progress.show();
        }

        executorService.execute(() -> {
            try {
                URL url = new URL(imgurl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
                // insertImage saves the bitmap through the content resolver under a timestamped
                // title and returns its content URI as a string; this method writes no separate
                // file.
                Uri imgUri = Uri.parse(MediaStore.Images.Media.insertImage(wallpaerPagerActivity.getContentResolver(),
                        bitmap,
                        "img" + System.currentTimeMillis() + ".jpg",
                        null));

                // ACTION_ATTACH_DATA asks which app should take the image, and the read grant lets
                // that app open the URI.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(imgUri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                wallpaerPagerActivity.startActivity(Intent.createChooser(intent, "Set as:"));

                // The dismissal is posted to the main looper because this code runs on a pool
                // thread.
                new Handler(wallpaerPagerActivity.getMainLooper()).post(progress::dismiss);
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(wallpaerPagerActivity.getMainLooper()).post(progress::dismiss);
            }
        });
    }
}
