package com.evlalor.myearthquakealerts.controllers;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.evlalor.myearthquakealerts.R;
import com.seatgeek.placesautocomplete.PlacesAutocompleteTextView;
import com.seatgeek.placesautocomplete.model.AutocompleteResultType;

import unnamed.AdManager;
import unnamed.AppEventBus;
import unnamed.CustomLocation;
import unnamed.LocationCache;
import unnamed.CallbackHandler;
import unnamed.CallbackHub;
import unnamed.EdgeToEdge;
import unnamed.InsetPaddingListener;
import unnamed.PaddingInsetsListener;

/**
 * ChangeLocationActivity lets the user pick a custom location, either by searching for it
 * or by long pressing on the map, and saves it before closing.
 */
public class ChangeLocationActivity extends AppCompatActivity implements AppEventBus.AppEventListener {

    /*
    //////////////////// View references ////////////////////
     */

    public PlacesAutocompleteTextView locationSearch;

    /**
     * MapView is a view that filled with Google Map
     */
    public MapView mapView;

    // shown while waiting for the interstitial ad
    public ProgressBar progressBar;

    /**
     * Banner container, looked up again in onResume and onTopResumedActivityChanged before each
     * setupBanner call.
     */
    public RelativeLayout adsLayout;

    /**
     * finishWhenReady saves and closes only when both are true. flowComplete stays false while an
     * interstitial is pending and becomes true in onEventReady, or straight away when no ad is
     * shown.
     */
    public boolean resultReady,
            flowComplete;

    // marker for the selected location on Google Maps
    public Marker marker;

    /**
     * Null means nothing has been picked, and Done then closes without saving. Coordinates set
     * with a null name mean a long-press name lookup is still running.
     */
    public CustomLocation customLocation;

    // action bar menu
    public Menu menu;

    public static final int DEFAULT_RESULT_INDEX = 0;

