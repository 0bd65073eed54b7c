/*
 * Shows one earthquake, passed in as a serialized Quake extra, as a marker on an embedded MapView,
 * with the toolbar title and subtitle taken from its region and local names. onCreate reads the
 * quake and finishes the activity if it is missing, then prepares the two location strings and
 * sets up the map asynchronously: fault-line overlay, color scheme, map type, a marker colored by
 * magnitude, and the camera. Each lifecycle callback forwards to the MapView, as the Maps SDK
 * requires for a MapView used outside a fragment. The share item snapshots the loaded map, and
 * onSnapshotReady saves it as a PNG and opens a share chooser with text built from the quake.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapColorScheme;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.evlalor.myearthquakealerts.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import unnamed.AdManager;
import unnamed.CallbackHandler;
import unnamed.CallbackHub;
import unnamed.CountryPrefs;
import unnamed.FaultLineSource;
import unnamed.FaultTileProvider;
import unnamed.InsetPaddingListener;
import unnamed.PreferencesHelper;
import unnamed.Quake;
import unnamed.EdgeToEdge;

/**
 * Implementing SnapshotReadyCallback lets the share flow pass this activity to googleMap.snapshot,
 * which delivers the bitmap to onSnapshotReady.
 */
public class ViewMapActivity extends AppCompatActivity implements GoogleMap.SnapshotReadyCallback{
    public MapView mapView;


    /**
     * Set once in onCreate from the intent; if it stays null the activity finishes before any map
     * setup, so later code reads it without null checks.
     */
    public Quake earthquake;
    public RelativeLayout adContainer;
    /**
     * Non-null only while the fault-line tiles are drawn; onMapReady adds it or removes it
     * according to the show_fault_lines preference.
     */
    public TileOverlay faultLineOverlay;
    /**
     * Stays null if loading the fault-line source throws in onCreate.
     */
    public FaultTileProvider faultLineTileProvider;
    public static final int NONE = 0;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            Resources res = getResources();
            // The portrait_only bool resource can differ per configuration: true locks portrait,
            // false lets the system choose the orientation.
            if (res.getBoolean(R.bool.portrait_only)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AdManager.getInstance(this).setupBanner(adContainer, this, R.id.adViewAppodealViewMap);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            // Edge-to-edge is enabled before the content view is set; the window-insets listeners
            // attached below then handle the system bars for the toolbar, the ads container and
            // the map.
            EdgeToEdge.enable(getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
            // False requests light status-bar icons, which suit the dark red action bar set
            // further down.
            insetsController.setAppearanceLightStatusBars(false);

        }
        catch (Exception e) {
            e.printStackTrace();
        }


        // The navigation-bar setting has its own try block, so a failure on the status bar does
        // not skip it.
        try {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
            insetsController.setAppearanceLightNavigationBars(false);
        }
        catch(Exception e) {
            e.printStackTrace();
        }


        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_frame_map);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ViewCompat.setOnApplyWindowInsetsListener(toolbar, new InsetPaddingListener(8));

