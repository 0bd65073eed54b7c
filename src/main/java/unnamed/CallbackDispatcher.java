package unnamed;

import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.internal.CheckableImageButton;
import com.evlalor.myearthquakealerts.controllers.EarthquakeActivity;
import com.evlalor.myearthquakealerts.controllers.MainActivity;

import io.bidmachine.AdRequest;
import io.bidmachine.nativead.view.VideoPlayerActivity;
import io.sentry.ILogger;
import io.sentry.cache.h$a;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;

/**
 * Serves several callback interfaces; kind and the method called decide what target is cast to.
 */
public final class CallbackDispatcher implements ValueFunction, ValueSupplier, GoogleMap.OnInfoWindowClickListener, CheckableImageButton.b, io.sentry.util.j.a {
   public final int kind;
   public final Object target;

   public CallbackDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void a() {
      CheckableImageButton button = ((com.google.android.material.textfield.a)this.target).c;
      TooltipHelper.setTooltip(button, button.getContentDescription());
   }

   @Override
   public Object apply(Object value) {
      return AppLovinNativeAdImpl.u((NativeAdContext)this.target, (com.applovin.impl.m5)value);
   }

   @Override
   public Object f() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 4:
            // Kind 4 returns target as a string; any other kind treats it as the scope observer.
            return (String)target;
         default:
            io.sentry.cache.h observer = (io.sentry.cache.h)target;
            SentryOptions options = observer.a;
            File cacheDir = io.sentry.cache.b.b(options, ".scope-cache");
            io.sentry.cache.tape.c queue;
            // Without a cache directory nothing goes to disk and queue type a is used instead.
            if (cacheDir == null) {
               ILogger logger = options.getLogger();
               LogLevel level = LogLevel.INFO;
               int i = 0 | 0;
               logger.a(level, "Cache dir is not set, cannot store in scope cache");
               queue = new io.sentry.cache.tape.a<>();
            } else {
               File file = new File(cacheDir, "breadcrumbs.json");

               io.sentry.cache.tape.d fileQueue;
               try {
                  int maxBreadcrumbs = options.getMaxBreadcrumbs();
                  RandomAccessFile randomAccessFile = io.sentry.cache.tape.d.d(file);

                  try {
                     fileQueue = new io.sentry.cache.tape.d(file, randomAccessFile, maxBreadcrumbs);
                  } catch (Throwable e) {
                     // The file is closed when the queue cannot be built on it, so the handle is
                     // not leaked.
                     randomAccessFile.close();
                     throw e;
                  }
               } catch (IOException e) {
                  // retry once with a fresh file
                  try {
                     file.delete();
                     int maxBreadcrumbs = options.getMaxBreadcrumbs();
                     RandomAccessFile randomAccessFile = io.sentry.cache.tape.d.d(file);

                     try {
                        fileQueue = new io.sentry.cache.tape.d(file, randomAccessFile, maxBreadcrumbs);
                     } catch (Throwable retryError) {
                        randomAccessFile.close();
                        throw retryError;
                     }
                  } catch (IOException retryError) {
                     // If the second attempt also fails, the error is logged and the non-file
                     // queue is returned.
                     options.getLogger().d(LogLevel.ERROR, "Failed to create breadcrumbs queue", retryError);
                     return new io.sentry.cache.tape.a<>();
                  }
               }

               // File entries go through a converter bound to this observer.
               h$a converter = new h$a(observer);
               queue = new io.sentry.cache.tape.b<>(fileQueue, converter);
            }

            return queue;
      }
   }

   @Override
   public Object get() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            return AdRequest.m((AdRequestSource)target);
         default:
            VideoPlayerActivity activity = (VideoPlayerActivity)target;
            VideoPlayerActivity.a companion = VideoPlayerActivity.e;
            // Kind 0 builds an ad request; any other kind returns a log message with the player
            // position.
            return "VideoPlayerActivity started, position: " + activity.b;
      }
   }

   @Override
   public void onInfoWindowClick(Marker marker) {
      // Opens the clicked quake's details, possibly after an interstitial; nothing happens without
      // a listener.
      DefaultClusterRenderer renderer = (DefaultClusterRenderer)this.target;
      var listener = renderer.infoWindowClickListener;
      if (listener != null) {
         QuakeItem item = (QuakeItem)renderer.markerCache.itemsByMarker.get(marker);
         RecentFragment fragment = listener.parent.fragment;

         try {
            Iterator<Quake> iterator = fragment.nearbyEarthquakes.iterator();
            Location location = null;
            Quake quake = null;

            // The scan never stops early, so the last quake with a matching id wins.
            while(iterator.hasNext()) {
               Quake candidate = iterator.next();
               if (candidate.id.equals(item.quake.id)) {
                  quake = candidate;
               }
            }

            MainActivity activity = (MainActivity)fragment.getActivity();
            // A quake missing from nearbyEarthquakes opens nothing.
            if (quake == null) {
               return;
            }

            fragment.launchPending = false;
            fragment.selectedEarthquake = null;

            try {
               // Uses the cached last location, then the stored one; a custom location overrides
               // both.
               if (LocationCache.getInstance().lastLocation != null) {
                  location = LocationCache.getInstance().lastLocation;
               } else {
                  LocationCache.getInstance().getClass();
                  if (LocationCache.loadLocation(activity) != null) {
                     LocationCache.getInstance().getClass();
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
                  distance = quakeLocation.distanceTo(location);
               } else {
                  // Without any location, distance stays 0 and no interstitial is tried.
                  distance = 0.0;
               }

               // an interstitial is shown first when the last update is more than three hours old
               if (distance > 0.0 && EarthquakeService.lastUpdate < TimeDrift.now() - 10800000L) {
                  AdManager.getInstance(activity).getClass();
                  if (AdManager.canShowInterstitial(activity, true)) {
                     try {
                        activity.adProgressBar.setVisibility(0);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     // launchPending suppresses the direct launch below; InterstitialTask is
                     // posted to the main thread one second later.
                     fragment.launchPending = true;
                     fragment.selectedEarthquake = quake;
                     (new Handler(Looper.getMainLooper())).postDelayed(new InterstitialTask(activity), 1000L);
                  }
               }
            } catch (Exception e) {
               // Any failure falls back to opening the details directly.
               fragment.launchPending = false;
               e.printStackTrace();
            }

            if (!fragment.launchPending) {
               Intent intent = new Intent(fragment.getActivity(), EarthquakeActivity.class);
               intent.putExtra("com.example.myearthquakealerts.controllers.earthquake", quake);
               fragment.startActivity(intent);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
