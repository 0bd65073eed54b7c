package com.evlalor.myearthquakealerts.controllers;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evlalor.myearthquakealerts.R;

import unnamed.LocationCache;
import unnamed.LocationPermissionManager;
import unnamed.RecentFragment;
import unnamed.SearchFragment;

/**
 * The app's start. Shows the recent-quakes page (RecentFragment); the search page
 * (SearchFragment) is the second page, opened from the recent page's menu, and back or up
 * returns from it. A push alert opens this activity with the quake id in "tappedEarthquake".
 */
public class MainActivity extends AppCompatActivity implements LocationPermissionManager.LocationUpdateCallback {

    /** 0 while the recent page is shown, 1 while the search page is. */
    public static int currentPage;

    /** Id of a quake opened from a push alert; RecentFragment opens it once it has the quake. */
    public String tappedEarthquakeId;

    /** Shown while a tapped quake waits behind an interstitial. */
    public ProgressBar adProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        adProgressBar = (ProgressBar) findViewById(R.id.adProgressBar);

        if (savedInstanceState == null) {
            tappedEarthquakeId = getIntent().getStringExtra("tappedEarthquake");
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new RecentFragment()).commit();
        }

        LocationPermissionManager.getInstance().listeners.add(this);
    }

    /** Asks for the location permissions, or fetches the device location once they are answered. */
    @Override
    protected void onResume() {
        super.onResume();
        LocationPermissionManager.getInstance().checkLocationPermission(this);
    }

    @Override
    protected void onDestroy() {
        LocationPermissionManager.getInstance().listeners.remove(this);
        super.onDestroy();
    }

    /** A new device location: LocationCache keeps and reports it, and the pages show distances from it. */
    @Override
    public void onLocationChanged(Location loc) {
        LocationCache.getInstance().saveLocation(this, loc, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        tappedEarthquakeId = intent.getStringExtra("tappedEarthquake");
    }

    /** Opens the search page over the recent page; back returns to it. */
    public void showSearch() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SearchFragment()).addToBackStack(null).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
