/*
 * Shows recent earthquakes as a filtered, sorted list and a clustered map, and refreshes every 20
 * seconds while resumed. loadEarthquakes fetches on a background thread, then on the UI thread
 * filters by region, minimum magnitude and age, sorts, hands the result to the adapter and starts
 * a MapUpdateTask for the markers; onResume applies the same filter to the cached full list
 * without fetching. Map work waits for getMapAsync: onViewCreated builds the cluster manager and
 * renderer, and MapView receives each lifecycle call forwarded from the fragment. A row tap may
 * defer the detail screen behind an interstitial, and onAdDismissed finishes it through
 * launchPending and selectedEarthquake.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapColorScheme;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.evlalor.myearthquakealerts.R;
import com.evlalor.myearthquakealerts.controllers.ChangeLocationActivity;
import com.evlalor.myearthquakealerts.controllers.EarthquakeActivity;
import com.evlalor.myearthquakealerts.controllers.MainActivity;
import com.evlalor.myearthquakealerts.controllers.PermissionConsentActivity;
import com.evlalor.myearthquakealerts.controllers.PrivacyPolicyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RecentFragment extends Fragment implements AppEventBus.AppEventListener {

    /**
     * True while a row tap is waiting for an interstitial to close; onAdDismissed clears it and
     * opens selectedEarthquake, and a fresh tap or a failure in the tap handler resets it.
     */
    public boolean launchPending = false;
    /**
     * The quake to open once the ad closes; set only on the deferred-launch path and cleared at
     * the start of each row tap.
     */
    public Quake selectedEarthquake = null;

    public ProgressBar spinnerView;
    public View rootView;
    public RecyclerView recyclerView;
    public RecentQuakeAdapter adapter;

    /**
     * The filtered, sorted subset shown in the list. Rebuilt as a new list on each filter pass,
     * and used by zoomToNearby to pick the nearest quake.
     */
    public ArrayList<Quake> nearbyEarthquakes;
    /**
     * The last full fetch, unfiltered. onResume refilters it so preference changes show at once,
     * and it is kept when the view is recreated.
     */
    public ArrayList<Quake> earthquakes;
    public HashMap<String, CachedMarker> earthquakesById;

    public RelativeLayout topView, bottomView;
    public MapView mapView;
    /**
     * Set when the map is ready in onViewCreated and cleared in onDestroyView; null until then.
     */
    public GoogleMap googleMap;
    /**
     * Set only when the host is a MainActivity, cleared in onDetach; the map callbacks fall back
     * to getActivity() when it is null.
     */
    public MainActivity activity;
    /**
     * When non-null at view creation it marks the camera as zoomed and is applied to the map once
     * it is ready, so the auto-zoom does not replace it.
     */
    public CameraPosition savedCameraPosition;
    /** The busy flag of the map markers: MapUpdateTask sets it, the end of that update clears it. */
    public boolean updatingMarkers;
    /**
     * Created in onResume unless a detail screen is being opened, and cancelled and cleared in
     * onPause, onDetach and onDestroy, so refreshing stops whenever the page is not resumed.
     */
    public Timer refreshTimer;
    /**
     * Once true, zoomToNearby does nothing. Set by the first zoom that has both a location and
     * nearby quakes, or by a saved camera position.
     */
    public boolean cameraZoomed;
    /**
     * The recent-hours setting used by the last load; onResume refreshes at once when the current
     * setting differs.
     */
    public double lastSearchHours;
    /**
     * Wall-clock time of the last non-null fetch; stays 0 until then, which makes the first delay
     * in onResume zero.
     */
    public long lastRefreshTime;
    /**
     * Static, so the consent screen is launched at most once per process, even across new fragment
     * instances.
     */
    public static boolean consentShown = false;

    /**
     * The custom-location marker; onResume removes it and adds a new one so resumes do not stack
     * markers.
     */
    public Marker homeMarker;

    public FaultTileProvider faultTileProvider;
    /**
     * Exists only while show_fault_lines is on; onResume adds it once and removes it when the
     * preference is off.
     */
    public TileOverlay faultOverlay;
    /**
     * Null until the map is ready in onViewCreated; code that runs earlier reaches it inside a try
     * block.
     */
    public MapClusterManager<CachedMarker> clusterManager;
    public MapRenderer mapRenderer;
    public View noResultsView;

    public RecentFragment() {
    }

    /**
     * Both attach overloads keep the typed host; any host that is not a MainActivity leaves
     * activity null.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            this.activity = (MainActivity) activity;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            this.activity = (MainActivity) context;
        }
    }

    /**
     * Reapplies the theme's map colour scheme and resizes the clustering view area to the new
     * display, then reclusters. A theme value other than automatic, dark or light leaves the
     * scheme unchanged.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String theme = PreferencesHelper.getPreferences(activity).getString("theme", "automatic");
                                    if (theme.equals("automatic")) {
                                        googleMap.setMapColorScheme(MapColorScheme.FOLLOW_SYSTEM);
                                    } else if (theme.equals("dark")) {
                                        googleMap.setMapColorScheme(MapColorScheme.DARK);
                                    } else if (theme.equals("light")) {
                                        googleMap.setMapColorScheme(MapColorScheme.LIGHT);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                                    // Converts the display to dp and scales it by 1.5: 1080 px at
                                    // density 2.75 gives 392.7 dp, then 589; 2340 px gives 850.9
                                    // dp, then 1276. onViewCreated uses the same sizing.
                                    float widthPixels = metrics.widthPixels;
                                    float density = metrics.density;
                                    float widthDp = widthPixels / density;
                                    int widthInPixels = (int) (widthDp * 1.5);

                                    float heightDp = metrics.heightPixels / density;
                                    int heightInPixels = (int) (heightDp * 1.5);

                                    // Assumes onViewCreated already installed a ViewBasedAlgorithm.
                                    // Before the map is ready clusterManager is null, and the
                                    // exception is caught and printed.
                                    ViewBasedAlgorithm layer = (ViewBasedAlgorithm) clusterManager.algorithm;
                                    layer.mapWidth = widthInPixels;
                                    layer.mapHeight = heightInPixels;
                                    clusterManager.cluster();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout, sets up the grid list with its span count from resources, and keeps
     * view references that onDestroyView clears again.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recent, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(),getResources().getInteger(R.integer.earthquake_span_count)));
        recyclerView.addItemDecoration(new EarthquakeItemSpacing(inflater.getContext()));

        spinnerView = (ProgressBar) rootView.findViewById(R.id.spinner);
        topView = (RelativeLayout) rootView.findViewById(R.id.topView);
        bottomView = (RelativeLayout) rootView.findViewById(R.id.bottomView);
        noResultsView = rootView.findViewById(R.id.noResults);
        mapView = (MapView) rootView.findViewById(R.id.map);
        // MapView needs every lifecycle call forwarded. This one and the onStart, onResume,
        // onPause, onStop, onLowMemory and onDestroyView overrides below must stay paired.
        mapView.onCreate(savedInstanceState);

        // Window insets for the map go to CallbackHub; the list and the empty-results view each
        // get an InsetPaddingListener built with 6.
        ViewCompat.setOnApplyWindowInsetsListener(mapView, new CallbackHub());

        // Lets rows scroll under the inset padding instead of being clipped at its edge.
        recyclerView.setClipToPadding(false);
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new InsetPaddingListener(6));
        ViewCompat.setOnApplyWindowInsetsListener(noResultsView, new InsetPaddingListener(6));

        return rootView;
    }

    /**
     * Stops the refresh timer and unregisters from AppEventBus, undoing the registration done in
     * onViewCreated.
     */
    public void onDestroy() {
        super.onDestroy();

        if (mapView != null)
            mapView.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        try {
            AppEventBus.unregister(RecentFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys the map view, then drops view references so they do not outlive the view. Code that
     * runs later must check mapView and the other views for null.
     */
    public void onDestroyView() {
        if (mapView != null)
            mapView.onDestroy();
        this.rootView = null;
        this.spinnerView = null;
        this.topView = null;
        this.bottomView = null;
        this.recyclerView = null;
        this.noResultsView = null;
        this.mapView = null;
        this.googleMap = null;

        super.onDestroyView();
    }

    /**
     * Stops the timer so a later tick cannot reach a detached fragment, and clears activity so the
     * background fetch returns early instead of posting results.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        this.activity = null;
    }

    public void onLowMemory() {
        super.onLowMemory();

        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Refreshing stops while paused; onResume schedules a new timer with a delay based on
     * lastRefreshTime.
     */
    public void onPause() {
        super.onPause();

        if (mapView != null) {
            mapView.onPause();
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

    }

    public void onResume() {
        super.onResume();

        try {
            // Marks page 0 as MainActivity's current page.
            MainActivity.currentPage = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.getSupportActionBar().setTitle(getString(R.string.recent_earthquakes));
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mapView != null) {
            mapView.onResume();
        }

        try {
            // Auto-zooms once, unless zoom_in_recent is set to true.
            if (cameraZoomed == false) {
                if (PreferencesHelper.getPreferences(this.activity).getBoolean("zoom_in_recent", false) == false) {
                    zoomToNearby();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Quake earthquake = null;

        // adapter is null until onViewCreated has run; after that the cached full list is
        // refiltered here so changed preferences show without a fetch.
        if (adapter != null) {

            String magnitudePref = PreferencesHelper.getPreferences(this.activity).getString("minimum_magnitude", "0.0");
            // An unparseable preference leaves the minimum at 0.0.
            double smallestMag = 0.0;
            try {
                smallestMag = Double.parseDouble(magnitudePref);
            } catch (Exception e) {
                // do nothing
            }

            CountryPrefs.RegionMode countryMode = CountryPrefs.getRegionMode(this.activity);

            nearbyEarthquakes = new ArrayList<>();

            String tappedQuakeId = activity.tappedEarthquakeId;

            boolean isLocation = false;
            String locationCountry = "";
            String locationName = "";
            // In COUNTRY mode recent_region holds a country code, and a US- prefix selects a US
            // region: US-CA gives locationName CA, which is matched against regionCode of quakes
            // whose countryCode is US.
            if (countryMode == CountryPrefs.RegionMode.COUNTRY) {

                locationCountry = PreferencesHelper.getPreferences(this.activity).getString("recent_region", "");
                if (locationCountry.contains("US-")) {
                    locationName = locationCountry.replace("US-", "");
                    isLocation = true;
                }
            }

            // A null or empty tapped id becomes "-", so the loop's id check does not match quakes
            // on an empty id.
            if (tappedQuakeId == null || tappedQuakeId.equals("") == true) {
                tappedQuakeId = "-";
            }

            // The default 0.0 becomes -10.0 so quakes with negative magnitudes also pass.
            if (smallestMag == 0.0) {
                smallestMag = -10.0;
            }

            double recentHours = CountryPrefs.getRecentHours(this.activity);
            // A quake is kept if it passes the region test (its region equals the mode, the mode
            // is ALL_REGIONS, or in COUNTRY mode its country or US region matches), its magnitude
            // reaches the minimum, and it is no older than recentHours. The age limit is a double,
            // so with 24 hours it is 86,400,000 ms and a quake 25 hours old is dropped.
            for (Quake localQuake : earthquakes) {

                if ((localQuake.region == countryMode || countryMode == CountryPrefs.RegionMode.ALL_REGIONS || (countryMode == CountryPrefs.RegionMode.COUNTRY && locationCountry.equals(localQuake.countryCode))
                        || (countryMode == CountryPrefs.RegionMode.COUNTRY && isLocation == true && (localQuake.countryCode.equals("US") && locationName.equals(localQuake.regionCode)))) &&
                        localQuake.magnitude >= smallestMag && TimeDrift.now() - localQuake.date.getTime() <= 60 * 60 * 1000 * recentHours) {
                    nearbyEarthquakes.add(localQuake);
                }

                // The tapped quake is found even if the filter rejected it; the activity's id is
                // cleared so the detail screen opens only once.
                if (localQuake.id.equals(tappedQuakeId) && tappedQuakeId.equals("") == false) {
                    earthquake = localQuake;
                    activity.tappedEarthquakeId = "";
                }
            }

            // Any other sort order keeps the fetched order.
            if (CountryPrefs.getSortOrder(getActivity()) == CountryPrefs.SortOrder.TIME) {
                Collections.sort(nearbyEarthquakes, new TimeComparator());
            } else if (CountryPrefs.getSortOrder(getActivity()) == CountryPrefs.SortOrder.DISTANCE) {
                Collections.sort(nearbyEarthquakes, new DistanceComparator());
            } else if (CountryPrefs.getSortOrder(getActivity()) == CountryPrefs.SortOrder.MAGNITUDE) {
                Collections.sort(nearbyEarthquakes, new MagnitudeComparator());
            }

            adapter.setQuakes(nearbyEarthquakes);

            try {
                // The empty-results view shows only when data was fetched but all of it was
                // filtered out; an empty fetch leaves it hidden.
                if (earthquakes.size() > 0 && nearbyEarthquakes.size() == 0) {
                    noResultsView.setVisibility(View.VISIBLE);
                } else {
                    noResultsView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            updateMapMarkers();
        }

        // Opening a tapped quake skips scheduling the timer; the next onResume, after the detail
        // screen closes, schedules it.
        if (earthquake != null) {
            Intent intent = new Intent(getActivity(), EarthquakeActivity.class);
            intent.putExtra("com.example.myearthquakealerts.controllers.earthquake", earthquake);
            startActivity(intent);
        } else {

            // Waits out the rest of the 20-second period: a refresh 8 s ago gives a delay of
            // 12,000 ms, one 25 s ago gives 0. A changed recent-hours setting also forces 0, and a
            // negative value is clamped to 0.
            long difference = System.currentTimeMillis() - lastRefreshTime;
            long differenceSeconds = difference / 1000;

            int  refreshSeconds = 20;

            long delay = ((refreshSeconds * 1000) - (System.currentTimeMillis() - lastRefreshTime));

            if (differenceSeconds >= refreshSeconds || CountryPrefs.getRecentHours(this.activity) != lastSearchHours) {
                delay = 0;
            }

            if (delay < 0) {
                delay = 0;
            }

            System.err.println("Update in " + delay/1000 + " seconds");

            // Fixed-delay repeats every 20 s on the timer's thread, each posting loadEarthquakes
            // to the UI thread. Once getActivity() returns null the exception is caught and that
            // tick is skipped.
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadEarthquakes();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delay, refreshSeconds * 1000);
        }

        // Reapplies the map and list layout in case the view mode preference changed.
        updateMapVisibility();

        if (mapView != null) {

            // On each resume the map's location layer, home marker, fault overlay and map type are
            // re-read from preferences.
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    if (activity == null) {
                        activity = ((MainActivity) getActivity());
                    }

                    if (activity != null) {
                        try {
                            // The my-location layer is on only when no custom location is set and
                            // either location permission is granted; the map throws
                            // SecurityException if it is enabled without permission.
                            if (LocationCache.loadCustomLocation(activity) == null && (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                                googleMap.setMyLocationEnabled(true);
                            } else {
                                googleMap.setMyLocationEnabled(false);
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            CustomLocation customLocation = LocationCache.loadCustomLocation(activity);

                            if (homeMarker != null) {
                                homeMarker.remove();
                            }

                            if (customLocation != null) {

                                String title = "";

                                // A custom location without a name is titled with the custom
                                // string resource.
                                if (customLocation.name != null && customLocation.name.length() > 0) {
                                    title = customLocation.name;
                                } else {
                                    title = getString(R.string.custom);
                                }

                                LatLng position = new LatLng(customLocation.latitude, customLocation.longitude);
                                homeMarker = googleMap.addMarker(new MarkerOptions().title(title).position(position).icon(BitmapDescriptorFactory.fromResource(R.drawable.home)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The overlay is added once while the preference is on; a failure in
                            // the tile provider setup leaves faultTileProvider null here.
                            if (PreferencesHelper.getPreferences(RecentFragment.this.activity).getBoolean("show_fault_lines", false)) {
                                try {
                                    if (faultOverlay == null) {
                                        faultOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(faultTileProvider));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    if (faultOverlay != null) {
                                        faultOverlay.remove();
                                        faultOverlay = null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Depends on the declaration order of the map type enum: ordinals 1, 2 and
                        // 3 pick satellite, terrain and hybrid, and every other value gives the
                        // normal map.
                        int mapTypeIndex = CountryPrefs.getMapType(RecentFragment.this.activity).ordinal();
                        if (mapTypeIndex == 1) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        } else if (mapTypeIndex == 2) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        } else if (mapTypeIndex == 3) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        } else {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL); //default
                        }
                    }
                }
            });
        }
    }

    /**
     * mapView is null after onDestroyView; the exception is ignored so state is still saved.
     */
    public void onSaveInstanceState(Bundle outState) {
        try {
            mapView.onSaveInstanceState(outState);
        } catch (Exception e) {
            // Ignore
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Fetches on a new thread and applies the result on the UI thread. The filter pass repeats
     * onResume's but also sets CountryPrefs.hasResults and lastRefreshTime, hides the spinner and
     * may auto-zoom. A null fetch retries after 10 s.
     */
    public void loadEarthquakes() {

        try {
            // Recorded before fetching, so onResume sees the hours this load used.
            lastSearchHours = CountryPrefs.getRecentHours(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("Updating recent....");

        try {
            // The spinner shows only while a tapped quake is waiting to open; a null id throws and
            // is caught, so no spinner.
            if (activity.tappedEarthquakeId.equals("") == false) {
                spinnerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Thread(new Runnable() {
            public void run() {
                try {
                    final ArrayList<Quake> fetched = EarthquakeService.fetchRecentEarthquakes(RecentFragment.this.activity, false);

                    // Returns when the fragment was detached during the fetch, so nothing is
                    // posted to a missing activity.
                    if (activity == null) {
                        return;
                    }

                    activity.runOnUiThread(new Runnable() {
                        public void run() {

                            try {
                                if (fetched != null) {

                                    // Replaces the cached full list only on success; a failed
                                    // fetch keeps the previous data on screen.
                                    earthquakes = fetched;

                                    String magnitudePref = PreferencesHelper.getPreferences(RecentFragment.this.activity).getString("minimum_magnitude", "0.0");
                                    double smallestMag = 0.0;
                                    try {
                                        smallestMag = Double.parseDouble(magnitudePref);
                                    } catch (Exception e) {
                                        // do nothing
                                    }

                                    CountryPrefs.RegionMode countryMode = CountryPrefs.getRegionMode(RecentFragment.this.activity);

                                    nearbyEarthquakes = new ArrayList<>();

                                    boolean isLocation = false;
                                    String locationCountry = "";
                                    String locationName = "";
                                    if (countryMode == CountryPrefs.RegionMode.COUNTRY) {

                                        locationCountry = PreferencesHelper.getPreferences(RecentFragment.this.activity).getString("recent_region", "");
                                        if (locationCountry.contains("US-")) {
                                            locationName = locationCountry.replace("US-", "");
                                            isLocation = true;
                                        }
                                    }

                                    Quake earthquake = null;
                                    String tappedQuakeId = activity.tappedEarthquakeId;

                                    if (tappedQuakeId == null || tappedQuakeId.equals("") == true) {
                                        tappedQuakeId = "-";
                                    }

                                    if (smallestMag == 0.0) {
                                        smallestMag = -10.0;
                                    }

                                    double recentHours = CountryPrefs.getRecentHours(RecentFragment.this.activity);

                                    for (Quake localQuake : earthquakes) {

                                        if ((localQuake.region == countryMode || countryMode == CountryPrefs.RegionMode.ALL_REGIONS || (countryMode == CountryPrefs.RegionMode.COUNTRY && locationCountry.equals(localQuake.countryCode))
                                                || (countryMode == CountryPrefs.RegionMode.COUNTRY && isLocation == true && (localQuake.countryCode.equals("US") && locationName.equals(localQuake.regionCode)))) &&
                                                localQuake.magnitude >= smallestMag && TimeDrift.now() - localQuake.date.getTime() <= 60 * 60 * 1000 * recentHours) {
                                            nearbyEarthquakes.add(localQuake);
                                        }

                                        if (localQuake.id.equals(tappedQuakeId) && tappedQuakeId.equals("") == false) {
                                            earthquake = localQuake;
                                            activity.tappedEarthquakeId = "";
                                        }
                                    }

                                    if (CountryPrefs.getSortOrder(getActivity()) == CountryPrefs.SortOrder.TIME) {
                                        Collections.sort(nearbyEarthquakes, new TimeComparator());
                                    } else if (CountryPrefs.getSortOrder(getActivity()) == CountryPrefs.SortOrder.DISTANCE) {
                                        Collections.sort(nearbyEarthquakes, new DistanceComparator());
                                    } else if (CountryPrefs.getSortOrder(getActivity()) == CountryPrefs.SortOrder.MAGNITUDE) {
                                        Collections.sort(nearbyEarthquakes, new MagnitudeComparator());
                                    }

                                    // Static flag shared with other code through CountryPrefs, set
                                    // from the filtered list rather than the full fetch.
                                    if (nearbyEarthquakes.size() > 0) {
                                        CountryPrefs.hasResults = true;
                                    } else {
                                        CountryPrefs.hasResults = false;
                                    }

                                    // Marker updates start on their own thread before the list is
                                    // refreshed; the two do not wait for each other.
                                    updateMapMarkers();

                                    spinnerView.setVisibility(View.GONE);
                                    adapter.setQuakes(nearbyEarthquakes);

                                    try {
                                        if (earthquakes.size() > 0 && nearbyEarthquakes.size() == 0) {
                                            noResultsView.setVisibility(View.VISIBLE);
                                        } else {
                                            noResultsView.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Updated only on a non-null fetch, so after failures the next
                                    // onResume refreshes at once.
                                    lastRefreshTime = System.currentTimeMillis();

                                    System.out.println("Update table with " + nearbyEarthquakes.size() + " earthquakes");

                                    if (earthquake != null) {
                                        Intent intent = new Intent(getActivity(), EarthquakeActivity.class);
                                        intent.putExtra("com.example.myearthquakealerts.controllers.earthquake", earthquake);
                                        startActivity(intent);
                                    }

                                    // The first successful load with a known location performs the
                                    // one-time auto-zoom.
                                    if (cameraZoomed == false) {

                                        if (PreferencesHelper.getPreferences(RecentFragment.this.activity).getBoolean("zoom_in_recent", false) == false) {
                                            zoomToNearby();
                                        }
                                    }
                                } else {

                                    // retry in 10 seconds
                                    new android.os.Handler().postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    try {
                                                        activity.runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                loadEarthquakes();
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            },
                                            10000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Registers for AppEventBus (undone in onDestroy), loads the fault-line tiles, sets up the map
     * once ready, builds the adapter and its row-tap handling, shows the consent screen once and
     * adds the page menu.
     */
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Asks for insets again so the insets listeners set in onCreateView run for this view.
        v.requestApplyInsets();

        AppEventBus.register(this);

        try {
            faultTileProvider = new FaultTileProvider(FaultLineSource.load(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A saved camera position counts as already zoomed, so the auto-zoom does not move the
        // camera away from it.
        if (savedCameraPosition != null) {
            cameraZoomed = true;
        }

        if (mapView != null) {
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap readyMap) {

                    // The callback can run after onDetach cleared activity; without a host it
                    // returns before storing the map.
                    if (activity == null) {
                        activity = ((MainActivity) getActivity());
                    }

                    if (activity == null) {
                        return;
                    }

                    googleMap = readyMap;

                    if (savedCameraPosition != null) {
                        try {
                            CameraUpdate camera = CameraUpdateFactory
                                        .newCameraPosition(savedCameraPosition);
                                googleMap.moveCamera(camera);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        String theme = PreferencesHelper.getPreferences(RecentFragment.this.activity).getString("theme", "automatic");

                        if(theme.equals("automatic") == true) {
                            googleMap.setMapColorScheme(MapColorScheme.FOLLOW_SYSTEM);
                        } else if(theme.equals("dark") == true) {
                            googleMap.setMapColorScheme(MapColorScheme.DARK);
                        } else if(theme.equals("light") == true) {
                            googleMap.setMapColorScheme(MapColorScheme.LIGHT);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same ordinal mapping as in onResume: 1 satellite, 2 terrain, 3 hybrid,
                    // otherwise normal.
                    int mapTypeIndex = CountryPrefs.getMapType(RecentFragment.this.activity).ordinal();
                    if (mapTypeIndex == 1) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    } else if (mapTypeIndex == 2) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    } else if (mapTypeIndex == 3) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    } else {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL); //default
                    }

                    try {
                        if (LocationCache.loadCustomLocation(activity) == null && (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                            googleMap.setMyLocationEnabled(true);
                        } else {
                            googleMap.setMyLocationEnabled(false);
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The renderer and cluster manager are built here and nowhere else, so the
                    // marker and cluster code only works after the map is ready.
                    mapRenderer = new MapRenderer(googleMap);

                    clusterManager = new MapClusterManager<CachedMarker>(activity, googleMap, mapRenderer);

                    try {
                        DisplayMetrics metrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                        float widthPixels = metrics.widthPixels;
                        float density = metrics.density;
                        float widthDp = widthPixels / density;
                        int widthInPixels = (int) (widthDp * 1.5);

                        float heightDp = metrics.heightPixels / density;
                        int heightInPixels = (int) (heightDp * 1.5);

                        // The clustering area is 1.5 times the display size in dp;
                        // onConfigurationChanged resizes it when the display changes.
                        ViewBasedAlgorithm layer = new ViewBasedAlgorithm<>();
                        layer.mapWidth = widthInPixels;
                        layer.mapHeight = heightInPixels;
                        clusterManager.setAlgorithm(layer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The cluster manager receives the map's camera-idle and marker-click events.
                    googleMap.setOnCameraIdleListener(clusterManager);
                    googleMap.setOnMarkerClickListener(clusterManager);

                    BaseMarkerRenderer<CachedMarker> newRenderer = new ClusterMarkerRenderer(activity, googleMap, clusterManager);

                    // Detach the previous renderer from the cluster manager and its marker collections
                    MapClusterManager manager = clusterManager;
                    MarkerRenderer oldRenderer = manager.renderer;
                    ((BaseMarkerRenderer) oldRenderer).clusterClickListener = null;
                    manager.clusterMarkers.clear();
                    manager.markers.clear();
                    MapClusterManager owner = ((BaseMarkerRenderer) manager.renderer).clusterManager;
                    MapRenderer.MarkerCollection ownerMarkers = owner.markers;
                    ownerMarkers.infoWindowAdapter = null;
                    ownerMarkers.markerClickListener = null;
                    ownerMarkers.markerDragListener = null;
                    MapRenderer.MarkerCollection ownerClusterMarkers = owner.clusterMarkers;
                    ownerClusterMarkers.infoWindowAdapter = null;
                    ownerClusterMarkers.markerClickListener = null;
                    ownerClusterMarkers.markerDragListener = null;

                    // Attach the new renderer and hand it the manager's listeners
                    manager.renderer = newRenderer;
                    newRenderer.attach();
                    ((BaseMarkerRenderer) manager.renderer).clusterClickListener = manager.clusterClickListener;
                    ((BaseMarkerRenderer) manager.renderer).itemClickListener = manager.itemClickListener;
                    // Reclusters after the swap so the new renderer is the one drawing the current
                    // items.
                    manager.cluster();

                    // The manager and its current renderer share the same cluster and item click
                    // listener objects; info-window clicks go to an InfoWindowClickListener that
                    // holds this fragment.
                    Object clusterClickListener = clusterManager.clusterClickListener = new Object() {};
                    BaseMarkerRenderer currentRenderer = (BaseMarkerRenderer) clusterManager.renderer;
                    currentRenderer.clusterClickListener = clusterClickListener;
                    currentRenderer.itemClickListener = clusterManager.itemClickListener = new Object() {};
                    currentRenderer.infoWindowClickListener = new DefaultClusterRenderer.InfoWindowClickListener(RecentFragment.this);
                }
            });
        }

        // nearbyEarthquakes and earthquakesById start empty for each new view, while earthquakes
        // survives so onResume can refilter the previous fetch.
        nearbyEarthquakes = new ArrayList<>();
        earthquakesById = new HashMap<>();

        if (nearbyEarthquakes == null) {
            nearbyEarthquakes = new ArrayList<>();
        }

        if (earthquakes == null) {
            earthquakes = new ArrayList<>();
        }

        if (earthquakesById != null) {
            earthquakesById = new HashMap<>();
        }

        // The adapter starts with the empty list; setQuakes fills it after each filter pass.
        adapter = new RecentQuakeAdapter(activity, nearbyEarthquakes);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Measures the distance from the user's location: the in-memory last location, else the
        // stored one, with a custom location overriding both. If that distance is above 0, the
        // last service update is older than 3 hours (10,800,000 ms) and an interstitial may show,
        // the launch is deferred: the progress bar shows, DelayedLaunchTask runs after 1 s and
        // onAdDismissed opens the quake. Otherwise the detail opens at once.
        adapter.listener = new RecentQuakeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Quake earthquake) {

                launchPending = false;
                selectedEarthquake = null;

                try {

                    MainActivity mainActivity = (MainActivity) getActivity();

                    double distance = 0;

                    Location userLocation = null;

                    if(LocationCache.getInstance().lastLocation != null) {
                        userLocation = LocationCache.getInstance().lastLocation;
                    } else if(LocationCache.loadLocation(mainActivity) != null) {
                        userLocation = LocationCache.loadLocation(mainActivity);
                    }

                    CustomLocation customLocation = LocationCache.loadCustomLocation(mainActivity);

                    if(customLocation != null) {
                        userLocation = new Location("");
                        userLocation.setLatitude(customLocation.latitude);
                        userLocation.setLongitude(customLocation.longitude);
                    }

                    // With no known location the distance stays 0, which rules out the ad path.
                    if(userLocation != null) {
                        Location location2 = new Location("");
                        location2.setLatitude(earthquake.latitude);
                        location2.setLongitude(earthquake.longitude);
                        distance = location2.distanceTo(userLocation);
                    }

                    if (distance > 0 && EarthquakeService.lastUpdate < TimeDrift.now() - 3 * 60 * 60 * 1000) {

                        if (AdManager.getInstance(mainActivity).canShowInterstitial(mainActivity, true)) {

                            try {

                                mainActivity.adProgressBar.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            launchPending = true;
                            selectedEarthquake = earthquake;

                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new DelayedLaunchTask(mainActivity), 1000);
                        }
                    }

                } catch (Exception e) {

                    // Any failure while preparing the ad resets the flag so the detail screen
                    // opens directly below.
                    launchPending = false;
                    e.printStackTrace();
                }

                if (launchPending == false) {
                    Intent intent = new Intent(getActivity(), EarthquakeActivity.class);
                    intent.putExtra("com.example.myearthquakealerts.controllers.earthquake", earthquake);
                    startActivity(intent);
                }
            }
        };

        updateMapVisibility();

        // On the first view creation without consent, devices whose locale country is US, CA, NZ,
        // GB, AU or IE get show_twelve_hours set to true before the consent screen opens.
        if (PermissionUtil.isConsentGiven(activity) == false && consentShown == false) {

            consentShown = true;

            try {
                // Default to 12 hour time in these countries
                Locale locale = Locale.getDefault();
                if (locale.getCountry().equals("US") || locale.getCountry().equals("CA") || locale.getCountry().equals("NZ") || locale.getCountry().equals("GB") || locale.getCountry().equals("AU")  || locale.getCountry().equals("IE")) {
                    PreferencesHelper.getPreferences(activity).edit().putBoolean("show_twelve_hours", true).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(activity, PermissionConsentActivity.class);
            startActivity(intent);

        }

        // The menu provider is added to the activity each time the view is created, and removed
        // with the view.
        requireActivity().addMenuProvider(new RecentMenuProvider(), getViewLifecycleOwner());
    }

    /**
     * Moves the camera once toward the user's nearby quakes. Uses the in-memory location,
     * overridden by a custom location, and does nothing without a location, with no nearby quakes,
     * or when cameraZoomed is set.
     */
    public void zoomToNearby() {

        Location userLocation = null;

        if (LocationCache.getInstance().lastLocation != null) {
            userLocation = LocationCache.getInstance().lastLocation;
        }

        try {
            CustomLocation customLocation = LocationCache.loadCustomLocation(activity);

            if (customLocation != null) {
                userLocation = new Location("");
                userLocation.setLatitude(customLocation.latitude);
                userLocation.setLongitude(customLocation.longitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (nearbyEarthquakes != null && userLocation != null && nearbyEarthquakes.size() != 0 && cameraZoomed == false) {

            cameraZoomed = true;

            // Inside this box a fixed view is used instead of bounds. A location at latitude
            // -45.9, longitude 170.5 falls in the inner range (latitude -53 to -31, longitude 162
            // to 172) and gets the centre at (-41, 173), zoom 4.15; any other point in the box,
            // such as (-37.8, 145.0), gets (-29, 146) at zoom 2.75.
            if (userLocation.getLatitude() <= -12 && userLocation.getLatitude() >= -53 && userLocation.getLongitude() >= 102 && userLocation.getLongitude() <= 175) { // Australia NZ

                if (userLocation.getLatitude() < -53 || userLocation.getLatitude() > -31 || userLocation.getLongitude() < 162 || userLocation.getLongitude() > 172) {

                    final LatLng position = new LatLng(-29, 146);

                    mapView.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 2.75f));
                        }
                    });

                } else {

                    final LatLng position = new LatLng(-41, 173);

                    mapView.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 4.15f));
                        }
                    });
                }
            } else {

                // Sorts a copy by distance from the user, nearest first: the comparator measures
                // its first argument into distance and compares it with the second's, giving
                // ascending order.
                final ArrayList<Quake> filteredEarthquakes = new ArrayList<Quake>(nearbyEarthquakes);
                final Location location = userLocation;

                Collections.sort(filteredEarthquakes, new Comparator<Quake>() {
                    public int compare(Quake earthquake2, Quake earthquake) {
                        Location location2 = new Location("");
                        location2.setLatitude(earthquake.latitude);
                        location2.setLongitude(earthquake.longitude);

                        Location location3 = new Location("");
                        location3.setLatitude(earthquake2.latitude);
                        location3.setLongitude(earthquake2.longitude);

                        double distance = location3.distanceTo(location);
                        double distance2 = location2.distanceTo(location);

                        return Double.valueOf(distance).compareTo(distance2);
                    }
                });

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));

                // The list is non-empty because of the size check above, so index 0 is the nearest
                // quake.
                Quake nearest = filteredEarthquakes.get(0);
                builder.include(new LatLng(nearest.latitude, nearest.longitude));
                final LatLngBounds bounds = builder.build();

                mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(final GoogleMap googleMap) {
                        // The camera moves only after the map has finished loading. If the padded
                        // bounds update throws, it retries with 20 px padding and then with none.
                        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                            @Override
                            public void onMapLoaded() {
                                try {

                                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
                                } catch (Exception e) {

                                    e.printStackTrace();

                                    try {
                                        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
                                    } catch (Exception e2) {
                                        e2.printStackTrace();

                                        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                                    }
                                }
                            }
                        });

                    }
                });
            }
        }
    }

    /**
     * Newest first, by comparing the second quake's date with the first's.
     */
    public static final class TimeComparator implements Comparator<Quake> {
        public int compare(Quake earthquake, Quake earthquake2) {
            return earthquake2.date.compareTo(earthquake.date);
        }
    }

    /**
     * Ascending distance, except that when both distances are 0 the newer quake comes first. With
     * one 0 and one 120, the 0 sorts first.
     */
    public static final class DistanceComparator implements Comparator<Quake> {
        public int compare(Quake earthquake, Quake earthquake2) {
            Double d1 = earthquake.distance;
            Double d2 = earthquake2.distance;
            if (earthquake.distance == 0 && earthquake2.distance == 0) {
                return earthquake2.date.compareTo(earthquake.date);
            } else {
                return d1.compareTo(d2);
            }
        }
    }

    /**
     * Largest magnitude first.
     */
    public static final class MagnitudeComparator implements Comparator<Quake> {
        public int compare(Quake earthquake, Quake earthquake2) {
            Double dl = earthquake.magnitude;
            Double d2 = earthquake2.magnitude;
            return d2.compareTo(dl);
        }
    }

    @Override
    public void onStart() {
        // Paired with onStop; exceptions from the map view are ignored.
        super.onStart();

        // Call onStart of map adapter if not null
        try {


            if (mapView != null) {
                mapView.onStart();
            }

        } catch (Exception e) {
        }

    }


    @Override
    public void onStop() {
        super.onStop();

        // Call onStop of map adapter if not null
        try {


            if (mapView != null) {
                mapView.onStop();
            }

        } catch (Exception e) {
        }
    }

    /**
     * MAP_TABLE shows both the map and the list, MAP shows only the map, and every other mode
     * shows only the list. Insets are requested again so the listeners pad the views for the new
     * layout.
     */
    public void updateMapVisibility() {
        if (CountryPrefs.getViewMode(getActivity()) == CountryPrefs.ViewMode.MAP_TABLE) {
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
        } else if (CountryPrefs.getViewMode(getActivity()) == CountryPrefs.ViewMode.MAP) {
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
        }

        try {
            if (rootView != null) {
                rootView.requestApplyInsets();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new thread running MapUpdateTask; nothing happens once the map view is
     * gone.
     */
    public void updateMapMarkers() {
        try {
            if (mapView != null) {
                Thread thread = new Thread(new MapUpdateTask(RecentFragment.this));
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // == AppEventListener ==

    @Override
    public void onAdDismissed() {
        // Acts only when a row tap deferred its launch. The flag is cleared first so a second
        // dismissal does not open the quake twice. After 500 ms it hides the progress bar and
        // opens selectedEarthquake, which stays set until the next row tap.
        try {
            if (launchPending == false) {
                return;
            }

            launchPending = false;

            final MainActivity activity = (MainActivity) this.getActivity();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        activity.adProgressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (selectedEarthquake != null) {
                        try {
                            Intent intent = new Intent(activity, EarthquakeActivity.class);
                            intent.putExtra("com.example.myearthquakealerts.controllers.earthquake", selectedEarthquake);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the one-time auto-zoom another chance on the UI thread; zoomToNearby still does
     * nothing until a location and nearby quakes exist.
     */
    @Override
    public void onAdLoaded() {

        if (this.activity != null) {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (cameraZoomed == false) {
                            if (PreferencesHelper.getPreferences(RecentFragment.this.activity).getBoolean("zoom_in_recent", false) == false) {
                                zoomToNearby();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The recent page's menu: the search page, the change-location screen and the privacy page.
     * onViewCreated adds a new one for each view's life, so the items are added only while this
     * page shows and once.
     */
    public class RecentMenuProvider implements MenuProvider {
        @Override
        public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            // Skips inflating when the view is gone or the search item is already in the menu, so
            // a second provider instance cannot add the items twice.
            if (getView() != null && menu.findItem(R.id.action_search) == null) {
                menuInflater.inflate(R.menu.menu_recent, menu);
            }
        }

        @Override
        public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
            // Returns false without a view so the activity or other providers can handle the item.
            if (getView() == null) {
                return false;
            }
            int id = menuItem.getItemId();
            if (id == R.id.action_search) {
                ((MainActivity) requireActivity()).showSearch();
            } else if (id == R.id.action_change_location) {
                startActivity(new Intent(getActivity(), ChangeLocationActivity.class));
            } else if (id == R.id.action_privacy) {
                startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
            } else {
                // Unknown ids return false and are left to other handlers.
                return false;
            }
            return true;
        }
    }
}
