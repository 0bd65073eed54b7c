/*
 * Decoder contract exposing output index, surface, readiness, flush and release.
 */
package unnamed;

import android.view.Surface;

public interface VideoDecoder {
   int getOutputIndex();

   Surface getSurface();

   boolean isReady();

   void release();

   void flush();

   interface Listener {
   }
}
