// Stand-in for the places autocomplete view: its suggestions come from android.location.Geocoder instead of the places web service.
package com.seatgeek.placesautocomplete;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.seatgeek.placesautocomplete.model.AutocompleteResultType;
import com.seatgeek.placesautocomplete.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A text field that suggests places whose names match what is typed, looked up with the
 * Geocoder; picking one calls the OnPlaceSelectedListener with it.
 */
public class PlacesAutocompleteTextView extends AutoCompleteTextView {
    public static final int MAX_RESULTS = 5;

    public static final long LOOKUP_TIMEOUT_SECONDS = 30;

    public AutocompleteResultType resultType;
    public String languageCode;
    public OnPlaceSelectedListener placeSelectedListener;
    public final Geocoder geocoder;

    public PlacesAutocompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        geocoder = new Geocoder(context);
        setAdapter(new PlaceAdapter(context));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (placeSelectedListener != null) {
                    placeSelectedListener.onPlaceSelected((Place) getAdapter().getItem(position));
                }
            }
        });
    }

    public void setResultType(AutocompleteResultType resultType) {
        // Unlike the library, which narrows its web search by this type, this stub only uses it in
        // describe, to choose how a Geocoder address is worded.
        this.resultType = resultType;
    }

    /** Kept only: the Geocoder answers in the device's language. */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setOnPlaceSelectedListener(OnPlaceSelectedListener listener) {
        this.placeSelectedListener = listener;
    }

    /**
     * Places matching text, at most MAX_RESULTS, without repeats; none when the lookup fails.
     * Runs off the main thread and waits for the Geocoder's answer.
     */
    public List<Place> findPlaces(String text) {
        List<Place> places = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        final List<Address> addresses = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        try {
            geocoder.getFromLocationName(text, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    addresses.addAll(found);
                    done.countDown();
                }

                @Override
                public void onError(String message) {
                    done.countDown();
                }
            });
            done.await(LOOKUP_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            for (Address address : addresses) {
                String description = describe(address);
                if (description != null && !seen.contains(description)) {
                    seen.add(description);
                    places.add(new Place(description));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return places;
    }

    /** "Locality, admin area, country" for CITIES_ONLY (null without a locality), else the first address line. */
    public String describe(Address address) {
        if (resultType == AutocompleteResultType.CITIES_ONLY) {
            if (address.getLocality() == null) {
                return null;
            }
            StringBuilder text = new StringBuilder(address.getLocality());
            for (String part : new String[] {address.getAdminArea(), address.getCountryName()}) {
                if (part != null && part.length() > 0) {
                    text.append(", ").append(part);
                }
            }
            return text.toString();
        }
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
    }

    /** Suggestion list filled by findPlaces. */
    public final class PlaceAdapter extends ArrayAdapter<Place> {
        public PlaceAdapter(Context context) {
            super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<Place>());
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    List<Place> places = constraint == null ? new ArrayList<Place>() : findPlaces(constraint.toString());
                    results.values = places;
                    results.count = places.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    clear();
                    if (results.values != null) {
                        addAll((List<Place>) results.values);
                    }
                    notifyDataSetChanged();
                }
            };
        }
    }
}
