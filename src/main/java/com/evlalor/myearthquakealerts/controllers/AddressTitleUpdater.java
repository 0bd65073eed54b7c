package com.evlalor.myearthquakealerts.controllers;

import android.location.Address;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.evlalor.myearthquakealerts.R;

import java.util.List;

/**
 * AddressTitleUpdater builds a location name from the looked up address and shows it
 */
public final class AddressTitleUpdater implements Runnable {

    public final @NonNull List<Address> results;
    public final @NonNull ReverseGeocodeRunnable runnable;

    public AddressTitleUpdater(@NonNull final ReverseGeocodeRunnable runnable, @NonNull final List<Address> results) {
        this.results = results;

        this.runnable = runnable;
    }

    /**
     * Runs on the UI thread. No results keep the default custom title.
     */
    @Override
    public void run() {
        final LongClickMarkerCallback callback = runnable.callback;

        try {
            String title = callback.listener.setup.owner.getString(R.string.custom);

            if(results.size() > 0) {
                // work out what the city and area is
                String city = results.get(0).getLocality();
                String adminArea = results.get(0).getAdminArea();
                String country = results.get(0).getCountryName();

                // just incase strings are null
                if(city == null)
                    city = "";
                if(adminArea == null)
                    adminArea = "";
                if(country == null)
                    country = "";

                // combine details to create location name
                String cityNew = "";
                if(city.length() > 0) {
                    cityNew = city;
                }

                if(adminArea.length() > 0) {
                    cityNew += ", " + adminArea;
                }

                // only append country if we haven't got a state region, use state region instead
                if(country.length() > 0 && adminArea.length() == 0) {
                    cityNew += ", " + country;
                }

                // drop the leading separator when there is no city
                if(cityNew.startsWith(", ")) {
                    cityNew = cityNew.substring(2);
                }

                title = cityNew;

                // When city, admin area and country are all empty, the title falls back to the
                // custom string.
                if(title.length() == 0) {
                    title = callback.listener.setup.owner.getString(R.string.custom);
                }
            }

            // Once the name is set, Done saves instead of showing the wait dialog.
            callback.listener.setup.owner.marker.setTitle(title);
            callback.listener.setup.owner.customLocation.name = title;
            callback.listener.setup.owner.locationSearch.setText(title, false);
            callback.listener.setup.owner.locationSearch.clearFocus();

            try {
                // enable done button
                final MenuItem item = callback.listener.setup.owner.menu.findItem(R.id.action_done);
                item.setVisible(true);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
