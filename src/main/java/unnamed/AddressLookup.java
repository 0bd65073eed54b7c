package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Looks up addresses by place name or by coordinates with android.location.Geocoder. It blocks
 * (the lookup may use the network), so it runs off the main thread. From Android 13 the
 * Geocoder's listener form is used and waited for; before that its blocking form.
 */
public final class AddressLookup {

    // the callers only use the first address
    public static final int MAX_RESULTS = 1;

    public static final long TIMEOUT_SECONDS = 30;

    public final Geocoder geocoder;

    public AddressLookup(Context context) {
        geocoder = new Geocoder(context, Locale.getDefault());
    }

    /** Addresses for a place name; empty when nothing matches. Throws when the lookup fails. */
    public List<Address> lookupByName(String name) throws IOException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return orEmpty(geocoder.getFromLocationName(name, MAX_RESULTS));
        }
        Answer answer = new Answer();
        geocoder.getFromLocationName(name, MAX_RESULTS, answer);
        return answer.await();
    }

    /** Addresses at a point; empty when nothing is there. Throws when the lookup fails. */
    public List<Address> lookupByLatLng(double latitude, double longitude) throws IOException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return orEmpty(geocoder.getFromLocation(latitude, longitude, MAX_RESULTS));
        }
        Answer answer = new Answer();
        geocoder.getFromLocation(latitude, longitude, MAX_RESULTS, answer);
        return answer.await();
    }

    static List<Address> orEmpty(List<Address> addresses) {
        return addresses != null ? addresses : new ArrayList<Address>();
    }

    /** Waits for the Geocoder's answer; an error or no answer in time throws as the blocking form does. */
    static final class Answer implements Geocoder.GeocodeListener {
        final CountDownLatch done = new CountDownLatch(1);
        List<Address> addresses;
        String error;

        @Override
        public void onGeocode(List<Address> found) {
            addresses = found;
            done.countDown();
        }

        @Override
        public void onError(String message) {
            error = message != null ? message : "lookup failed";
            done.countDown();
        }

        List<Address> await() throws IOException {
            try {
                if (!done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    throw new IOException("no answer from the geocoder");
                }
            }
            catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (error != null) {
                throw new IOException(error);
            }
            return orEmpty(addresses);
        }
    }
}
