/*
 * Opens the detail screen for the earthquake behind a clicked map info window, sometimes after an
 * interstitial ad. The clicked marker is mapped back to its cluster item through the renderer's
 * marker cache. The matching quake is then looked up by id in the fragment's nearbyEarthquakes.
 * The user's position decides whether the ad path is tried, with a saved custom location taking
 * priority over the cached or saved location. The fragment's launchPending and selectedEarthquake
 * fields are shared with DelayedLaunchTask: when an ad can show, that task takes over the launch
 * instead of EarthquakeActivity being started here.
 */
package unnamed;

import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.evlalor.myearthquakealerts.controllers.EarthquakeActivity;
import com.evlalor.myearthquakealerts.controllers.MainActivity;

import java.util.Iterator;

/**
 * The info-window click listener of a cluster renderer's item markers; target is that
 * DefaultClusterRenderer. kind is not read.
 */
public final class CallbackDispatcher implements GoogleMap.OnInfoWindowClickListener {
   public final int kind;
   public final Object target;

   public CallbackDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onInfoWindowClick(Marker marker) {
      DefaultClusterRenderer renderer = (DefaultClusterRenderer)this.target;
      // With no info-window listener set on the renderer, the click is ignored.
      var listener = renderer.infoWindowClickListener;
      if (listener != null) {
         // A marker missing from the cache gives null here. The item.quake access below then
         // throws, the outer catch only logs it, and nothing opens.
         QuakeItem item = (QuakeItem)renderer.markerCache.itemsByMarker.get(marker);
         RecentFragment fragment = listener.parent.fragment;

         try {
            Iterator<Quake> iterator = fragment.nearbyEarthquakes.iterator();
            Location location = null;
            Quake quake = null;

            // The loop has no break, so when several entries share the id, the last one wins.
            while(iterator.hasNext()) {
               Quake candidate = iterator.next();
               if (candidate.id.equals(item.quake.id)) {
                  quake = candidate;
               }
            }

            MainActivity activity = (MainActivity)fragment.getActivity();
            // A quake no longer in the nearby list ends the click without launching anything.
            if (quake == null) {
               return;
            }

            // Both fields are cleared first and are set again only on the ad path below.
            fragment.launchPending = false;
            fragment.selectedEarthquake = null;

            try {
               // The in-memory location is preferred over the saved one. A saved custom location,
               // if present, then replaces either of them.
               if (LocationCache.getInstance().lastLocation != null) {
                  location = LocationCache.getInstance().lastLocation;
               } else {
                  if (LocationCache.loadLocation(activity) != null) {
                     location = LocationCache.loadLocation(activity);
                  }
               }

               CustomLocation customLocation = LocationCache.loadCustomLocation(activity);
               if (customLocation != null) {
                  location = new Location("");
                  location.setLatitude(customLocation.latitude);
                  location.setLongitude(customLocation.longitude);
               }

               double distance;
               if (location != null) {
                  Location quakeLocation = new Location("");
                  quakeLocation.setLatitude(quake.latitude);
                  quakeLocation.setLongitude(quake.longitude);
                  // Location.distanceTo gives metres. The distance stays 0.0 when no location is
                  // known, or when the quake sits exactly on it, and either case keeps the ad path
                  // off.
                  distance = quakeLocation.distanceTo(location);
               } else {
                  distance = 0.0;
               }

               // an interstitial is shown first when the last update is more than three hours old
               if (distance > 0.0 && EarthquakeService.lastUpdate < TimeDrift.now() - 10800000L) {
                  // Starts the ad manager, and with it the ad SDK, on its first use.
                  AdManager.getInstance(activity);
                  if (AdManager.canShowInterstitial(activity, true)) {
                     try {
                        activity.adProgressBar.setVisibility(View.VISIBLE);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     // launchPending suppresses the direct launch below; DelayedLaunchTask is
                     // posted to the main thread one second later.
                     fragment.launchPending = true;
                     fragment.selectedEarthquake = quake;
                     (new Handler(Looper.getMainLooper())).postDelayed(new DelayedLaunchTask(activity), 1000L);
                  }
               }
            } catch (Exception e) {
               // Any failure in the location or ad step falls back to the direct launch below.
               fragment.launchPending = false;
               e.printStackTrace();
            }

            if (!fragment.launchPending) {
               Intent intent = new Intent(fragment.getActivity(), EarthquakeActivity.class);
               // The quake travels as an intent extra under this key, so Quake has to be a type
               // putExtra accepts, such as Serializable or Parcelable.
               intent.putExtra("com.example.myearthquakealerts.controllers.earthquake", quake);
               fragment.startActivity(intent);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
