/*
 * Runs on a background thread started by LocationCache.saveLocation, because Geocoder lookups
 * block. It reverse-geocodes the location to at most one address and stores its country code
 * through CountryPrefs. For US addresses it also maps the admin area to a state name, or re-tags
 * PR, GU and VI as their own country codes. If the region mode is ALL_REGIONS, it narrows the mode
 * from the country code, then schedules a notification update. Any exception, such as a geocoder
 * I/O failure, is printed and ends the run.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;
import java.util.Locale;

public final class ReverseGeocodeTask implements Runnable {

    public final Context context;
    public final Location location;

    public ReverseGeocodeTask(final Context context, final Location location) {
        this.context = context;
        this.location = location;
    }

    @Override
    public final void run() {
        // Save my country code
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addressList = geocoder.getFromLocation(
                location.getLatitude(), location.getLongitude(), 1);
            // A null or empty result stores nothing and schedules no notification update.
            if (addressList != null && addressList.size() > 0) {
                final String code = addressList.get(0).getCountryCode();
                if (code != null && code.length() > 0) {
                    // For the three excluded codes the country is not stored, but the US, region
                    // and scheduling steps below still run.
                    if (!code.equals("XK") && !code.equals("RS") && !code.equals("IL")) {
                        CountryPrefs.setCountryCode(context, code);
                    } // Kosovo, Serbia, Israel
                    if (code.equals("US")) {
                        final String admin = addressList.get(0).getAdminArea();
                        if (admin != null && admin.length() > 0) {
                            // Only the first 50 entries of AdminAreaTable.usStateCodes are
                            // searched; a match stores the state name at the same index.
                            int index = -1;
                            for (int i = 0; i < 50; ++i) {
                                if (admin.equals(AdminAreaTable.usStateCodes[i])) {
                                    index = i;
                                    break;
                                }
                            }
                            // An index of -1 means the admin area matched no table entry, and the
                            // stored admin area is left unchanged.
                            if (index >= 0) {
                                CountryPrefs.setAdminArea(
                                    context, AdminAreaTable.usStateNames[index]);
                            }
                            // These checks run after the table lookup, so they overwrite any state
                            // name it stored. For example, admin "PR" leaves country "PR" and
                            // admin "".
                            if (admin.equals("PR")) {
                                CountryPrefs.setCountryCode(context, "PR");
                                CountryPrefs.setAdminArea(context, "");
                            }
                            if (admin.equals("GU")) {
                                CountryPrefs.setCountryCode(context, "GU");
                                CountryPrefs.setAdminArea(context, "");
                            }
                            if (admin.equals("VI")) {
                                CountryPrefs.setCountryCode(context, "VI");
                                CountryPrefs.setAdminArea(context, "");
                            }
                        }
                    }
                    // The region is changed only from ALL_REGIONS, and it uses the local code. An
                    // address re-tagged "PR" above still has code "US" here and maps to
                    // NORTH_AMERICA. For example, "JP" gives ASIA, and any unlisted code leaves
                    // ALL_REGIONS in place.
                    final CountryPrefs.RegionMode region = CountryPrefs.getRegionMode(context);
                    if (region == CountryPrefs.RegionMode.ALL_REGIONS) {
                        if (code.equals("US") || code.equals("CA") || code.equals("PR")
                            || code.equals("MX")) {
                            CountryPrefs.setRegionMode(
                                context, CountryPrefs.RegionMode.NORTH_AMERICA);
                        } else {
                            if (code.equals("NP") || code.equals("IN") || code.equals("MY")
                                    || code.equals("BD") || code.equals("JP")
                                    || code.equals("PK")
                                    || code.equals("ID") || code.equals("PH")
                                    || code.equals("MM")
                                    || code.equals("KR")) {
                                CountryPrefs.setRegionMode(context, CountryPrefs.RegionMode.ASIA);
                            } else {
                                if (code.equals("CL") || code.equals("EC") || code.equals("PE")
                                        || code.equals("AR") || code.equals("CO")) {
                                    CountryPrefs.setRegionMode(
                                        context, CountryPrefs.RegionMode.SOUTH_AMERICA);
                                } else {
                                    if (code.equals("IT") || code.equals("MK") || code.equals("GR")
                                            || code.equals("RO") || code.equals("GB")
                                            || code.equals("ES")
                                        || code.equals("NI") || code.equals("NL")
                                        || code.equals("TR") || code.equals("GE")
                                        || code.equals("CY")) {
                                        CountryPrefs.setRegionMode(
                                            context, CountryPrefs.RegionMode.EUROPE);
                                    } else {
                                        if (code.equals("MA") || code.equals("DZ")) {
                                            CountryPrefs.setRegionMode(
                                                context, CountryPrefs.RegionMode.AFRICA);
                                        } else {
                                            if (code.equals("NZ") || code.equals("AU")) {
                                                CountryPrefs.setRegionMode(
                                                    context, CountryPrefs.RegionMode.OCEANIA);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a non-empty country code was found, whether or not it was
                    // stored.
                    EarthquakeService.scheduleNotificationUpdate(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