        try {
            Resources res = getResources();
            if (res.getBoolean(R.bool.portrait_only)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        adContainer = findViewById(R.id.ads);

        ViewCompat.setOnApplyWindowInsetsListener(adContainer, new CallbackHandler(7));

        try {
            AdManager.getInstance(this).setupBanner(adContainer, this, R.id.adViewAppodealViewMap);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If the direct lookup returns null, the extras bundle is tried; if getExtras() is
            // null the exception is caught and earthquake stays null.
            earthquake = (Quake) getIntent().getSerializableExtra("com.example.myearthquakealerts.controllers.earthquake");
            if (earthquake == null) {
                earthquake = (Quake) getIntent().getExtras().getSerializable("com.example.myearthquakealerts.controllers.earthquake");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The return exits onCreate, so no later step, each of which dereferences earthquake,
            // runs for a missing quake.
            if (earthquake == null) {
                finish();
                return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ActionBar actionBar = getSupportActionBar();
            // The action bar gets a fixed red background with no shadow; if there is no action
            // bar, the catch skips the up-button setup as well.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F44336")));
            getSupportActionBar().setElevation(0f);

            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        mapView = findViewById(R.id.map);
        // The MapView has to receive onCreate with the saved state before getMapAsync is called
        // further down; every later lifecycle callback forwards to it too.
        mapView.onCreate(savedInstanceState);

        // Manages the system insets for the Google Map
        ViewCompat.setOnApplyWindowInsetsListener(mapView, new CallbackHub());

        try {
            // Fault-line data is loaded here even when the preference is off, so it is ready if
            // onMapReady needs it.
            faultLineTileProvider = new FaultTileProvider(FaultLineSource.load(this));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // An array is used because the anonymous map callback can only capture a final variable,
        // while the loop below still has to rewrite its elements.
        final String[] location = {earthquake.regionName, earthquake.localName};

        // Each location falls back to the other when empty
        if (location[0].length() == 0) {
            location[0] = location[1];
        }
        if (location[1].length() == 0) {
            location[1] = location[0];
        }

        // Convert a leading kilometre distance to miles when the user prefers miles
        for (int i = 0; i < 2; i++) {
            String orig;
            if (i == 0) {
                orig = location[0];
            } else {
                orig = location[1];
            }
            try {

                // String.split drops trailing empty strings, so an all-space string yields an
                // empty array; the length check below guards split[0].
                String[] split = orig.split(" ");

                if (CountryPrefs.getDistanceUnit(this) == CountryPrefs.DistanceUnit.DISTANCE_MILES && split.length > 0) {
                    String first = split[0];
                    if (first.contains("km")) {
                        first = first.replace("km", "");
                        try {
                            double km = Double.parseDouble(first);
                            // The cast truncates toward zero, so "1km" (0.62) becomes "0 miles";
                            // only values from 1 up to just under 2 take the singular form.
                            long miles = (long) (km * 0.621371);
                            if (miles == 1) {
                                split[0] = String.format("%d mile", miles);
                            } else {
                                split[0] = String.format("%d miles", miles);
                            }


                            // The tokens are rejoined with single spaces; empty tokens from
                            // repeated spaces are kept, so the original spacing survives.
                            StringBuilder builder = new StringBuilder();
                            for (int j = 0; j < split.length; j++) {
                                if (j > 0) {
                                    builder.append(" ");
                                }
                                builder.append(split[j]);
                            }


                            orig = builder.toString();


                            if (i == 0) {
                                location[0] = orig;
                            } else if (i == 1) {
                                location[1] = orig;
                            }
                        } catch (Exception e) {


                        }
                    }
                }
            } catch (Exception e) {
                // An exception outside the number parsing, for example from reading the distance
                // preference, ends the loop and leaves the remaining element unconverted.
                break;
            }
        }


        if (mapView != null) {
            // The callback runs later, after onCreate has finished, so it sees the final, already
            // converted location strings.
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {

                    try {

                        // With no overlay yet, one is added only when the preference is on; the
                        // removal branch applies only when an overlay from an earlier map-ready
                        // call is still present.
                        boolean showFaultLines = PreferencesHelper.getPreferences(ViewMapActivity.this).getBoolean("show_fault_lines", false);

                        if (faultLineOverlay != null) {
                            if (showFaultLines) {
                                // already showing lines
                            } else {

                                // stop showing the fault lines
                                faultLineOverlay.remove();
                                faultLineOverlay = null;
                            }
                        } else {
                            if (showFaultLines) {
                                faultLineOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(faultLineTileProvider));
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // The theme is read straight from the named preferences file with
                        // "automatic" as the default; any value other than the three handled
                        // leaves the map's own default color scheme.
                        String theme = ViewMapActivity.this.getSharedPreferences(PreferencesHelper.getPreferencesName(ViewMapActivity.this), Context.MODE_PRIVATE).getString("theme", "automatic");
                        if (theme.equals("automatic")) {
                            googleMap.setMapColorScheme(MapColorScheme.FOLLOW_SYSTEM);
                        }
                        else if (theme.equals("dark")) {
                            googleMap.setMapColorScheme(MapColorScheme.DARK);
                        }
                        else if (theme.equals("light")) {
                            googleMap.setMapColorScheme(MapColorScheme.LIGHT);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The map type preference is an enum; its ordinal selects the Google Maps type
                    int mapType = CountryPrefs.getMapType(ViewMapActivity.this).ordinal();

                    switch (mapType) {

                        case 1: {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        }
                        break;
                        case 2: {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        }
                        break;
                        case 3: {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        }
                        break;
                        default: {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        }
                        break;

                    }
                    LatLng latLng = new LatLng(earthquake.latitude, earthquake.longitude);

                    // Magnitude 5.0 and above gets a magenta marker; anything below, for example
                    // 4.9, gets red.
                    if (earthquake.magnitude >= 5) {
                        googleMap.addMarker(new MarkerOptions().title(location[0]).snippet(location[1]).position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA)));
                    } else {
                        googleMap.addMarker(new MarkerOptions().title(location[0]).snippet(location[1]).position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                    }
                    try {
                        // Zoom level 10 is fixed; if the move fails, the exception is ignored and
                        // the camera stays at its initial position.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                    }
                    catch (Exception e) {

                    }
                }
            });
        }

        try {
            // The title and subtitle get the same km-to-miles rewrite as above, applied to the
            // text the action bar actually holds; a first token already converted contains no "km"
            // and passes through unchanged.
            getSupportActionBar().setTitle(location[0]);
            getSupportActionBar().setSubtitle(location[1]);

            CharSequence[] titleCharSequences = new CharSequence[]{getSupportActionBar().getTitle(), getSupportActionBar().getSubtitle()};

            for (int i = 0; i < titleCharSequences.length; i++) {
                CharSequence seq = titleCharSequences[i];
                // A null title or subtitle is skipped, and its null entry is written back as is.
                if (seq != null) {


                    String orig = seq.toString();

                    String[] split = orig.split(" ");

                    if (CountryPrefs.getDistanceUnit(this) == CountryPrefs.DistanceUnit.DISTANCE_MILES && split.length > 0) {
                        String first = split[0];
                        if (first.contains("km")) {
                            first = first.replace("km", "");
                            try {
                                double km = Double.parseDouble(first);
                                long miles = (long) (km * 0.621371);
                                if (miles == 1) {
                                    split[0] = String.format("%d mile", miles);
                                } else {
                                    split[0] = String.format("%d miles", miles);
                                }


                                StringBuilder builder = new StringBuilder();
                                for (int j = 0; j < split.length; j++) {
                                    if (j > 0) {
                                        builder.append(" ");
                                    }
                                    builder.append(split[j]);
                                }


                                orig = builder.toString();


                                // Only the array entry changes here; both entries are written back
                                // to the action bar after the loop.
                                titleCharSequences[i] = orig;
                            } catch (Exception e) {


                            }
                        }
                    }
                }
            }
            getSupportActionBar().setTitle(titleCharSequences[0]);
            getSupportActionBar().setSubtitle(titleCharSequences[1]);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // The detail menu is reused with its map and shakemap entries hidden; the share entry
        // stays and is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_detail, menu);



        menu.findItem(R.id.menu_item_map).setVisible(false);
        menu.findItem(R.id.menu_item_shakemap).setVisible(false);

        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (mapView != null) {
                // The MapView is destroyed after the activity's own onDestroy; any exception is
                // ignored.
                mapView.onDestroy();
            }
        }
        catch (Exception e) {

        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        try {
            if (mapView != null) {
                mapView.onLowMemory();
            }
        }
        catch (Exception e) {

        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home/up simply closes the activity and then falls through to the superclass call below.
        if (id == android.R.id.home) {
            finish();
        }
        else if (id == R.id.menu_item_share) {
            try {
                final ViewMapActivity activity = this;
                mapView.getMapAsync(new OnMapReadyCallback() {

                    @Override
                    public void onMapReady(final GoogleMap googleMap) {

                        try {
                            // The snapshot waits until the map reports its content as loaded, so
                            // the bitmap is not taken of a half-drawn map.
                            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

                                @Override
                                public void onMapLoaded() {
                                    try {
                                        // Only take the snapshot while the activity is still resumed
                                        boolean isResumed = getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0;
                                        if (isResumed) {
                                            // This activity is the SnapshotReadyCallback, so the
                                            // bitmap arrives in onSnapshotReady.
                                            googleMap.snapshot(activity);
                                        }
                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // The share event is consumed here even if setting up the map callback failed; any
            // other id goes to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();


        try {
            if (mapView != null) {
                mapView.onPause();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The container is looked up again and the banner set up on each resume, before the map
        // itself resumes.
        adContainer = findViewById(R.id.ads);

        try {
            AdManager.getInstance(this).setupBanner(adContainer, this, R.id.adViewAppodealViewMap);
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (mapView != null) {
                mapView.onResume();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }





    @Override
    public final void onSaveInstanceState(Bundle outState) {
        try {


            // The map's state goes into outState before the superclass saves its own; if mapView
            // is null the exception is swallowed.
            mapView.onSaveInstanceState(outState);


        }
        catch (Exception e) {

        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public final void onSnapshotReady(Bitmap snapshot) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            if (snapshot == null) {
                intent.setType("text/plain");
            } else {

                boolean imageSaved = false;
                try {

                    // Every share writes to the same cache path, images/image.png, and overwrites
                    // the previous snapshot.
                    File imagesDir = new File(getCacheDir(), "images");

                    imagesDir.mkdirs();

                    FileOutputStream fos = new FileOutputStream(imagesDir + "/image.png");

                    // PNG is lossless, so the quality value 100 has no effect; compress returns
                    // false on failure, which later forces the text-only share.
                    imageSaved = snapshot.compress(Bitmap.CompressFormat.PNG, 100, fos);


                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    File images = new File(getCacheDir(), "images");
                    File image = new File(images, "image.png");

                    // FileProvider.getUriForFile throws if the file lies outside the provider's
                    // configured paths; the catch then returns, and no share chooser opens at all.
                    Uri fileURI = FileProvider.getUriForFile(this, "com.example.myearthquakealerts.fileprovider", image);
                    // Without a URI or a newly written image, the share falls back to text only.
                    // With both, read permission lets the receiving app open the file.
                    if (fileURI != null && imageSaved) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/png");
                        intent.putExtra(Intent.EXTRA_STREAM, fileURI);

                    } else {
                        intent.setType("text/plain");


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }


            // The quake time is shown as hours and minutes in the device's default time zone, with
            // no date.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            format.setTimeZone(TimeZone.getDefault());



            String text = "";
            // The share text uses the raw location strings, not the miles versions shown on
            // screen. It prefers regionName, then localName, then coordinates with two decimals.
            if (earthquake.regionName.length() > 0) {

                // Magnitude is shown with two decimals, for example 4.5 as "4.50"; DecimalFormat
                // follows the default locale, so the separator may be a comma.
                text = String.format(getString(R.string.share_normal_location), new DecimalFormat("0.00").format(earthquake.magnitude), earthquake.regionName, format.format(earthquake.time), earthquake.id);
            }
            else if (earthquake.localName.length() > 0) {
                // A localName starting with a digit gets its own template.
                if (Character.isDigit(earthquake.localName.charAt(0))) {
                    text = String.format(getString(R.string.share_normal_exact_number), new DecimalFormat("0.00").format(earthquake.magnitude), earthquake.localName, format.format(earthquake.time), earthquake.id);
                }
                else {
                    text = String.format(getString(R.string.share_normal_exact), new DecimalFormat("0.00").format(earthquake.magnitude), earthquake.localName, format.format(earthquake.time), earthquake.id);
                }
            }
            else {
                // With no names, coordinates are shown with two decimals, for example 35.1234 as
                // "35.12".
                text = String.format(getString(R.string.share_normal_other), new DecimalFormat("0.00").format(earthquake.magnitude), new DecimalFormat("0.00").format(earthquake.latitude), new DecimalFormat("0.00").format(earthquake.longitude), format.format(earthquake.time), earthquake.id);
            }

            intent.putExtra(Intent.EXTRA_TEXT, text);




            // has_shared is set as soon as the chooser starts, whether or not the user finishes
            // sharing; apply writes it asynchronously.
            startActivity(Intent.createChooser(intent, getString(R.string.share_earthquake)));

            SharedPreferences settings = PreferencesHelper.getPreferences(this);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("has_shared", true);
            editor.apply();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // If mapView is null, for example after onCreate returned early, the exception is
            // swallowed.
            mapView.onStart();
        }
        catch (Exception e) {

        }
    }

    @Override
    public final void onStop() {
        super.onStop();



        try {
            // Forwarding stop to the MapView keeps it in step with the activity; failures are
            // ignored.
            mapView.onStop();
        }
        catch (Exception e) {

        }
    }

    @Override
    public final void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);


        try {

            // Each change is passed to the ad manager along with this activity; only on gaining
            // top-resumed status is the banner set up again.
            AdManager.getInstance(this).setOwner(this, isTopResumedActivity);

            if (isTopResumedActivity) {
                adContainer = findViewById(R.id.ads);
                AdManager.getInstance(this).setupBanner(adContainer, this, R.id.adViewAppodealViewMap);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
