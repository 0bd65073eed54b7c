/*
 * Shows the detail screen for one earthquake passed in through the launching intent: header texts,
 * magnitude, time, coordinates, distance and depth, plus a marker on an embedded map, and it may
 * prompt the user once per quake to share a safety message. onCreate does nearly all the work in a
 * fixed order: window and inset setup, layout variant detection, reading the Quake, computing its
 * distance from a custom or cached location, formatting every text for the user's unit and time
 * preferences, then loading the map asynchronously. Menu taps open a full map or a shake map
 * screen, sometimes after an interstitial ad; in that case the loadingPending and showShakeMap
 * fields carry the choice until the event bus calls onInterstitialDismissed. Sharing goes through
 * a map snapshot delivered to onSnapshotReady, which attaches a cached PNG when it can. The
 * remaining lifecycle callbacks forward to the MapView and keep the banner ad and the event bus
 * registration in step with the activity.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import unnamed.AdManager;
import unnamed.AppEventBus;
import unnamed.CallbackHub;
import unnamed.CountryPrefs;
import unnamed.CustomLocation;
import unnamed.EarthquakeService;
import unnamed.EdgeToEdge;
import unnamed.FaultLineSource;
import unnamed.FaultTileProvider;
import unnamed.LocationCache;
import unnamed.InsetPaddingListener;
import unnamed.MarginInsetsListener;
import unnamed.PreferencesHelper;
import unnamed.Quake;
import unnamed.TimeDrift;
import unnamed.CallbackHandler;

/**
 * Listens on the app event bus for interstitial results and receives map snapshots for sharing;
 * nearly all fields are set in onCreate and read by the later callbacks and menu handlers, which
 * rely on earthquake being non-null because onCreate finishes the activity otherwise.
 */
public class EarthquakeActivity extends AppCompatActivity implements AppEventBus.AppEventListener, GoogleMap.SnapshotReadyCallback {
    public static final int defaultCode = 0;

    /**
     * The quake being shown, read from the intent extra in onCreate; onCreate changes it in place
     * (distance, empty-string defaults for names and magnitude type) and passes this same object
     * on to the map and shake map screens.
     */
    public Quake earthquake;
    public RelativeLayout adContainer;
    public ProgressBar progressBar;

    public TextView titleView;
    public TextView subtitleView;
    public TextView magnitudeView;
    public TextView magnitudeTitleView;
    public TextView magnitudeSubtitleView;
    public TextView timeView;
    public TextView coordinatesView;
    public TextView distanceView;
    public TextView depthView;

    /**
     * True on small layouts or when the resource flag asks for it; the header view is then hidden
     * and the place names are shown as the action bar title and subtitle.
     */
    public boolean locationInActionBar;
    public MapView mapView;
    public RelativeLayout headerView;

    /**
     * Tells onInterstitialDismissed which screen to open after the ad: true for the image viewer,
     * false for the map screen; it is set only together with loadingPending.
     */
    public boolean showShakeMap;
    /**
     * Set when the layout has the tabletLandscape view; it forces the compact small-layout
     * formatting and shifts the map camera focus south.
     */
    public boolean isTabletLandscape;
    public boolean isSmallLayout;
    /**
     * True between a menu tap that schedules an interstitial and that ad's dismissal; while true
     * the tap launches nothing itself, and onInterstitialDismissed clears it before launching so a
     * second dismissal does nothing.
     */
    public boolean loadingPending;

    /**
     * Built once in onCreate from the loaded fault line data; it stays null if loading throws.
     */
    public FaultTileProvider faultTileProvider;
    /**
     * Kept so the fault line overlay is added at most once and can be removed when the
     * show_fault_lines preference is off.
     */
    public TileOverlay faultLineOverlay;

