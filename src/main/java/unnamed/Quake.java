package unnamed;

import android.content.Context;
import android.location.Location;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One earthquake as the back end lists it. It travels in intents, so it is Serializable.
 */
public class Quake implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public double magnitude;
    public String magnitudeType;
    public double latitude;
    public double longitude;
    /** Kilometres. */
    public double depth;
    /** Metres from the custom or last device location; 0 when there is none. */
    public double distance;
    /** When it struck; date is the same instant. */
    public Date time;
    public Date date;
    /** When the back end last revised it. */
    public Date updated;
    /** The wide region name, e.g. "Honshu, Japan". */
    public String regionName;
    /** The nearby place, e.g. "10km N of Town, Region". */
    public String localName;
    public CountryPrefs.RegionMode region;
    public String countryCode;
    /** The state or province code inside the country, e.g. "CA". */
    public String regionCode;
    public String shakeMapUrl;

    /**
     * Reads a JSON array of quake objects (times in epoch milliseconds, region as a region code
     * "1" to "6"). Returns null when the text is not such an array.
     */
    public static ArrayList<Quake> parseList(Context context, String json) {
        JSONArray array;
        try {
            array = new JSONArray(json.trim());
        } catch (Exception e) {
            return null;
        }
        Location from = LocationCache.getInstance().lastLocation;
        CustomLocation customLocation = LocationCache.loadCustomLocation(context);
        if (customLocation != null) {
            from = new Location("");
            from.setLatitude(customLocation.latitude);
            from.setLongitude(customLocation.longitude);
        }
        ArrayList<Quake> quakes = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null || o.optString("id").length() == 0) {
                continue;
            }
            Quake q = new Quake();
            q.id = o.optString("id");
            q.magnitude = o.optDouble("magnitude", 0);
            q.magnitudeType = o.optString("magnitudeType", "");
            q.latitude = o.optDouble("latitude", 0);
            q.longitude = o.optDouble("longitude", 0);
            q.depth = o.optDouble("depth", 0);
            q.time = new Date(o.optLong("time", 0));
            q.date = q.time;
            q.updated = new Date(o.optLong("updated", o.optLong("time", 0)));
            q.regionName = o.optString("regionName", "");
            q.localName = o.optString("localName", "");
            q.region = CountryPrefs.RegionMode.fromCode(o.optString("region", ""));
            q.countryCode = o.optString("countryCode", "");
            q.regionCode = o.optString("regionCode", "");
            q.shakeMapUrl = o.optString("shakeMapUrl", "");
            if (from != null) {
                Location at = new Location("");
                at.setLatitude(q.latitude);
                at.setLongitude(q.longitude);
                q.distance = from.distanceTo(at);
            }
            quakes.add(q);
        }
        return quakes;
    }
}
