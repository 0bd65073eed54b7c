/*
 * Shows an earthquake's shakemap PDF and lets the user share it. onCreate reads the Quake from the
 * launching intent and finishes at once if there is none. It sets the toolbar title and subtitle
 * from the place names, turning a leading kilometre distance into miles when the user prefers
 * miles, then downloads the shakemap URL with OkHttp. DownloadCallback receives the bytes off the
 * main thread, stores them in pdfBytes and pdfReady on the main thread, and loads them into the
 * PDF view. The share action renders the first page to a PNG and sends it with a text summary, or
 * sends the text alone.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.evlalor.myearthquakealerts.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AdManager;
import unnamed.CallbackHandler;
import unnamed.CountryPrefs;
import unnamed.EdgeToEdge;
import unnamed.InsetPaddingListener;
import unnamed.Quake;
import unnamed.PdfRenderSettings;

public class ImageViewerActivity extends AppCompatActivity {

    public PDFView pdfView;
    public ProgressBar progressBar;
    public RelativeLayout adContainer;

    /**
     * Shakemap bytes, written together with pdfReady on the main thread by DownloadCallback; null
     * until a download succeeds.
     */
    public byte[] pdfBytes;
    /**
     * Guards reads of pdfBytes in the share action, which can run before a download has completed
     * or when none ever does.
     */
    public boolean pdfReady;

    /**
     * Set from the launching intent in onCreate, which finishes the activity before setting up any
     * view when it is null.
     */
    public Quake earthquake;

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * Handles the share action. Failures along the way are logged and degrade the share to text
     * instead of cancelling it, and the chooser still opens.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            boolean imgExists = false;

            try {
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both files live in the cache under images and are overwritten on each share; the
            // FileProvider URI points at the PNG.
            final File imagePath = new File(getCacheDir(), "images");

            // An image is attempted only after a completed download with a non-empty body.
            if (pdfReady && pdfBytes.length > 0) {
                try {
                    // Save PDF
                    imagePath.mkdirs();
                    FileOutputStream stream = new FileOutputStream(imagePath + "/image.pdf");
                    try {
                        stream.write(pdfBytes);
                    } finally {
                        stream.close();
                    }

                    // Open PDF and save bitmap
                    File file = new File(imagePath, "image.pdf");
                    // PdfRenderer reads from a file descriptor, so the bytes are written to disk
                    // first.
                    ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    PdfRenderer renderer = new PdfRenderer(fileDescriptor);
                    Bitmap shareBitmap = null;
                    // Only the first page is rendered, at the page's own size. A PDF with no pages
                    // leaves shareBitmap null, so compress throws and the share falls back to
                    // text.
                    if (renderer.getPageCount() > 0) {
                        PdfRenderer.Page page = renderer.openPage(0);
                        shareBitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                        // With no clip and no transform, the whole page is scaled to fill the
                        // bitmap.
                        page.render(shareBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        page.close();
                    }
                    renderer.close();
                    fileDescriptor.close();

                    // Save image
                    stream = new FileOutputStream(imagePath + "/image.png");
                    boolean written;
                    try {
                        written = shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    } finally {
                        stream.close();
                    }
                    // Set only after every step succeeded. Any exception above, or an image that
                    // was not written, leaves a text-only share.
                    imgExists = written;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Image shares carry a content URI with a read grant, so the receiving app can open
            // the cached PNG.
            if (imgExists) {
                File pngFile = new File(imagePath, "image.png");
                // The authority has to match a FileProvider declared for the app that covers the
                // images cache path, or this call throws.
                Uri contentUri = FileProvider.getUriForFile(this, "com.example.myearthquakealerts.fileprovider", pngFile);
                try {
                    if (contentUri != null) {
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("image/png");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    } else {
                        shareIntent.setType("text/plain");
                    }
                } catch (Exception e) {
                    shareIntent.setType("text/plain");
                }
            } else {
                shareIntent.setType("text/plain");
            }

            // Times appear as 24-hour hours and minutes in the device's time zone.
            DateFormat df = new SimpleDateFormat("HH:mm");
            df.setTimeZone(TimeZone.getDefault());

            // Stays empty if building the text fails, and the chooser still opens with an empty
            // text extra.
            String shareText = "";
            try {
                // The template goes by region name first, then local name, with its own template
                // when the local name starts with a digit, as in "12km N of Town". Otherwise
                // coordinates are used. A magnitude of 4.5 formats as "4.50".
                if (earthquake.regionName.length() > 0) {
                    shareText = String.format(getString(R.string.share_normal_location), new DecimalFormat("0.00").format(earthquake.magnitude), earthquake.regionName, df.format(earthquake.time), earthquake.id);
                } else if (earthquake.localName.length() > 0) {
                    if (Character.isDigit(earthquake.localName.charAt(0))) {
                        shareText = String.format(getString(R.string.share_normal_exact_number), new DecimalFormat("0.00").format(earthquake.magnitude), earthquake.localName, df.format(earthquake.time), earthquake.id);
                    } else {
                        shareText = String.format(getString(R.string.share_normal_exact), new DecimalFormat("0.00").format(earthquake.magnitude), earthquake.localName, df.format(earthquake.time), earthquake.id);
                    }
                } else {
                    // Coordinates also get two decimals, for example -33.456 becomes "-33.46".
                    shareText = String.format(getString(R.string.share_normal_other), new DecimalFormat("0.00").format(earthquake.magnitude), new DecimalFormat("0.00").format(earthquake.latitude), new DecimalFormat("0.00").format(earthquake.longitude), df.format(earthquake.time), earthquake.id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_earthquake)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The bar is hidden once the chooser has been requested; the rendering and file
                // writes above ran on the main thread.
                progressBar.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The order matters: window setup, then reading the Quake, then the layout and toolbar, and
     * the download only once the views exist.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Each window tweak has its own try, so one failure does not skip the others.
            EdgeToEdge.enable(getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            WindowInsetsControllerCompat decorController = new WindowInsetsControllerCompat(window, decorView);
            // Passing false gives light-coloured status bar icons; the next block does the same
            // for the navigation bar.
            decorController.setAppearanceLightStatusBars(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            WindowInsetsControllerCompat decorController = new WindowInsetsControllerCompat(window, decorView);
            decorController.setAppearanceLightNavigationBars(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // True locks portrait, and false leaves the orientation to the system.
            boolean portraitOnly = getResources().getBoolean(R.bool.portrait_only);
            if (portraitOnly) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (getIntent() != null) {
                // The Quake arrives as a Serializable extra; any read failure leaves earthquake
                // null.
                earthquake = (Quake) getIntent().getSerializableExtra("com.example.myearthquakealerts.controllers.earthquake");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Finishing before setContentView means no view field is ever assigned on this path.
        if (earthquake == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_imageviewer);

        pdfView = findViewById(R.id.imageView);
        progressBar = findViewById(R.id.progressBar);

        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        ViewCompat.setOnApplyWindowInsetsListener(tb, new InsetPaddingListener(8));

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String title = earthquake.regionName;
        String subtitle = earthquake.localName;

        // Each name falls back to the other: a region of "" and a local name of "12km N of Town"
        // make both read "12km N of Town". Two empty names stay empty.
        if (title.length() == 0) {
            title = subtitle;
        }
        if (subtitle.length() == 0) {
            subtitle = title;
        }

        // Convert a leading "<n>km" distance to miles when the user prefers miles
        for (int i = 0; i < 2; i++) {
            String inputStr = "";
            if (i == 0) {
                inputStr = title;
            }
            if (i == 1) {
                inputStr = subtitle;
            }

            String outputStr = "";
            try {
                // Only the first space-separated word is converted. Example in miles: "12km N of
                // Town" gives 12 × 0.621371 = 7.46, truncated to "7 miles N of Town".
                String[] inputSplit = inputStr.split(" ");
                String modifiedKM = inputSplit[0].replace("km", "");
                CountryPrefs.DistanceUnit distanceUnit = CountryPrefs.getDistanceUnit(this);
                // Kilometres are kept when the preference is not miles or the first word has no
                // "km" in it.
                if (distanceUnit == CountryPrefs.DistanceUnit.DISTANCE_MILES && inputSplit.length > 0 && inputSplit[0].contains("km")) {
                    // A first word that is not a number once "km" is removed throws here, and the
                    // empty catch keeps the original text.
                    double km = Double.parseDouble(modifiedKM);
                    double mi = km * 0.621371;
                    // Truncation, not rounding: "2km" gives 1.24 and the singular "1 mile", while
                    // "1km" gives 0.62 and prints "0 miles".
                    if ((long) mi == 1) {
                        inputSplit[0] = String.format("%d mile", (long) mi);
                    } else {
                        inputSplit[0] = String.format("%d miles", (long) mi);
                    }
                    for (int j = 0; j < inputSplit.length; j++) {
                        if (j > 0) {
                            outputStr += " ";
                        }
                        outputStr += inputSplit[j];
                    }

                    if (i == 0) {
                        title = outputStr;
                    }
                    if (i == 1) {
                        subtitle = outputStr;
                    }
                }
            } catch (Exception e) {
            }
        }

        try {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle(subtitle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // FORCE_NETWORK skips OkHttp's cache, so the shakemap is always fetched from the server.
        Request okRequest = new Request.Builder()
                .url(earthquake.shakeMapUrl)
                .header("User-Agent", "My Earthquake Alerts Android")
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Connecting and reading each get 60 seconds before onFailure runs.
        OkHttpClient okClient = builder.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

        PdfRenderSettings.scale = 1.0F;

        try {
            // Shown before the call is queued; DownloadCallback hides it after a success and after
            // an IO failure.
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback runs on an OkHttp thread and sends all view work back through
        // runOnUiThread.
        okClient.newCall(okRequest).enqueue(new ImageViewerActivity.DownloadCallback(this));

        // Zoom is limited to between 1x and 6x.
        pdfView.setMaxZoom(6.0F);
        pdfView.setMidZoom(1.0F);
        pdfView.setMinZoom(1.0F);

        try {
            adContainer = findViewById(R.id.ads);
            // The banner is set up here, and again on resume, on regaining top-resumed state and
            // on configuration changes.
            AdManager.getInstance(this).setupBanner(adContainer, this, R.id.adViewAppodealImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pdfView.setClipToPadding(false);
        ViewCompat.setOnApplyWindowInsetsListener(pdfView, new InsetPaddingListener(8));
        ViewCompat.setOnApplyWindowInsetsListener(adContainer, new CallbackHandler(7));
    }

    /**
     * Reattaches the banner each time the activity returns to the foreground; failures are logged
     * or ignored.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            adContainer = findViewById(R.id.ads);
            try {
                AdManager.getInstance(this).setupBanner(adContainer, this, R.id.adViewAppodealImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Tells AdManager whether this activity is top resumed, and sets the banner up again only when
     * it gains that state.
     */
    @Override
    public final void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);
        try {
            AdManager.getInstance(this).setOwner(this, isTopResumedActivity);
            if (isTopResumedActivity) {
                adContainer = findViewById(R.id.ads);
                AdManager.getInstance(this).setupBanner(adContainer, this, R.id.adViewAppodealImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar's up arrow acts like back, so any registered back callbacks run.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * Called when the activity handles a configuration change itself. It reapplies the orientation
     * lock and reattaches the banner.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            boolean portraitOnly = getResources().getBoolean(R.bool.portrait_only);
            if (portraitOnly) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AdManager.getInstance(this).setupBanner(adContainer, this, R.id.adViewAppodealImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the shakemap download on OkHttp's thread. A PDF that arrives is kept for sharing and
     * shown in the PDF view; the progress bar is hidden on the main thread either way.
     */
    public static final class DownloadCallback implements Callback {
        /**
         * Every result is delivered to this activity, and its views are touched only through
         * runOnUiThread.
         */
        public final ImageViewerActivity activity;

        public DownloadCallback(ImageViewerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(new HideProgressAltRunnable(this));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                // A non-2xx status becomes an IOException, so it takes the same failure path as a
                // network error.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // The whole body is read on the OkHttp thread, and only the finished array crosses
                // to the main thread.
                final byte[] bytes = response.body().bytes();
                // Posted before the hide runnable, and main-thread runnables run in posting order,
                // so the bar hides after loading has begun.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.pdfBytes = bytes;
                        activity.pdfReady = true;
                        activity.pdfView.fromBytes(bytes).load();
                    }
                });
                activity.runOnUiThread(new HideProgressRunnable(this));
            } catch (IOException e) {
                onFailure(call, e);
            } finally {
                // The response is closed on every path, including after an error status.
                response.close();
            }
        }
    }
}