    /**
     * Reapplies the orientation rule from onCreate on each configuration change, so the lock
     * follows the portrait_only value of the resources for the new configuration.
     */
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientation failures are only logged; the activity keeps whatever orientation it had.
        try {
            //For smaller screen, lock to portrait orientation.
            if (this.getResources().getBoolean(R.bool.portrait_only)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Enable edge-to-edge display
        try {
            // Each window setup step has its own try, so a failure in one does not stop the
            // following steps or the layout from loading.
            EdgeToEdge.enable(this.getWindow());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Set status bar appearance
        try {
            final Window window = this.getWindow();
            final View decorView = this.getWindow().getDecorView();
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
            // Passing false asks for light status bar icons rather than dark ones; the navigation
            // bar below gets the same setting.
            insetsController.setAppearanceLightStatusBars(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Set navigation bar appearance
        try {
            final Window window = this.getWindow();
            final View decorView = this.getWindow().getDecorView();
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
            insetsController.setAppearanceLightNavigationBars(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The inflated layout differs by device; the view lookups and variant checks below depend
        // on which one was chosen, and some of them return null.
        this.setContentView(R.layout.activity_frame_details);

        //Get the toolbar view inside the activity layout
        final Toolbar toolbar = this.findViewById(R.id.toolbar);
        // The toolbar must become the support action bar before getSupportActionBar is used
        // further down for colour, elevation, title and subtitle.
        this.setSupportActionBar(toolbar);
        //Apply window insets to the toolbar
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, new InsetPaddingListener(5));

        // value1 to value4 hold, in order, the time, coordinates, distance and depth texts.
        titleView = this.findViewById(R.id.title);
        subtitleView = this.findViewById(R.id.subtitle);
        magnitudeView = this.findViewById(R.id.magnitude);
        magnitudeTitleView = this.findViewById(R.id.magnitudeTitle);
        magnitudeSubtitleView = this.findViewById(R.id.magnitudeSubtitle);
        timeView = this.findViewById(R.id.value1);
        coordinatesView = this.findViewById(R.id.value2);
        distanceView = this.findViewById(R.id.value3);
        depthView = this.findViewById(R.id.value4);
        // MapView requires its host to forward onCreate with the saved state before getMapAsync is
        // used, and to forward the other lifecycle calls, as done in onStart, onResume, onPause,
        // onStop, onDestroy, onLowMemory and onSaveInstanceState.
        mapView = this.findViewById(R.id.map);
        headerView = this.findViewById(R.id.header);

        //Determine if the device is an small or large device
        isSmallLayout = this.findViewById(R.id.small) != null;
        // Variant detection works by which marker views the inflated layout contains: small phones
        // have R.id.small, tablets have tabletLandscape or tabletMain.
        isTabletLandscape = this.findViewById(R.id.tabletLandscape) != null;
        final boolean isTabletPortrait = this.findViewById(R.id.tabletMain) != null;
        // A tablet in landscape is treated as small, so it gets compact formatting and, through
        // locationInActionBar, has the names moved into the action bar.
        if (isTabletLandscape) {
            isSmallLayout = true;
        }
        //Determine if the location needs to be in the action bar
        locationInActionBar = isSmallLayout || this.getResources().getBoolean(R.bool.details_location_in_action_bar);

        //Create the map
        mapView.onCreate(savedInstanceState);

        //Apply window insets to the header
        ViewCompat.setOnApplyWindowInsetsListener(headerView, new CallbackHandler(4));
        //Apply window insets to the map
        ViewCompat.setOnApplyWindowInsetsListener(mapView, new CallbackHub());
        //Get inset space for details view
        if (!isTabletLandscape && !isTabletPortrait) {
            // Phone layouts attach the inset listener to infoWindow or small depending on size;
            // tablet layouts attach a margin listener to the details view instead.
            if (!isSmallLayout) {
                ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(R.id.infoWindow), new CallbackHandler(8));
            } else {
                ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(R.id.small), new CallbackHandler(8));
            }
        } else {
            // On tablets the details view must have margin layout params, since the cast below
            // assumes them.
            final View rootView = this.findViewById(R.id.details);
            //Keep the original margins when applying insets
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // Margins are read once here, at creation, and passed by value to the listener.
            final int originalLeftMargin = params.leftMargin;
            final int originalRightMargin = params.rightMargin;
            final int originalBottomMargin = params.bottomMargin;
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new MarginInsetsListener(originalLeftMargin, originalRightMargin, originalBottomMargin));
        }

        //Lock the screen orientation where required
        try {
            //For smaller screen, lock to portrait orientation.
            if (this.getResources().getBoolean(R.bool.portrait_only)) {
                // Same rule as in onConfigurationChanged, applied at creation.
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Set up the banner ad
        adContainer = this.findViewById(R.id.ads);
        // The spinner is shown while an interstitial is pending and hidden in
        // onInterstitialDismissed.
        progressBar = this.findViewById(R.id.adSpinner);
        ViewCompat.setOnApplyWindowInsetsListener(adContainer, new CallbackHandler(7));
        try {
            // First banner setup; onResume and onTopResumedActivityChanged repeat it later.
            AdManager.getInstance(this).setupBanner(adContainer, this, R.id.adViewAppodealEarthquake);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        //Get earthquake object
        try {
            //First check if we can find it in the intent.
            earthquake = (Quake)this.getIntent().getSerializableExtra("com.example.myearthquakealerts.controllers.earthquake");
            // The extra is tried twice, first directly and then through the extras bundle; an
            // exception from either, such as getExtras returning null, is caught and leaves
            // earthquake null.
            if (earthquake == null) {
                // If both lookups fail, the next block finishes the activity and returns, skipping
                // the rest of onCreate, including the event bus registration at its end.
                earthquake = (Quake)this.getIntent().getExtras().getSerializable("com.example.myearthquakealerts.controllers.earthquake");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Make sure we have an object
        try {
            //If not, close the activity.
            if (earthquake == null) {this.finish(); return;}
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Set up actionBar
        try {
            // A failure here, such as a missing action bar, skips the remaining action bar styling
            // but not the rest of onCreate.
            final ActionBar actionBarHelper = this.getSupportActionBar();
            actionBarHelper.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F44336")));
            // Elevation 0 removes the shadow under the action bar.
            this.getSupportActionBar().setElevation(0f);
            actionBarHelper.setHomeButtonEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Try to find a location reference point and set the distance if not already calculated
        //Get cached last location if we have one
        Location lastLocation = LocationCache.getInstance().lastLocation;
        //Get custom location if we have one
        final CustomLocation customLocation = LocationCache.loadCustomLocation(this);
        // A saved custom location replaces the in-memory cached fix; onCreate does not load a
        // stored location, unlike the menu handlers.
        if (customLocation != null) {
            //Set custom location to earthquake
            lastLocation = new Location("");
            // The empty provider string is only a label; only latitude and longitude matter for
            // distanceTo.
            lastLocation.setLatitude(customLocation.latitude);
            lastLocation.setLongitude(customLocation.longitude);
        }
        // With no reference point, earthquake.distance keeps whatever value the Quake arrived
        // with.
        if (lastLocation != null) {
            //Calculate distance
            final Location location = new Location("");
            location.setLatitude(earthquake.latitude);
            location.setLongitude(earthquake.longitude);
            // distanceTo returns metres, the unit all later distance checks and formats assume.
            earthquake.distance = lastLocation.distanceTo(location);
        }

        //Load fault lines
        try {
            // Loaded here so the map callback only has to wrap the provider in an overlay.
            faultTileProvider = new FaultTileProvider(FaultLineSource.load(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Get regionName and local name.
        String region = earthquake.regionName;
        // Null names become empty strings on the object itself, so the splitting, length checks
        // and share formatting further down never meet null.
        if (region == null) {
            region = "";
            earthquake.regionName = "";
        }
        // An empty localName later splits into a single empty part, so the trimmed subtitle is
        // empty too.
        if (earthquake.localName == null) {earthquake.localName = "";}
        //Break up region
        final String[] placeParts = region.split(", ");
        //Calculate total allowed number of characters
        final DisplayMetrics metrics = new DisplayMetrics();
        // The character budget comes from the screen width in dp: e.g. 1080 px at density 2.625 is
        // about 411 dp, minus 100 gives 311.
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final float logicalDensity = metrics.density;
        final float padding = 100;
        // getMetrics fills widthPixels for the current orientation, so the budget changes when the
        // screen is rotated and the activity is recreated.
        final float dpWidth = (metrics.widthPixels / logicalDensity) - padding;
        final int allowedCharacters = (int)(dpWidth);
        // Titles get a budget of width / 11 and subtitles width / 9; with 311 that is 28 and 34
        // characters.
        final int charSizeCaltal = allowedCharacters / 11;
        final int charSizeLocal = allowedCharacters / 9;
        //Iterate through region
        String placeCaptal = "";
        // Region is split on comma-space and rebuilt part by part, so truncation happens only at
        // part boundaries.
        for (int i = 0; i < placeParts.length; ++i) {
            // The first part is always kept; a later part stops the loop when adding it would pass
            // the budget, unless it is two characters long. With a budget of 28 and parts of 20
            // and 13 characters, 20 + 13 = 33 > 28 ends the loop with only the first part. The
            // check ignores the two characters of each separator.
            if ((placeCaptal.length() + (placeParts[i]).length() > charSizeCaltal) && (i > 0) && (placeParts[i]).length() != 2) {
                break;
            }
            // The separator is added only between parts, never before the first one.
            if (i > 0) {
                placeCaptal += ", ";
            }
            placeCaptal += placeParts[i];
        }

        //Break up local
        final String[] placeLocalParts = earthquake.localName.split(", ");
        // Same truncation as the region, applied to the local name with the wider subtitle budget.
        String placeLocal = "";
        for (int i = 0; i < placeLocalParts.length; ++i) {
            if ((placeLocal.length() + (placeLocalParts[i]).length() > charSizeLocal) && (i > 0) && (placeLocalParts[i]).length() != 2) {
                break;
            }
            if (i > 0) {
                placeLocal += ", ";
            }
            placeLocal += placeLocalParts[i];
        }

        //Set title and subtitle
        try {
            // Each line falls back to the other when its own source name is empty, so a quake with
            // only one name shows it on both lines and one with none shows two blank lines.
            titleView.setText(placeCaptal);
            subtitleView.setText(placeLocal);
            if (earthquake.regionName.length() == 0) {
                titleView.setText(placeLocal);
            }
            if (earthquake.localName.length() == 0) {
                subtitleView.setText(placeCaptal);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Always two decimals, e.g. 5 becomes 5.00.
        magnitudeView.setText(new DecimalFormat("0.00").format(earthquake.magnitude));
        // The thresholds are strict, so a magnitude exactly on a boundary takes the lower label:
        // 6.5 gets magnitude_6 but 6.0 gets magnitude_5, and anything at or below 2 gets
        // magnitude_1.
        if (earthquake.magnitude > 9) {
            magnitudeSubtitleView.setText(this.getString(R.string.magnitude_9));
        } else if (earthquake.magnitude > 8) {
            magnitudeSubtitleView.setText(this.getString(R.string.magnitude_8));
        } else if (earthquake.magnitude > 7) {
            magnitudeSubtitleView.setText(this.getString(R.string.magnitude_7));
        } else if (earthquake.magnitude > 6) {
            magnitudeSubtitleView.setText(this.getString(R.string.magnitude_6));
        } else if (earthquake.magnitude > 5) {
            magnitudeSubtitleView.setText(this.getString(R.string.magnitude_5));
        } else if (earthquake.magnitude > 4) {
            magnitudeSubtitleView.setText(this.getString(R.string.magnitude_4));
        } else if (earthquake.magnitude > 3) {
            magnitudeSubtitleView.setText(this.getString(R.string.magnitude_3));
        } else if (earthquake.magnitude > 2) {
            magnitudeSubtitleView.setText(this.getString(R.string.magnitude_2));
        } else {
            magnitudeSubtitleView.setText(this.getString(R.string.magnitude_1));
        }
        // Defaulted to an empty string so the equals calls below cannot throw; matching is
        // case-sensitive, so only the listed lower-case codes get a specific title and any other
        // value, including empty, gets richter_scale.
        if (earthquake.magnitudeType == null) {earthquake.magnitudeType = "";}
        if (earthquake.magnitudeType.equals("mw") || earthquake.magnitudeType.equals("mi")) {
            magnitudeTitleView.setText(R.string.moment_magnitude);
        } else if (earthquake.magnitudeType.equals("mb")) {
            magnitudeTitleView.setText(R.string.body_wave_magnitude);
        } else if (earthquake.magnitudeType.equals("ms") || earthquake.magnitudeType.equals("mlg")) {
            magnitudeTitleView.setText(R.string.surface_wave_magnitude);
        } else if (earthquake.magnitudeType.equals("md")) {
            magnitudeTitleView.setText(R.string.duration_magnitude);
        } else {
            magnitudeTitleView.setText(R.string.richter_scale);
        }

        //Show the location in the action bar
        if (locationInActionBar) {
            // The header is hidden because its place names are shown in the action bar instead.
            headerView.setVisibility(View.GONE);
            // These untrimmed names are set first; the action bar block after the mile conversion
            // replaces them with the trimmed and converted view texts.
            final String actionBarTitle = earthquake.regionName;
            final String actionBarSubtitle = earthquake.localName;

            //Set actionbar elements
            try {
                // getSupportActionBar can be null, in which case the exception is logged and the
                // names stay only in the views.
                this.getSupportActionBar().setTitle(actionBarTitle);
                this.getSupportActionBar().setSubtitle(actionBarSubtitle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        //Set time and coordinates
        if (isSmallLayout) {
            // time_type true shows UTC with a " UTC" suffix; false uses the device default zone
            // without a suffix; show_twelve_hours picks the h:mm:ssa pattern over HH:mm:ss.
            final boolean utc = this.getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE).getBoolean("time_type", false);
            if (utc) {
                //Use UTC
                DateFormat date;
                // The preferences are reopened for each read, so each format decision reads the
                // stored values at this moment.
                if (this.getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE).getBoolean("show_twelve_hours", false)) {
                    date = new SimpleDateFormat("MMM d yy, h:mm:ssa");
                } else {
                    date = new SimpleDateFormat("MMM d yy, HH:mm:ss");
                }
                // SimpleDateFormat formats in the default zone unless told otherwise, so UTC must
                // be set before format is called.
                date.setTimeZone(TimeZone.getTimeZone("UTC"));
                // earthquake.time is passed straight to DateFormat.format, which accepts a Date or
                // a Number of epoch milliseconds.
                timeView.setText(date.format(earthquake.time) + " UTC");
            } else {
                //Use local time
                DateFormat date;
                if (this.getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE).getBoolean("show_twelve_hours", false)) {
                    date = new SimpleDateFormat("MMM d yy, h:mm:ssa");
                } else {
                    date = new SimpleDateFormat("MMM d yy, HH:mm:ss");
                }
                date.setTimeZone(TimeZone.getDefault());
                // Both branches format the same way; the text differs only through the pattern
                // chosen above.
                if (this.getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE).getBoolean("show_twelve_hours", false)) {
                    timeView.setText(date.format(earthquake.time));
                } else {
                    timeView.setText(date.format(earthquake.time));
                }
            }
            // Plain signed decimals with up to five places and trailing zeros dropped, e.g.
            // 12.3456789 becomes 12.34568 and 12.5 stays 12.5.
            coordinatesView.setText(new DecimalFormat("0.#####").format(earthquake.latitude) + ", " + new DecimalFormat("0.#####").format(earthquake.longitude));
        } else {
            // Larger layouts use the same UTC patterns as small ones; only their local-time
            // patterns differ.
            final boolean utc = this.getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE).getBoolean("time_type", false);
            if (utc) {
                //Use UTC
                DateFormat date;
                if (this.getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE).getBoolean("show_twelve_hours", false)) {
                    date = new SimpleDateFormat("MMM d yy, h:mm:ssa");
                } else {
                    date = new SimpleDateFormat("MMM d yy, HH:mm:ss");
                }
                date.setTimeZone(TimeZone.getTimeZone("UTC"));
                timeView.setText(date.format(earthquake.time) + " UTC");
            } else {
                //Use local time
                DateFormat date;
                if (this.getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE).getBoolean("show_twelve_hours", false)) {
                    // This is the only pattern with a four-digit year; the small-layout and UTC
                    // patterns use two digits.
                    date = new SimpleDateFormat("MMM d yyyy, h:mm:ssa");
                } else {
                    date = new SimpleDateFormat("MMM d yyyy, HH:mm:ss");
                }
                date.setTimeZone(TimeZone.getDefault());
                if (this.getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE).getBoolean("show_twelve_hours", false)) {
                    timeView.setText(date.format(earthquake.time));
                } else {
                    timeView.setText(date.format(earthquake.time));
                }
            }
            // formatCoordinate picks hemisphere letters or signed values from the
            // notification_language resource.
            coordinatesView.setText(formatCoordinate(earthquake.latitude, true) + ", " + formatCoordinate(earthquake.longitude, false));
        }

        //Set distance
        String actionBarTitle = earthquake.regionName;
        // These start as the raw names and become the map marker title and snippet; they change
        // only if the mile conversion below rewrites a view.
        String actionBarSubtitle = earthquake.localName;

        // With a custom location no location permission is needed, since the reference point is
        // fixed; otherwise coarse or fine access must be granted for a distance to be shown.
        boolean permission = true;
        try {
            //Without a custom location, a location permission is needed
            if (LocationCache.loadCustomLocation(this) == null
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permission = false;
            }
        } catch (final SecurityException ex) {
            ex.printStackTrace();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        // A distance of zero or less, or a missing permission, shows a dash instead of a number.
        if (earthquake.distance > 0 && permission) {
            final CountryPrefs.DistanceUnit distanceUnit = CountryPrefs.getDistanceUnit(this);
            // Kilometre mode shows metres under 1000, e.g. 850 m gives 850m.
            if (distanceUnit == CountryPrefs.DistanceUnit.DISTANCE_KM) {
                final double meters = earthquake.distance;
                final NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits(0);
                // meters is a double, so nf.format can group thousands in the default locale,
                // though values here stay under 1000.
                if (meters < 1000) {
                    distanceView.setText(nf.format(meters) + "m");
                } else {
                    // The cast truncates before formatting, e.g. 12345 m gives 12 followed by the
                    // km string, not 12.3 or 13.
                    distanceView.setText(nf.format((int)(meters / 1000.0d)) + this.getString(R.string.km));
                }
            } else {
                // Miles come from metres times 0.000621371: 12345 m gives about 7.67, shown as 8
                // miles because NumberFormat rounds to zero decimals.
                final double miles = earthquake.distance * 0.000621371;
                final NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits(0);
                final String dist = nf.format(miles) + " miles";
                distanceView.setText(dist);
            }
        } else {
            // A dash keeps the row visible while saying no distance is known.
            distanceView.setText("-");
        }

        // Place names can begin with a distance token such as 10km; in miles mode that leading
        // token is rewritten in both the title and subtitle views.
        if (CountryPrefs.getDistanceUnit(this) == CountryPrefs.DistanceUnit.DISTANCE_MILES) {
            //Convert any leading km distances to miles
            //1mi = 1.60934km
            final TextView[] textViews = new TextView[]{titleView, subtitleView};
            // Works on the text already in each view, so it sees the trimmed names set above.
            for (final TextView textView : textViews) {
                final String address = textView.getText().toString();
                // Splitting on single spaces gives at least one part even for an empty text, so
                // parts[0] is always present.
                final String[] parts = address.split(" ");
                //Check whether the first part is a km distance
                if (parts.length > 0) {
                    String distancePart = parts[0];
                    // Any first token containing km is a candidate; only one whose remainder
                    // parses as a number is converted.
                    if (distancePart.contains("km")) {
                        // Every km in the token is removed, so a token of only km leaves an empty
                        // string that fails to parse.
                        String requestedMilesString = distancePart.replace("km", "");
                        long requestedMiles;
                        try {
                            // 10km gives 10 * 0.621371 = 6.21 miles.
                            final double distance = Double.parseDouble(requestedMilesString) * 0.621371;
                            // The cast truncates toward zero, so 6.21 becomes 6 and 1km becomes 0.
                            requestedMiles = (long)(distance);
                        } catch (final Exception ex) {
                            //Not a requested distance so continue
                            continue;
                        }

                        try {
                            //Update the distance part
                            if (requestedMiles == 1) {
                                // Singular is used only for exactly 1, e.g. 2km gives 1 mile; 0
                                // takes the plural.
                                distancePart = String.format("%d mile", requestedMiles);
                            } else {
                                distancePart = String.format("%d miles", requestedMiles);
                            }
                            // Only the first token changes; the rest of the place text is kept as
                            // it was.
                            parts[0] = distancePart;

                            //Reconstruct original string
                            String newAddress = "";
                            // Rejoined with the same single-space separator used to split.
                            for (int i = 0; i < parts.length; ++i) {
                                if (i > 0) {
                                    newAddress += " ";
                                }
                                newAddress += parts[i];
                            }

                            //Set the textview
                            textView.setText(newAddress);

                            //Update for the map marker
                            if (textView == titleView) {
                                // The marker then shows the converted, trimmed view text instead
                                // of the full region name.
                                actionBarTitle = newAddress;
                            } else if (textView == subtitleView) {
                                actionBarSubtitle = newAddress;
                            }
                        } catch (final Exception ignored) {}
                    }
                }
            }
        }

        //Set actionbar elements
        try {
            // Runs after the conversion, so the action bar shows the trimmed, unit-adjusted texts
            // and overrides the untrimmed names set earlier.
            if (locationInActionBar) {
                final String title = titleView.getText().toString();
                final String subtitle = subtitleView.getText().toString();
                try {
                    this.getSupportActionBar().setTitle(title);
                    this.getSupportActionBar().setSubtitle(subtitle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Set depth
        if (CountryPrefs.getDistanceUnit(this) == CountryPrefs.DistanceUnit.DISTANCE_KM) {
            // Depth is treated as kilometres: 10 shows 10.0 followed by the km string.
            depthView.setText(new DecimalFormat("0.0").format(earthquake.depth) + this.getString(R.string.km));
        } else {
            // In miles mode 10 km becomes 10 * 0.621371 = 6.2 miles, with one decimal.
            double miles = earthquake.depth * 0.621371;
            depthView.setText(new DecimalFormat("0.0").format(miles) + " miles");
        }

        //Load the map view
        if (mapView != null) {
            // The context is captured for preference reads inside the map callback.
            final Context context = this;
            // Copied to finals because actionBarTitle and actionBarSubtitle are reassigned above
            // and an anonymous class can only capture effectively final locals.
            final String markerTitle = actionBarTitle;
            final String markerSnippet = actionBarSubtitle;
            // The callback runs later, once the map is ready, and reads the preferences at that
            // time.
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    try {
                        // show_fault_lines adds the overlay when it is on and none exists yet, and
                        // removes an existing one when it is off.
                        if (PreferencesHelper.getPreferences(context).getBoolean("show_fault_lines", false)) {
                            // The null check keeps a second ready callback from stacking a
                            // duplicate overlay.
                            if (faultLineOverlay == null) {
                                try {
                                    TileOverlayOptions tileOverlayOptions;
                                    tileOverlayOptions = new TileOverlayOptions();
                                    tileOverlayOptions.tileProvider(faultTileProvider);
                                    // The returned overlay is kept so it can be removed later.
                                    faultLineOverlay = googleMap.addTileOverlay(tileOverlayOptions);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                if (faultLineOverlay != null) {
                                    // Cleared after removal so a later ready callback with the
                                    // preference on can add it again.
                                    faultLineOverlay.remove();
                                    faultLineOverlay = null;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    //Set the style of the map
                    try {
                        // Any theme value other than automatic, dark or light leaves the map's
                        // colour scheme unchanged.
                        String theme = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE).getString("theme", "automatic");
                        if (theme.equals("automatic")) {
                            //Follow the system
                            googleMap.setMapColorScheme(MapColorScheme.FOLLOW_SYSTEM);
                        } else if (theme.equals("dark")) {
                            //Dark
                            googleMap.setMapColorScheme(MapColorScheme.DARK);
                        } else if (theme.equals("light")) {
                            //Light
                            googleMap.setMapColorScheme(MapColorScheme.LIGHT);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    //Set map type
                    switch (CountryPrefs.getMapType(context).ordinal())
                    {
                        // Cases follow the ordinal of the map type enum, so they depend on its
                        // declaration order; ordinal 0 and any unlisted value get the normal map.
                        case 1:
                            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            break;
                        case 2:
                            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            break;
                        case 3:
                            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            break;
                        default:
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            break;
                    }

                    //Set a marker on the map
                    final LatLng position = new LatLng(earthquake.latitude, earthquake.longitude);
                    // Quakes of magnitude 5 or more get a magenta marker, smaller ones red.
                    if (earthquake.magnitude >= 5) {
                        googleMap.addMarker(new MarkerOptions().title(markerTitle).snippet(markerSnippet).position(position).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA)));
                    } else {
                        googleMap.addMarker(new MarkerOptions().title(markerTitle).snippet(markerSnippet).position(position).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                    }

                    //Center the map on the marker and zoom appropriately
                    try {
                        // The camera jumps without animation to zoom 10 centred on the quake.
                        if (!isTabletLandscape) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 10));
                        } else {
                            // In tablet landscape the centre moves 0.1 degrees south, so the
                            // marker sits above the middle of the visible map.
                            final LatLng focus = new LatLng(earthquake.latitude - 0.1, earthquake.longitude);
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(focus, 10));
                        }
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        // The share prompt runs after the map request is queued, so the dialog can appear before
        // the map has loaded.
        try {
            //Potentially request share
            if (earthquake.distance > 0) {
                // A prompt needs a known distance inside a magnitude-dependent radius in metres:
                // under 600 km for 7+, 200 km for 6+, 100 km for 5+, 35 km for 4+. A 6.2 at 150 km
                // passes the second test; a 5.5 at 150 km passes none.
                if ((earthquake.distance < 600000 && earthquake.magnitude >= 7) || (earthquake.distance < 200000 && earthquake.magnitude >= 6) || (earthquake.distance < 100000 && earthquake.magnitude >= 5) || (earthquake.distance < 35000 && earthquake.magnitude >= 4)) {
                    final String id = earthquake.id;
                    // asked_to_share holds ids each preceded by a comma, e.g. ",a,b"; it starts
                    // empty, so the first check looks for ",a," in ",".
                    final String askedList = this.getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE).getString("asked_to_share", "");
                    // Adding a trailing comma makes the test match whole ids only: ",a," is found
                    // in ",a,b," but not in ",ab,".
                    if (!(askedList + ",").contains("," + id + ",")) {
                        //Update the preference to prevent this asking again
                        final String newAskedList = askedList + "," + id;
                        final SharedPreferences.Editor sp = getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE).edit();
                        sp.putString("asked_to_share", newAskedList);
                        // apply writes asynchronously; the in-memory preferences already hold the
                        // new list for the next check.
                        sp.apply();

                        // The positive button builds a text-only share; the negative button only
                        // closes the dialog.
                        AlertDialog.Builder ad = new AlertDialog.Builder(this)
                            .setTitle(this.getString(R.string.share_safety));
                            final String highAlertPopup = this.getString(R.string.share_safety_subtitle);
                            ad.setMessage(highAlertPopup);
                            // The listener runs when the button is tapped, so it reads earthquake
                            // as it is at that time.
                            ad = ad.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    //Share the earthquake as text
                                    final Intent intent = new Intent(Intent.ACTION_SEND);

                                    // Plain text only; this path never attaches a map image,
                                    // unlike onSnapshotReady.
                                    intent.setType("text/plain");

                                    //Generate formatted share text
                                    String shareText;
                                    // The shared time is hour and minute in the device zone, with
                                    // no date.
                                    DateFormat date = new SimpleDateFormat("HH:mm");
                                    date.setTimeZone(TimeZone.getDefault());
                                    // Template order: region name first, then local name, then raw
                                    // coordinates; the names were defaulted to empty strings
                                    // above, so these length checks cannot meet null.
                                    if (earthquake.regionName.length() > 0) {
                                        shareText = EarthquakeActivity.this.getString(R.string.share_location);
                                        shareText = String.format(shareText, new DecimalFormat("0.00").format(earthquake.magnitude), earthquake.regionName, date.format(earthquake.time), earthquake.id);
                                    } else if (earthquake.localName.length() > 0) {
                                        //Check if the location starts with a number
                                        if (Character.isDigit(earthquake.localName.charAt(0))) {
                                            // A local name starting with a digit, such as a
                                            // distance, gets its own template; charAt(0) is
                                            // reached only when the name is non-empty.
                                            shareText = EarthquakeActivity.this.getString(R.string.share_exact_number);
                                            shareText = String.format(shareText, new DecimalFormat("0.00").format(earthquake.magnitude), earthquake.localName, date.format(earthquake.time), earthquake.id);
                                        } else {
                                            shareText = EarthquakeActivity.this.getString(R.string.share_exact);
                                            shareText = String.format(shareText, new DecimalFormat("0.00").format(earthquake.magnitude), earthquake.localName, date.format(earthquake.time), earthquake.id);
                                        }
                                    } else {
                                        // Coordinates are given to two decimals here.
                                        shareText = EarthquakeActivity.this.getString(R.string.share_other);
                                        // This template takes five arguments, latitude and
                                        // longitude in place of one name, so it must have one more
                                        // placeholder than the other templates.
                                        shareText = String.format(shareText, new DecimalFormat("0.00").format(earthquake.magnitude), new DecimalFormat("0.00").format(earthquake.latitude), new DecimalFormat("0.00").format(earthquake.longitude), date.format(earthquake.time), earthquake.id);
                                    }

                                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                                    // Wrapping in a chooser lets the user pick the target app each
                                    // time.
                                    startActivity(Intent.createChooser(intent, EarthquakeActivity.this.getString(R.string.share_earthquake)));

                                    //Remember that the user has shared
                                    SharedPreferences.Editor editor = PreferencesHelper.getPreferences(getApplicationContext()).edit();
                                    // Set as soon as the chooser opens, whether or not the user
                                    // completes a share.
                                    editor.putBoolean("has_shared", true);
                                    editor.apply();
                                }
                            });
                            // No work on decline; the id is already recorded, so the prompt does
                            // not return for this quake.
                            ad = ad.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    //Do nothing
                                }
                            });
                            ad.setIcon(android.R.drawable.ic_dialog_alert);
                            // Shown directly from onCreate, over the activity that is still
                            // starting.
                            ad.create().show();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Registered last, so an activity finished early above is never registered; onDestroy
        // unregisters it.
        AppEventBus.register(this);
    }

    /**
     * Builds the detail menu; the map item is forced visible and the shake map item shows only
     * when the quake has a non-empty shakeMapUrl.
     */
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.menu_detail, menu);

        //Always show the map item
        try {
            // A missing menu item makes findItem return null; the exception is caught so the rest
            // of the menu still builds.
            final MenuItem viewExact = menu.findItem(R.id.menu_item_map);
            viewExact.setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Hide shakemap item if there is no shakemap url
        try {
            // Hidden for a null earthquake, a null URL and an empty URL; visible only in the
            // remaining case.
            final MenuItem shakeMap = menu.findItem(R.id.menu_item_shakemap);
            // earthquake can be null here when onCreate finished the activity early.
            if (earthquake == null) {
                shakeMap.setVisible(false);
            } else {
                if (earthquake.shakeMapUrl == null) {
                    shakeMap.setVisible(false);
                } else {
                    if (earthquake.shakeMapUrl.length() == 0) {
                        shakeMap.setVisible(false);
                    } else {
                        shakeMap.setVisible(true);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Return result
        return true;
    }

    /**
     * Unregisters from the event bus and destroys the MapView; each step has its own try so one
     * failing does not skip the other.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        //Notify the bus that this object is no longer listening.
        try {
            // Matches the registration at the end of onCreate, which an early finish skips.
            AppEventBus.unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Handle mapView
        try {
            if (mapView != null) {
                // mapView is null only when the layout has no map view.
                mapView.onDestroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Forwards low-memory notices to the MapView, which relies on its host for them.
     */
    @Override
    public final void onLowMemory() {
        super.onLowMemory();

        //Tell map low memory
        try {
            if (mapView != null) {
                mapView.onLowMemory();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Home closes the screen; the map and shake map items open their screens either at once or
     * after an interstitial; share starts the snapshot path. Every branch except share also
     * reaches the superclass call at the end.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        //Close activity if home was pressed
        final int itemID = item.getItemId();
        // android.R.id.home is the action bar's up button, enabled by setHomeButtonEnabled in
        // onCreate.
        if (itemID == android.R.id.home) {
            this.finish();
        } else if (itemID == R.id.menu_item_map) {
            // Cleared first so a pending state left by an earlier tap cannot block this launch.
            loadingPending = false;
            try {
                // Reference point: the in-memory fix, otherwise a stored one, with a custom
                // location overriding both.
                Location lastLocation = null;
                if (LocationCache.getInstance().lastLocation != null) {
                    lastLocation = LocationCache.getInstance().lastLocation;
                } else {
                    // loadLocation is called a second time when the first call returns non-null.
                    if (LocationCache.getInstance().loadLocation(this) != null) {
                        lastLocation = LocationCache.getInstance().loadLocation(this);
                    }
                }
                final CustomLocation customLocation = LocationCache.loadCustomLocation(this);
                // The custom location replaces any fix found above.
                if (customLocation != null) {
                    //Set custom location to earthquake
                    lastLocation = new Location("");
                    lastLocation.setLatitude(customLocation.latitude);
                    lastLocation.setLongitude(customLocation.longitude);
                }
                // distance stays 0 with no reference point, which rules out the interstitial
                // below.
                double distance = 0.0d;
                if (lastLocation != null) {
                    final Location location = new Location("");
                    location.setLatitude(earthquake.latitude);
                    location.setLongitude(earthquake.longitude);
                    // Distance in metres; only whether it is above zero matters here.
                    distance = location.distanceTo(lastLocation);
                }
                // An interstitial is tried only with a known distance, a last EarthquakeService
                // update more than 10800000 ms (three hours) ago, and the ad manager's approval;
                // this branch compares with the system clock while the shake map branch uses
                // TimeDrift.now().
                if (distance > 0 && EarthquakeService.lastUpdate < System.currentTimeMillis() - 10800000 && AdManager.getInstance(this).canShowInterstitial(this, true)) {
                    progressBar.setVisibility(View.VISIBLE);
                    loadingPending = true;
                    showShakeMap = false;
                    // The spinner shows at once and the ad is requested one second later on the
                    // main thread; the map screen is then opened by onInterstitialDismissed, not
                    // here.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // The runnable holds the activity and still runs if the activity closes within
                    // that second.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AdManager.getInstance(EarthquakeActivity.this).showInterstitial(EarthquakeActivity.this);
                            } catch (final Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            } catch (final Exception ex) {
                // Any failure cancels the deferral, so the screen below opens directly.
                loadingPending = false;
                ex.printStackTrace();
            }
            // Skipped when an interstitial is pending, since onInterstitialDismissed will open the
            // screen.
            if (!loadingPending) {
                final Intent subActivity = new Intent(this, ViewMapActivity.class);
                subActivity.putExtra("com.example.myearthquakealerts.controllers.earthquake", earthquake);

                startActivity(subActivity);
            }
        } else if (itemID == R.id.menu_item_shakemap) {
            // Same flow as the map item, but the target is the image viewer.
            loadingPending = false;
            //Handle stuff between loading interstitial based on next screen
            try {
                Location lastLocation = null;
                if (LocationCache.getInstance().lastLocation != null) {
                    lastLocation = LocationCache.getInstance().lastLocation;
                } else {
                    if (LocationCache.getInstance().loadLocation(this) != null) {
                        lastLocation = LocationCache.getInstance().loadLocation(this);
                    }
                }
                final CustomLocation customLocation = LocationCache.loadCustomLocation(this);
                if (customLocation != null) {
                    //Set custom location to earthquake
                    lastLocation = new Location("");
                    lastLocation.setLatitude(customLocation.latitude);
                    lastLocation.setLongitude(customLocation.longitude);
                }
                double distance = 0.0d;
                if (lastLocation != null) {
                    final Location location = new Location("");
                    location.setLatitude(earthquake.latitude);
                    location.setLongitude(earthquake.longitude);
                    distance = location.distanceTo(lastLocation);
                }
                // Same three conditions as the map item, with the update age measured against
                // TimeDrift.now().
                if (distance > 0 && EarthquakeService.lastUpdate < TimeDrift.now() - 10800000 && AdManager.getInstance(this).canShowInterstitial(this, true)) {
                    progressBar.setVisibility(View.VISIBLE);
                    loadingPending = true;
                    // Tells onInterstitialDismissed to open the image viewer rather than the map
                    // screen.
                    showShakeMap = true;
                    final Handler handler = new Handler(Looper.getMainLooper());

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AdManager.getInstance(EarthquakeActivity.this).showInterstitial(EarthquakeActivity.this);
                            } catch (final Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            } catch (final Exception ex) {
                loadingPending = false;
                ex.printStackTrace();
            }
            // Opens the shake map viewer straight away when no ad is pending.
            if (!loadingPending) {
                final Intent subActivity = new Intent(this, ImageViewerActivity.class);
                subActivity.putExtra("com.example.myearthquakealerts.controllers.earthquake", earthquake);

                startActivity(subActivity);
            }
        } else if (itemID == R.id.menu_item_share) {
            // Sharing waits until the map is ready and has finished loading, so the snapshot shows
            // the rendered map; the bitmap arrives in onSnapshotReady, with this activity as the
            // callback.
            try {
                //Share a snapshot of the map once it has loaded
                final EarthquakeActivity self = this;
                // self is captured because inside the nested anonymous classes this refers to the
                // callback, not the activity.
                mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(final GoogleMap googleMap) {
                        //Create map and set listeners
                        try {
                            // Each share tap sets a new loaded callback on the map.
                            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                @Override
                                public void onMapLoaded() {
                                    // The snapshot is taken only while the activity is at least
                                    // RESUMED, so a map that finishes loading after the user has
                                    // left does not open a share chooser.
                                    try {
                                        //Only take the snapshot while the activity is resumed
                                        if (EarthquakeActivity.this.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) >= 0) {
                                            //Take a screenshot of the map.
                                            googleMap.snapshot(self);
                                        }
                                    } catch (final Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // Returns true, marking the item as handled, before the snapshot has been taken.
                return true;
            } catch (final Exception ex) {
                ex.printStackTrace();
                // Also returns true on failure, so the tap is still treated as handled.
                return true;
            }
        }

        // Reached by every branch except share, including home and the map items after their work.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called through the event bus when an interstitial closes; it acts only for a launch deferred
     * by a menu tap in this activity.
     */
    @Override
    public final void onInterstitialDismissed() {
        try {
            // Without a pending launch the event belongs to another flow, so nothing happens.
            if (!loadingPending) {return;}
            // Cleared before posting, so repeated dismiss events cannot open the screen twice.
            loadingPending = false;
            final Handler handler = new Handler(Looper.getMainLooper());
            // After 500 ms the spinner hides and the screen chosen by showShakeMap opens with the
            // same earthquake extra.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        progressBar.setVisibility(View.GONE);
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // showShakeMap was set by whichever menu item started the wait.
                        if (!showShakeMap) {
                            final Intent subActivity = new Intent(EarthquakeActivity.this, ViewMapActivity.class);
                            subActivity.putExtra("com.example.myearthquakealerts.controllers.earthquake", earthquake);
                            EarthquakeActivity.this.startActivity(subActivity);
                        } else {
                            final Intent subActivity = new Intent(EarthquakeActivity.this, ImageViewerActivity.class);
                            subActivity.putExtra("com.example.myearthquakealerts.controllers.earthquake", earthquake);
                            EarthquakeActivity.this.startActivity(subActivity);
                        }
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 500);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No work is needed when the ad appears; the next screen waits for its dismissal.
     */
    @Override
    public final void onInterstitialShown() {
        //Do nothing
    }

    /**
     * Pauses the MapView together with the activity.
     */
    @Override
    public final void onPause() {
        super.onPause();

        try {
            if (mapView != null) {
                mapView.onPause();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Re-creates the banner on each resume and resumes the MapView.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void onResume() {
        super.onResume();

        //Set up the banner ad
        adContainer = this.findViewById(R.id.ads);
        // Banner setup is repeated here so the ad container is filled again when the user returns
        // to the screen.
        try {
            AdManager.getInstance(this).setupBanner(adContainer, this, R.id.adViewAppodealEarthquake);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        // The MapView is resumed after the superclass, matching the forwarding order of the other
        // lifecycle calls.
        try {
            if (mapView != null) {
                mapView.onResume();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the map's state in the bundle that onCreate later passes to mapView.onCreate.
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        try {
            // Runs before the superclass call so the map state goes into the same bundle; failures
            // are ignored.
            mapView.onSaveInstanceState(outState);
        } catch (final Exception ignored) {}


        // The superclass call comes last, after the map has written its state.
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the share intent from the snapshot: with a bitmap it tries to attach a PNG through a
     * FileProvider content URI, otherwise it shares text only; the text uses the share_normal
     * templates in the same order as the prompt dialog.
     */
    @Override
    public final void onSnapshotReady(final Bitmap bitmap) {
        try {
            String shareText;

            Intent intent = new Intent(Intent.ACTION_SEND);
            // A null bitmap means no snapshot, so only text is shared.
            if (bitmap == null) {
                intent.setType("text/plain");
            } else {
                boolean imageSaved = false;
                try {
                    //Cache the image as a png
                    File imageFolder = new File(this.getCacheDir(), "images");
                    // Creates the images subfolder if needed; the result is ignored, since it is
                    // also false when the folder already exists.
                    imageFolder.mkdirs();
                    // The file name is fixed, so each share overwrites the previous cached image.
                    String filePath = imageFolder + "/" + "image" + ".png";
                    FileOutputStream fos = new FileOutputStream(filePath);
                    // compress returns false when encoding fails, which keeps the share text-only
                    // below; the quality value has no effect on PNG, which is lossless.
                    imageSaved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                //Try to send image
                Context context = this;
                // The same path is rebuilt here to get a content URI for the file written above.
                File imageFolder = new File(context.getCacheDir(), "images");
                File newFile = new File(imageFolder, "image" + ".png");
                // The authority string must match a FileProvider declared for the app and one
                // whose paths include the cache images folder.
                Uri contentUri = FileProvider.getUriForFile(context, "com.example.myearthquakealerts.fileprovider", newFile);

                // The image is attached only when both the URI exists and the file was written;
                // otherwise the intent falls back to plain text.
                if (contentUri != null && imageSaved) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //Temp permission for receiving app
                    intent.setType("image/png");
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                } else {
                    intent.setType("text/plain");
                }
            }

            //Generate formatted share text
            DateFormat date = new SimpleDateFormat("HH:mm");
            // Hour and minute only, in the device zone.
            date.setTimeZone(TimeZone.getDefault());
            // Template order: region name, then local name, with a separate template when it
            // starts with a digit, then raw coordinates with five arguments.
            if (earthquake.regionName.length() > 0) {
                shareText = this.getString(R.string.share_normal_location);
                shareText = String.format(shareText, new DecimalFormat("0.00").format(earthquake.magnitude), earthquake.regionName, date.format(earthquake.time), earthquake.id);
            } else if (earthquake.localName.length() > 0) {
                //Check if the location starts with a number
                if (Character.isDigit(earthquake.localName.charAt(0))) {
                    shareText = this.getString(R.string.share_normal_exact_number);
                    shareText = String.format(shareText, new DecimalFormat("0.00").format(earthquake.magnitude), earthquake.localName, date.format(earthquake.time), earthquake.id);
                } else {
                    shareText = this.getString(R.string.share_normal_exact);
                    shareText = String.format(shareText, new DecimalFormat("0.00").format(earthquake.magnitude), earthquake.localName, date.format(earthquake.time), earthquake.id);
                }
            } else {
                shareText = this.getString(R.string.share_normal_other);
                shareText = String.format(shareText, new DecimalFormat("0.00").format(earthquake.magnitude), new DecimalFormat("0.00").format(earthquake.latitude), new DecimalFormat("0.00").format(earthquake.longitude), date.format(earthquake.time), earthquake.id);
            }

            //Send the text
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
            // The chooser title comes from share_earthquake, as in the prompt dialog.
            this.startActivity(Intent.createChooser(intent, this.getString(R.string.share_earthquake)));

            //Remember that the user has shared
            SharedPreferences.Editor editor = PreferencesHelper.getPreferences(this).edit();
            // Records that a share was offered; it is set even if the user cancels the chooser.
            editor.putBoolean("has_shared", true);
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Forwards start to the MapView; any exception, such as a null mapView, is ignored.
     */
    @Override
    public final void onStart() {
        super.onStart();
        try {
            mapView.onStart();
        } catch (final Exception ignored) {}
    }

    /**
     * Forwards stop to the MapView; any exception is ignored.
     */
    @Override
    public final void onStop() {
        super.onStop();
        try {
            mapView.onStop();
        } catch (final Exception ignored) {}
    }

    /**
     * Tells AdManager whether this activity is now the top resumed one, which matters in
     * multi-window mode where several activities can be resumed at once.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);

        //Set alerts listener
        try {
            // Called for both gaining and losing the top position, with the flag saying which.
            AdManager.getInstance(this).setOwner(this, isTopResumedActivity);
            // The banner is re-created only when the activity gains the top position.
            if (isTopResumedActivity) {
                //Set up the banner ad
                adContainer = this.findViewById(R.id.ads);
                AdManager.getInstance(this).setupBanner(adContainer, this, R.id.adViewAppodealEarthquake);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Formats a coordinate with three decimals; the layout choice between hemisphere letters and
     * signed values comes from the notification_language resource.
     */
    public final String formatCoordinate(final double value, final boolean isLatitude) {
        // Stays false when the resource read fails, which keeps the signed format.
        boolean isUK = false;
        try {
            final String language = this.getString(R.string.notification_language);
            // Only the exact value en turns on hemisphere letters.
            if (language.equals("en")) {
                isUK = true;
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        // String.format uses the default locale, so in some locales the decimal separator is a
        // comma.
        if (isUK) {
            if (isLatitude) {
                String direction = "N";
                if (value < 0) {direction = "S";}
                // The sign becomes a letter: -33.8688 as latitude gives 33.869°S, 151.2093 as
                // longitude gives 151.209°E, and 0 gives N or E.
                return String.format("%.3f°%s", Math.abs(value), direction);
            } else {
                String direction = "E";
                if (value < 0) {direction = "W";}
                return String.format("%.3f°%s", Math.abs(value), direction);
            }
        } else {
            // Both branches produce the signed value, e.g. -33.8688 gives -33.869°.
            if (isLatitude) {
                return String.format("%.3f°", value);
            } else {
                return String.format("%.3f°", value);
            }
        }
    }
}