    /**
     * Fired once the ad flow ends. After a 500 ms delay on the main thread it sets both flags, so
     * finishWhenReady saves the location and closes.
     */
    @Override
    public void onEventReady() {
        int duration = 500;

        Handler handler = new Handler(Looper.getMainLooper());
        // mark the flow is complete and the ads has finished
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    flowComplete = true;
                    resultReady = true;
                    finishWhenReady();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }, duration);
    }

    @Override
    public void onEventDismissed() {

    }

    /**
     * The portrait_only resource can differ per configuration, so the orientation request is
     * applied again here. The banner is then rebound to the current container.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // orientation changed so we need to fix up orientation again
        try {
            boolean portraitOnly = getResources().getBoolean(R.bool.portrait_only);
            if(portraitOnly) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        try {
            AdManager.getInstance(this).setupBanner(adsLayout, this, R.id.adViewAppodealChangeLocation);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Window and orientation setup run before setContentView. Every view lookup runs after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // configure the window
        try {
            EdgeToEdge.enable(getWindow());
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        try {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            WindowInsetsControllerCompat wic = new WindowInsetsControllerCompat(window, decorView);

            // status bar does not use the light appearance
            wic.setAppearanceLightStatusBars(false);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        try {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            WindowInsetsControllerCompat wic = new WindowInsetsControllerCompat(window, decorView);

            // navigation bar does not use the light appearance
            wic.setAppearanceLightNavigationBars(false);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        try {
            // check if need to set orientation
            boolean portraitOnly = getResources().getBoolean(R.bool.portrait_only);
            if(portraitOnly) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // Must come before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_changelocation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // apply window insets to the toolbar
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, new InsetPaddingListener(2));

        // Initialize map view
        mapView = findViewById(R.id.map);

        // get Google Places Autocomplete
        locationSearch = findViewById(R.id.places_autocomplete);

        // apply window insets to the search field, keeping its start and end padding
        int start = locationSearch.getPaddingLeft();
        // The field's padding is read before the listener is attached, so the listener is built
        // from the layout's own values.
        int end = locationSearch.getPaddingRight();
        ViewCompat.setOnApplyWindowInsetsListener(locationSearch, new PaddingInsetsListener(start, end));

        progressBar = findViewById(R.id.progressBar);

        // ad banner
        try {
            adsLayout = findViewById(R.id.ads);

            // set up the banner
            AdManager.getInstance(this).setupBanner(adsLayout, this, R.id.adViewAppodealChangeLocation);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        ViewCompat.setOnApplyWindowInsetsListener(mapView, new CallbackHub());

        // apply window insets to the ad container
        ViewCompat.setOnApplyWindowInsetsListener(adsLayout, new CallbackHandler(0));

        // A threshold of 1 starts suggestions after the first typed character.
        locationSearch.setLanguageCode(getString(R.string.notification_language));
        locationSearch.setThreshold(1);

        // The cached location is the starting value. Saved state below replaces it, even when the
        // saved value is null.
        customLocation = LocationCache.loadCustomLocation(this);

        // load up custom location from saved state if it exists
        if(savedInstanceState != null) {
            try {
                // get the custom location object back from bundle - it was stored with key 'customLocation' in onSaveInstanceState
                customLocation = (CustomLocation) savedInstanceState.getSerializable("customLocation");
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        // shows the location set if any
        if(customLocation != null) {
            // show the saved location name in the text field
            locationSearch.setText(customLocation.name, false);

            // clear focus will prevent keyboard from coming up initially
            locationSearch.clearFocus();
        }

        locationSearch.setHint(getString(R.string.search_for_location));
        locationSearch.setResultType(AutocompleteResultType.CITIES_ONLY);

        /*
        Gets called once the user has selected something from the list.
         */
        locationSearch.setOnPlaceSelectedListener(new PlaceSelectedListener(this, this));

        // Turn on the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // MapView needs onCreate before getMapAsync. Its state is a nested bundle that is absent
        // on first launch, so null is passed then.
        if (mapView != null) {
            Bundle mapViewSaveState = null;

            if(savedInstanceState != null) {
                mapViewSaveState = savedInstanceState.getBundle("mapViewSaveState");
            }

            mapView.onCreate(mapViewSaveState);
            mapView.getMapAsync(new MapSetupCallback(this, this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_changelocation, menu);

        // Kept so the place and address callbacks can hide and show the Done item. It stays null
        // until the menu is created, which is why those callers wrap it in try.
        this.menu = menu;

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            AppEventBus.unregister(this);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        try {
            // release resources used by the MapView
            if (mapView != null)
                mapView.onDestroy();
        }
        catch (Exception ex) {
            // ignored
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // pass low memory on to the MapView
            if (mapView != null)
                mapView.onLowMemory();
        }
        catch (Exception ex) {
            // ignored
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up leaves without saving anything.
        if(id == android.R.id.home) {
            AppEventBus.unregister(this);
            finish();
        }
        // selected done button so save the location and exit the form
        else if(id == R.id.action_done) {
            if(customLocation != null) {
                // the name of the location is still being looked up
                if(customLocation.latitude != 0 && customLocation.longitude != 0 && customLocation.name == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChangeLocationActivity.this);

                    builder.setTitle(getString(R.string.please_wait));
                    builder.setMessage(getString(R.string.attempting_to_locate_location));
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.ok, new DismissClickListener());
                    builder.create().show();

                    // The dialog only informs the user; nothing is saved and the activity stays
                    // open.
                    return super.onOptionsItemSelected(item);
                }
                else {
                    // check whether an interstitial ad should be shown first
                    boolean showAds = AdManager.getInstance(this).canShowInterstitial(this, false);
                    if(showAds) {
                        flowComplete = false;
                    }

                    // flow is not complete yet
                    resultReady = false;

                    // we have ads enabled
                    if(showAds) {
                        // display progress bar until the ad closes
                        try {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Registering lets onEventReady arrive when the ad finishes. The ad
                            // itself is shown 800 ms later on the main thread.
                            AppEventBus.register(this);

                            // show the ad after a short delay
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        AdManager.getInstance(ChangeLocationActivity.this).showInterstitial(ChangeLocationActivity.this);
                                    }
                                    catch(Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, 800);
                        }
                        catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // we don't have ads to wait for so just outputs the results
                    else {
                        // just flag that existing code flow is complete
                        flowComplete = true;
                    }

                    // finished with ads or we didn't use them so we can output results
                    if(flowComplete) {
                        // mark flow is complete and that the result is ready
                        resultReady = true;

                        finishWhenReady();
                    }
                }
            }
            else {
                // Done with no location chosen closes without saving.
                AppEventBus.unregister(this);
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            if (mapView != null)
                mapView.onPause();
        }
        catch (Exception ex) {
            // ignored
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onStart. The text is put back only when it was cleared in
        // onSaveInstanceState, that is, when the field had no focus.
        if (savedInstanceState != null) {
            try {
                // restore search text contents if modified
                String searchText = (String) savedInstanceState.getSerializable("searchText");
                boolean searchTextHasFocus = savedInstanceState.getBoolean("searchTextHasFocus");

                // look at the value of the text so user doesn't have the keyboard popup
                if(searchText != null && searchText.length() > 0 && !searchTextHasFocus) {
                    locationSearch.setText(searchText, false);
                    locationSearch.clearFocus();
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // reload the ad banner container
        try {
            adsLayout = findViewById(R.id.ads);

            try {
                // update the banner based on it's current owner and it's new parent container
                AdManager.getInstance(this).setupBanner(adsLayout, this, R.id.adViewAppodealChangeLocation);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            // onResume we check the MapView
            if (mapView != null)
                mapView.onResume();
        }
        catch (Exception ex) {
            // ignored
        }
    }

    /**
     * The map state goes into its own nested bundle. Focus and text are saved before the field is
     * cleared.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save the map view state
        Bundle mapViewSaveState = new Bundle(outState);

        mapView.onSaveInstanceState(mapViewSaveState);
        outState.putBundle("mapViewSaveState", mapViewSaveState);

        // save custom location
        try {
            outState.putSerializable("customLocation", customLocation);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        // save text contents
        try {
            String searchText = locationSearch.getEditableText().toString();

            // save where search text content to outState which is like a bundle and save the focus value
            outState.putString("searchText", searchText);

            // if the user is typing in the contents, the text has focus
            outState.putBoolean("searchTextHasFocus", locationSearch.hasFocus());

            // we now stored the textbox contents, clear it's contents to prevent keyboard popping up on main screen
            if(!locationSearch.hasFocus())
                locationSearch.setText("", false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        // super runs last, so the view hierarchy saves the cleared text. onRestoreInstanceState
        // then sets the real text after the views restore.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // register that we have started MapView
            if (mapView != null)
                mapView.onStart();
        }
        catch(Exception ex) {
            // ignored
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // register that we have stopped MapView
            if (mapView != null)
                mapView.onStop();
        }
        catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Called on Android 10 and later. Banner ownership follows the top resumed activity, and the
     * banner is rebound only when this activity gains that position.
     */
    @Override
    /**
     * When in multi-window, sometimes we need to get information from the system to know the activity state better
     */
    public void onTopResumedActivityChanged(boolean isTopResumedActivity)
    {
        super.onTopResumedActivityChanged(isTopResumedActivity);

        try {
            AdManager.getInstance(this).setOwner(this, isTopResumedActivity);
            if(isTopResumedActivity) {
                adsLayout = findViewById(R.id.ads);

                // set up the banner
                AdManager.getInstance(this).setupBanner(adsLayout, this, R.id.adViewAppodealChangeLocation);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes activity after flow terminated
     */
    public void finishWhenReady() {
        // A no-op until both flags are true. It is reached from the Done handler and from
        // onEventReady, and both paths have a non-null customLocation.
        if(resultReady && flowComplete) {
            // hide progress
            try {
                progressBar.setVisibility(View.GONE);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            // save the new location before finishing the activity
            LocationCache.saveCustomLocation(this, customLocation);

            // close the form
            AppEventBus.unregister(this);
            finish();
        }
    }
}
