/*
 * Compares, off the UI thread, the fragment's marker cache earthquakesById with a snapshot of
 * nearby quakes, then posts the outcome to the UI thread as an ApplyMarkerResultsTask. For each
 * quake it builds a display title and subtitle: distances may be converted to miles, long titles
 * are shortened, and the distance and a local or UTC time are appended. It compares these strings,
 * the quake's times and its position with the cached marker. Cache entries that are stale or
 * changed go to removals, new and changed ones go to additions, and the cache is updated in place
 * as it goes.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

public final class RecentMarkersLoader implements Runnable {
    public RecentMarkersLoader(MapUpdateStarter starter, ArrayList<Quake> markers) {
        this.markers = markers;
        this.starter = starter;
    }

    @Override
    public final void run() {
        MapUpdateTask task = starter.task;
        boolean cacheEmpty;
        boolean changed;
        ArrayList<CachedMarker> removals;
        ArrayList<CachedMarker> additions;

        try {
            // The cache is created on first use and kept on the fragment, so it carries over
            // between updates.
            if (task.mapFragment.earthquakesById == null)
                task.mapFragment.earthquakesById = new HashMap<String, CachedMarker>();

            // cacheEmpty is read before anything changes. When it is true, both the removal pass
            // and the per-quake lookup are skipped, and every quake becomes an addition.
            cacheEmpty = task.mapFragment.earthquakesById.size() == 0;
            removals = new ArrayList<CachedMarker>();
            additions = new ArrayList<CachedMarker>();
        } catch (Exception e) {
            // A failure this early ends the update without posting a result, so the flag must be
            // cleared here.
            task.mapFragment.updatingMarkers = false;
            e.printStackTrace();
            return;
        }

        try {
            CountryPrefs.DistanceUnit type = CountryPrefs.getDistanceUnit(task.mapFragment.activity);
            // Distances always get two decimals, for example 12.3456 becomes 12.35.
            NumberFormat numberFormat = new DecimalFormat("0.00");
            SimpleDateFormat timeFormat = null;

            // If reading the preferences throws before a format is created, timeFormat stays null.
            // The later format call then throws inside its own catch, and subtitles get no time
            // prefix.
            try {
                if (PreferencesHelper.getPreferences(task.mapFragment.activity).getBoolean("show_twelve_hours", false)) {
                    // For example, the same moment shows as 3:07PM in an English locale, or as
                    // 15:07 with HH:mm.
                    timeFormat = new SimpleDateFormat("h:mma");
                } else {
                    timeFormat = new SimpleDateFormat("HH:mm");
                }
                // When time_type is true, times are shown in UTC; otherwise they use the device's
                // default zone.
                if (PreferencesHelper.getPreferences(task.mapFragment.activity).getBoolean("time_type", false)) {
                    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                } else {
                    timeFormat.setTimeZone(TimeZone.getDefault());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            changed = false;

            try {
                // First, we remove cache entries that are not in the latest set of data
                if (cacheEmpty == false) {
                    // The keys are copied into a separate set so entries can be removed from the
                    // map while looping.
                    HashSet<String> ids = new HashSet<String>(task.mapFragment.earthquakesById.keySet());
                    for (String id : ids) {
                        // Entries with an empty ID are never removed
                        if (id.length() > 0) {
                            boolean found = false;
                            // This is a linear search of the snapshot, so the pass makes up to
                            // cache size times snapshot size comparisons.
                            for (Quake quake : markers) {
                                if (quake.id.equals(id)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (found == false) {
                                // The cached marker is recorded for removal from the cluster
                                // before it is dropped from the cache.
                                removals.add(task.mapFragment.earthquakesById.get(id));
                                task.mapFragment.earthquakesById.remove(id);
                                changed = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Let's compare the latest set of data to our existing cache
            for (Quake quake : markers) {
                // The title starts from the region name and the subtitle from the local name. If
                // both are empty, both stay empty.
                String localizedTitle = quake.regionName;
                String localizedSubtitle = quake.localName;

                // If either the title or the subtitle is empty, use the other one
                if (localizedTitle.length() == 0)
                    localizedTitle = localizedSubtitle;
                if (localizedSubtitle.length() == 0)
                    localizedSubtitle = localizedTitle;

                // If the user is using miles and not kilometers, let's parse the numbers and convert them appropriately
                // (e.g., "77.7km NE of Title" becomes "48 miles NE of Title").
                if (type == CountryPrefs.DistanceUnit.DISTANCE_MILES) {
                    // Index 0 rewrites the title and index 1 rewrites the subtitle.
                    for (int i = 0; i < 2; i++) {
                        String source;
                        if (i == 0) {
                            source = localizedTitle;
                        } else if (i == 1) {
                            source = localizedSubtitle;
                        } else {
                            source = "";
                        }
                        // Only the first space-separated word is examined, and only if it contains
                        // km. For example, "77.7km NE of Title" gives the word "77.7km".
                        String[] sources = source.split(" ");
                        if (sources.length > 0) {
                            if (sources[0].contains("km")) {
                                String distanceString = sources[0].replace("km", "");
                                double distance = 0;
                                boolean parsed = false;
                                try {
                                    // If the remaining text is not a number, the exception is
                                    // swallowed, parsed stays false, and the text is left
                                    // unchanged.
                                    distance = Double.parseDouble(distanceString);
                                    parsed = true;
                                } catch (Exception e) {

                                }
                                if (parsed) {
                                    // The cast truncates toward zero: 77.7 × 0.621371 ≈ 48.28,
                                    // which gives 48.
                                    long distanceConverted = (long)(distance * 0.621371);
                                    // Only exactly 1 is singular, so 0.5km becomes "0 miles" and
                                    // 2.0km (1.24) becomes "1 mile".
                                    if (distanceConverted == 1)
                                        sources[0] = String.format(Locale.getDefault(), "%d mile", distanceConverted);
                                    else
                                        sources[0] = String.format(Locale.getDefault(), "%d miles", distanceConverted);

                                    // The words are rejoined with single spaces. Trailing spaces
                                    // in the source are lost, because split drops trailing empty
                                    // strings.
                                    String newSource = "";
                                    for (int j = 0; j < sources.length; j++) {
                                        if (j > 0)
                                            newSource += " ";
                                        newSource += sources[j];
                                    }
                                    if (i == 0) {
                                        localizedTitle = newSource;
                                    } else if (i == 1) {
                                        localizedSubtitle = newSource;
                                    }
                                }
                            }
                        }
                    }
                }

                // Append the distance and time to the title and subtitle
                try {
                    // An empty title gets no distance suffix, and an empty subtitle gets no time
                    // prefix.
                    if (localizedTitle.length() > 0) {
                        String fullTitle = new String(localizedTitle);
                        if (fullTitle.length() > 32) {
                            // Abbreviate the title: convert "27km NE of Atka, Aleutian Islands, Alaska" to "27km NE of Atka, Alaska",
                            // or convert "127km SE of Atka, Aleutian Islands" to "127km SE of Atka". If the result is still too
                            // long, keep only the first part (e.g., "27km NE of Atka").
                            String trimTitle = null;
                            // The split needs a comma followed by a space. A title without one
                            // gives a single part, trimTitle stays null, and the long title is
                            // kept whole.
                            String[] units = fullTitle.split(", ");
                            if (units.length >= 3)
                                trimTitle = units[0] + ", " + units[units.length - 1];
                            else if (units.length == 2)
                                trimTitle = units[0];
                            if (trimTitle != null) {
                                if (trimTitle.length() > 32) {
                                    fullTitle = units[0];
                                } else {
                                    fullTitle = trimTitle;
                                }
                            }
                        }
                        // The distance is appended after shortening, so the final title can exceed
                        // 32 characters, as in "27km NE of Atka, Alaska (12.35)".
                        fullTitle += " (" + numberFormat.format(quake.distance) + ")";
                        localizedTitle = fullTitle;
                    }
                    if (localizedSubtitle.length() > 0) {
                        // For example, "15:07: Atka".
                        String subtitle = timeFormat.format(quake.time) + ": " + localizedSubtitle;
                        localizedSubtitle = subtitle;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If the record exists and something's changed, then remove the previous data
                boolean existing = false;

                // With an empty cache the lookup is skipped, because every quake will be added
                // anyway.
                if (cacheEmpty == false) {
                    try {
                        CachedMarker marker = task.mapFragment.earthquakesById.get(quake.id);
                        if (marker != null) {
                            existing = true;
                            // Has the record changed (times, position, title or subtitle)?
                            try {
                                // The comparison uses the display strings built above. Changing
                                // the distance unit or a time preference alters them, so every
                                // marker is replaced on the next update.
                                if (quake.updated.getTime() != marker.quake.updated.getTime() ||
                                        quake.time.getTime() != marker.quake.time.getTime() ||
                                        marker.position.latitude != quake.latitude ||
                                        marker.position.longitude != quake.longitude ||
                                        marker.title.equals(localizedTitle) == false ||
                                        marker.subtitle.equals(localizedSubtitle) == false) {
                                    existing = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A comparison that throws, such as on a null date, counts as a
                                // change, and the marker is rebuilt.
                                existing = false;
                            }
                            if (existing == false) {
                                removals.add(task.mapFragment.earthquakesById.get(quake.id));
                                task.mapFragment.earthquakesById.remove(quake.id);
                                changed = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // If the record is new or has changed, then add it to the cache
                if (existing == false) {
                    try {
                        CachedMarker marker = new CachedMarker(quake.latitude, quake.longitude, quake, localizedTitle, localizedSubtitle);
                        additions.add(marker);
                        task.mapFragment.earthquakesById.put(quake.id, marker);
                        changed = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Posted even when nothing changed, because that task clears updatingMarkers and may
            // zoom the camera.
            task.mapFragment.activity.runOnUiThread(new ApplyMarkerResultsTask(this, changed, removals, additions));
        } catch (Exception e) {
            // The result task was not posted if execution reached here, so the flag is cleared to
            // end the chain.
            task.mapFragment.updatingMarkers = false;
            e.printStackTrace();
        }
    }

    /**
     * This is the copy made by MapUpdateStarter, so edits to nearbyEarthquakes during the diff do
     * not affect it.
     */
    public final ArrayList<Quake> markers;
    /**
     * A back-reference used here to reach the task and fragment, and used by
     * ApplyMarkerResultsTask for the same purpose.
     */
    public final MapUpdateStarter starter;
}
