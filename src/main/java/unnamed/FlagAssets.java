package unnamed;

/**
 * Asset path of the flag shown beside a quake. The app ships no country flags: every quake with
 * a country gets the one generic placeholder, and a quake without one gets no image.
 */
public final class FlagAssets {

    /** "" when the quake has no country code. */
    public static String getPath(String countryCode) {
        if (countryCode == null || countryCode.length() == 0) {
            return "";
        }
        return "flags/placeholder.png";
    }
}
