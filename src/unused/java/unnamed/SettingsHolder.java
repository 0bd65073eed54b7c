/*
 * Holds one untyped data object that each method casts to the type it needs: a settings JSON
 * object for network filtering and type checks, a session for media events, a location manager, a
 * result function, or an app-set-id provider. The JSON constructor keeps the settings sub-object,
 * or an empty one, so the filters find nothing instead of failing when settings are missing. The
 * static helpers cap or price network entries and create the one media-events holder per native
 * session. A method that casts data to a type it doesn't hold throws ClassCastException.
 */
package unnamed;

import android.location.LocationManager;

import com.appodeal.ads.modules.common.internal.adtype.AdType;
import com.appodeal.ads.utils.Log;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsHolder implements OnSuccessListener {
    public final Object data;

    public SettingsHolder(Object settings) {
        this.data = settings;
    }

    public SettingsHolder(JSONObject jSONObject) {
        // optJSONObject gives null when the key is missing or isn't an object, and then an empty
        // JSONObject is used instead.
        JSONObject optJSONObject = jSONObject.optJSONObject("settings");
        if (optJSONObject != null) {
            this.data = optJSONObject;
        } else {
            this.data = new JSONObject();
        }
    }

    /**
     * For each network entry whose key is in set, this removes the entry, sets its ecpm from the
     * price map jSONObject, or leaves it alone. The key is the entry's name when it is non-empty,
     * else its status. cap true removes the entry, cap false sets ecpm, and with no cap field ecpm
     * is set only if no entry with a different id has the same key. An empty set returns at once,
     * and getDouble throws JSONException when the price map lacks the key.
     */
    public static void applyEcpmCaps(ArrayList list, HashSet set, JSONObject jSONObject) throws JSONException {
        if (set.isEmpty()) {
            return;
        }
        // Removal goes through the iterator, so the list can shrink during the walk.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            JSONObject jSONObject2 = (JSONObject) it.next();
            String optString = jSONObject2.optString("status", null);
            String optString2 = jSONObject2.optString("name", null);
            if (optString2 != null && !optString2.isEmpty()) {
                optString = optString2;
            }
            if (optString != null && !optString.isEmpty() && set.contains(optString)) {
                if (jSONObject2.has("cap")) {
                    if (jSONObject2.getBoolean("cap")) {
                        it.remove();
                    } else {
                        jSONObject2.put("ecpm", jSONObject.getDouble(optString));
                    }
                } else {
                    // Example: entries {id 1, name A} and {id 2, name A}, with A in the set, each
                    // find the other under a different id, so neither gets an ecpm; a lone {id 3,
                    // name B} gets ecpm = getDouble("B").
                    String optString3 = jSONObject2.optString("id");
                    String optString4 = jSONObject2.optString("status");
                    String optString5 = jSONObject2.optString("name", null);
                    boolean sharedWithOtherId = false;
                    if (optString5 != null && !optString5.isEmpty()) {
                        optString4 = optString5;
                    }
                    // skip entries whose network also appears under another id
                    Iterator it2 = list.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        JSONObject jSONObject3 = (JSONObject) it2.next();
                        String optString6 = jSONObject3.optString("id");
                        // Entries with the same id, including the current entry, are skipped in
                        // this comparison.
                        if (optString6 == null || !optString6.equals(optString3)) {
                            String optString7 = jSONObject3.optString("status");
                            String optString8 = jSONObject3.optString("name", null);
                            if (optString8 != null && !optString8.isEmpty()) {
                                optString7 = optString8;
                            }
                            if (optString7 != null && optString7.equals(optString4)) {
                                sharedWithOtherId = true;
                                break;
                            }
                        }
                    }
                    if (!sharedWithOtherId) {
                        jSONObject2.put("ecpm", jSONObject.getDouble(optString));
                    }
                }
            }
        }
    }

    /**
     * Only a native-owned session that hasn't started and has no media-events holder yet gets one.
     * The new holder wraps the session and is stored on its bridge, so a second call signals an
     * error. Each failed check calls StateErrors.signal and then returns null.
     */
    public static SettingsHolder createMediaEvents(MediaAdSession session) {
        SessionChecks.requireNonNull(session, "AdSession is null");
        EventOwner owner = (EventOwner) session.config.mediaEventsOwner;
        if (EventOwner.NATIVE == owner) {
            if (!session.started) {
                SessionChecks.checkState(session);
                SessionBridge bridge = session.bridge;
                if (bridge.mediaEvents != null) {
                    StateErrors.signal("MediaEvents already exists for AdSession");
                    return null;
                }
                SettingsHolder settingsHolder = new SettingsHolder(session);
                bridge.mediaEvents = settingsHolder;
                return settingsHolder;
            }
            StateErrors.signal("AdSession is started");
            return null;
        }
        StateErrors.signal("Cannot create MediaEvents for JavaScript AdSession");
        return null;
    }

    public void onStarted() {
    }

    /**
     * data must be a Function1 here, and the result is passed to it unchanged.
     */
    public final void onResult(com.appodeal.ads.adapters.iab.utils.a result) {
        ((Function1) this.data).invoke(result);
    }

    /**
     * Removes every entry whose status or name appears in the disable_networks list that settings
     * hold under the key derived from adType. A missing object, a missing list or an empty list
     * returns with the list untouched. Any exception is logged and swallowed, and removals already
     * made stay.
     */
    public final void filterDisabledNetworks(ArrayList arrayList, AdType adType) {
        try {
            JSONObject optJSONObject = ((JSONObject) this.data).optJSONObject("disable_networks");
            JSONArray optJSONArray = optJSONObject != null ? optJSONObject.optJSONArray(com.appodeal.ads.adapters.admobmediation.a.W(adType)) : null;
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            if (optJSONArray.length() == 0) {
                return;
            }
            // Unlike applyEcpmCaps, status and name are both checked, so either one matching
            // removes the entry.
            HashSet hashSet = new HashSet(optJSONArray.length());
            for (int i = 0; i < optJSONArray.length(); i++) {
                hashSet.add(optJSONArray.getString(i));
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                JSONObject jSONObject = (JSONObject) it.next();
                String optString = jSONObject.optString("status", null);
                String optString2 = jSONObject.optString("name", null);
                if ((optString != null && !optString.isEmpty() && hashSet.contains(optString)) || (optString2 != null && !optString2.isEmpty() && hashSet.contains(optString2))) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            Log.log(e);
        }
    }

    /**
     * Searches the JSON text of disable_type for the type key wrapped in quotes; for a key K, an
     * element equal to K matches, but an element that only starts with K does not. A missing array
     * means the type isn't disabled.
     */
    public final boolean isTypeDisabled(AdType adType) {
        JSONArray optJSONArray = ((JSONObject) this.data).optJSONArray("disable_type");
        if (optJSONArray != null) {
            return optJSONArray.toString().contains("\"" + com.appodeal.ads.adapters.admobmediation.a.W(adType) + "\"");
        }
        return false;
    }

    public void onFinished() {
    }

    /**
     * A null manager counts as the provider being disabled.
     */
    public final boolean isProviderEnabled(String provider) {
        LocationManager locationManager = (LocationManager) this.data;
        return locationManager != null && locationManager.isProviderEnabled(provider);
    }

    /**
     * Publishes a start event with the duration, the player volume and the current device volume.
     * Duration must be above 0 and volume within 0 to 1 inclusive, checked in that order; for
     * example, duration 0 with volume 2 signals only the duration error. The session's active
     * check runs only after both values pass.
     */
    public final void sendStart(float duration, float mediaPlayerVolume) {
        MediaAdSession session = (MediaAdSession) this.data;
        if (duration <= 0.0f) {
            ArgumentErrors.signal("Invalid Media duration");
        } else if (mediaPlayerVolume >= 0.0f && mediaPlayerVolume <= 1.0f) {
            SessionChecks.checkActive(session);
            JSONObject jSONObject = new JSONObject();
            JsonFields.put(jSONObject, "duration", duration);
            JsonFields.put(jSONObject, "mediaPlayerVolume", mediaPlayerVolume);
            JsonFields.put(jSONObject, "deviceVolume", DeviceVolumeTracker.getInstance().volume);
            session.bridge.publishEvent("start", jSONObject);
        } else {
            ArgumentErrors.signal("Invalid Media volume");
        }
    }

    /**
     * Uses the same volume range as sendStart but sends no duration, only the player and device
     * volumes.
     */
    public final void sendVolumeChange(float mediaPlayerVolume) {
        if (mediaPlayerVolume < 0.0f || mediaPlayerVolume > 1.0f) {
            ArgumentErrors.signal("Invalid Media volume");
            return;
        }
        MediaAdSession session = (MediaAdSession) this.data;
        SessionChecks.checkActive(session);
        JSONObject jSONObject = new JSONObject();
        JsonFields.put(jSONObject, "mediaPlayerVolume", mediaPlayerVolume);
        JsonFields.put(jSONObject, "deviceVolume", DeviceVolumeTracker.getInstance().volume);
        session.bridge.publishEvent("volumeChange", jSONObject);
    }

    /**
     * The id is stored only when its scope is 2; any other scope leaves appSetId as it was.
     */
    @Override
    public final void onSuccess(Object obj) {
        AppSetIdInfo appSetIdInfo = (AppSetIdInfo) obj;
        if (appSetIdInfo.getScope() == 2) {
            ((AppSetIdProvider) this.data).appSetId = appSetIdInfo.getId();
        }
    }
}
