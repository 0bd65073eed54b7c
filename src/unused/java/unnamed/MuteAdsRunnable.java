/*
 * Mutes Mobile Ads app audio by setting the volume to 0 and the muted flag, stopping at the first
 * success. Failed attempts are retried every 100 ms, up to 120 times, which is about 12 seconds.
 */
package unnamed;

import com.google.android.gms.ads.MobileAds;

public final class MuteAdsRunnable implements Runnable {
   @Override
   public final void run() {
      int attempt = 0;

      while(attempt < 120) {
         try {
            try {
               MobileAds.setAppVolume(0.0F);
               MobileAds.setAppMuted(true);
               break;
            } catch (Exception e) {
               // the SDK may not be ready yet, so retry shortly
               Thread.sleep(100L);
               ++attempt;
               continue;
            }
         } catch (Exception e) {
            // Reached when the sleep is interrupted, which ends the retries.
            e.printStackTrace();
            return;
         }
      }

   }
}
