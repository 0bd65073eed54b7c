/*
 * Wraps a media period so that playback is limited to the window from startUs to endUs; an endUs
 * of Long.MIN_VALUE means there is no end limit. Positions returned by the wrapped period on seek,
 * track selection and discontinuity reads are clamped into that window. The streams handed out are
 * ClippingSampleStream wrappers that end once samples reach endUs.
 * pendingInitialDiscontinuityPositionUs holds a start discontinuity that readDiscontinuity must
 * report before any stream reads or skips data. prepare must run first, since the callback methods
 * forward to the callback it stores.
 */
package unnamed;

import java.io.IOException;

public final class ClippingMediaPeriod implements MediaPeriod, MediaPeriod.Callback {
   public long endUs;
   public MediaPeriod.Callback callback;
   /**
    * Holds Long.MIN_VALUE + 1 when no discontinuity is pending; otherwise it is the position that
    * readDiscontinuity reports next.
    */
   public long pendingInitialDiscontinuityPositionUs;
   public final MediaPeriod mediaPeriod;
   /**
    * When set, onPrepared withholds the prepared notification, and maybeThrowPrepareError throws
    * this error instead of asking the wrapped period.
    */
   public ClippingSource.ClippingException pendingError;
   public ClippingMediaPeriod.ClippingSampleStream[] sampleStreams;
   public long startUs;

   public ClippingMediaPeriod(MediaPeriod mediaPeriod, boolean enableInitialDiscontinuity, long startUs, long endUs) {
      this.mediaPeriod = mediaPeriod;
      this.sampleStreams = new ClippingMediaPeriod.ClippingSampleStream[0];
      long pendingPositionUs;
      // With the initial discontinuity enabled, the clip start is reported as the first
      // discontinuity.
      if (enableInitialDiscontinuity) {
         pendingPositionUs = startUs;
      } else {
         pendingPositionUs = -9223372036854775807L;
      }

      this.pendingInitialDiscontinuityPositionUs = pendingPositionUs;
      this.startUs = startUs;
      this.endUs = endUs;
   }

   public final boolean hasPendingDiscontinuity() {
      return this.pendingInitialDiscontinuityPositionUs != -9223372036854775807L;
   }

   @Override
   public final boolean continueLoading(io.bidmachine.media3.exoplayer.g loadingInfo) {
      return this.mediaPeriod.continueLoading(loadingInfo);
   }

   @Override
   public final void discardBuffer(long positionUs, boolean toKeyframe) {
      this.mediaPeriod.discardBuffer(positionUs, toKeyframe);
   }

   @Override
   public final long seekToUs(long positionUs) {
      // A seek drops any pending start discontinuity and lets every stream read again after an
      // earlier end of stream.
      this.pendingInitialDiscontinuityPositionUs = -9223372036854775807L;
      ClippingMediaPeriod.ClippingSampleStream[] streams = this.sampleStreams;

      for(int index = 0; index < streams.length; ++index) {
         ClippingMediaPeriod.ClippingSampleStream stream = streams[index];
         if (stream != null) {
            stream.sentEndOfStream = false;
         }
      }

      long seekPositionUs = this.mediaPeriod.seekToUs(positionUs);
      long startUs = this.startUs;
      long endUs = this.endUs;
      // Clamps into the window. For example, with start 2,000,000 and end 5,000,000, a child
      // result of 1,500,000 becomes 2,000,000 and 6,000,000 becomes 5,000,000.
      long clippedUs = Math.max(seekPositionUs, startUs);
      return endUs != Long.MIN_VALUE ? Math.min(clippedUs, endUs) : clippedUs;
   }

   @Override
   public final long getNextLoadPositionUs() {
      long nextLoadPositionUs = this.mediaPeriod.getNextLoadPositionUs();
      // Loading ends at the clip end: a position at or past endUs, and the child's own
      // Long.MIN_VALUE, both come back as Long.MIN_VALUE.
      if (nextLoadPositionUs != Long.MIN_VALUE) {
         long endUs = this.endUs;
         if (endUs == Long.MIN_VALUE || nextLoadPositionUs < endUs) {
            return nextLoadPositionUs;
         }
      }

      return Long.MIN_VALUE;
   }

   @Override
   public final long getBufferedPositionUs() {
      long bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
      if (bufferedPositionUs != Long.MIN_VALUE) {
         long endUs = this.endUs;
         if (endUs == Long.MIN_VALUE || bufferedPositionUs < endUs) {
            return bufferedPositionUs;
         }
      }

      return Long.MIN_VALUE;
   }

   @Override
   public final TrackGroupArray getTrackGroups() {
      return this.mediaPeriod.getTrackGroups();
   }

   @Override
   public final boolean isLoading() {
      return this.mediaPeriod.isLoading();
   }

   @Override
   public final void maybeThrowPrepareError() throws IOException {
      ClippingSource.ClippingException error = this.pendingError;
      if (error != null) {
         throw error;
      } else {
         this.mediaPeriod.maybeThrowPrepareError();
      }
   }

   @Override
   public final void onContinueLoadingRequested(SequenceableLoader source) {
      SequenceableLoader.Callback callback = this.callback;
      // getClass() serves only as a null check, so calling this before prepare throws.
      callback.getClass();
      callback.onContinueLoadingRequested(this);
   }

   @Override
   public final void onPrepared(MediaPeriod period) {
      // A clipping error stops the prepared notification from reaching the caller; the error
      // surfaces through maybeThrowPrepareError instead.
      if (this.pendingError != null) {
         return;
      }

      MediaPeriod.Callback callback = this.callback;
      callback.getClass();
      callback.onPrepared(this);
   }

   @Override
   public final void prepare(MediaPeriod.Callback callback, long positionUs) {
      this.callback = callback;
      // This wrapper registers itself as the child's callback, so the child's notifications are
      // forwarded with this as the source.
      this.mediaPeriod.prepare(this, positionUs);
   }

   @Override
   public final long readDiscontinuity() {
      if (this.hasPendingDiscontinuity()) {
         long initialDiscontinuityUs = this.pendingInitialDiscontinuityPositionUs;
         this.pendingInitialDiscontinuityPositionUs = -9223372036854775807L;
         // The pending value was cleared above, so this recursive call takes the else branch. A
         // clamped discontinuity from the child therefore wins over the stored start position.
         long discontinuityUs = this.readDiscontinuity();
         if (discontinuityUs != -9223372036854775807L) {
            return discontinuityUs;
         } else {
            return initialDiscontinuityUs;
         }
      } else {
         // Long.MIN_VALUE + 1 from the child means there is no discontinuity, and it is passed
         // through unclamped.
         long discontinuityUs = this.mediaPeriod.readDiscontinuity();
         if (discontinuityUs == -9223372036854775807L) {
            return -9223372036854775807L;
         } else {
            long startUs = this.startUs;
            long endUs = this.endUs;
            long clippedUs = Math.max(discontinuityUs, startUs);
            return endUs != Long.MIN_VALUE ? Math.min(clippedUs, endUs) : clippedUs;
         }
      }
   }

   @Override
   public final void reevaluateBuffer(long positionUs) {
      this.mediaPeriod.reevaluateBuffer(positionUs);
   }

   @Override
   public final long getAdjustedSeekPositionUs(long positionUs, SeekTolerance tolerance) {
      long startUs = this.startUs;
      if (positionUs == startUs) {
         return startUs;
      } else {
         // The tolerance is narrowed so the adjusted position stays inside the window. For
         // example, start 1,000,000, position 1,200,000 and end 1,500,000 cap the tolerance at
         // 200,000 before and 300,000 after.
         long toleranceBefore = MediaUtil.constrainValue(tolerance.before, 0L, positionUs - startUs);
         long toleranceAfter = tolerance.after;
         long endUs = this.endUs;
         long maxAfter;
         if (endUs == Long.MIN_VALUE) {
            maxAfter = Long.MAX_VALUE;
         } else {
            maxAfter = endUs - positionUs;
         }

         toleranceAfter = MediaUtil.constrainValue(toleranceAfter, 0L, maxAfter);
         SeekTolerance clippedTolerance;
         if (toleranceBefore != tolerance.before || toleranceAfter != tolerance.after) {
            clippedTolerance = new SeekTolerance(toleranceBefore, toleranceAfter);
         } else {
            clippedTolerance = tolerance;
         }

         return this.mediaPeriod.getAdjustedSeekPositionUs(positionUs, clippedTolerance);
      }
   }

   @Override
   public final long selectTracks(SelectedTrack[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
      // Entries in streams must be this period's ClippingSampleStream objects or null, as the cast
      // requires. The child receives the streams they wrap.
      this.sampleStreams = new ClippingMediaPeriod.ClippingSampleStream[streams.length];
      SampleStream[] childStreams = new SampleStream[streams.length];

      for(int index = 0; index < streams.length; ++index) {
         ClippingMediaPeriod.ClippingSampleStream[] sampleStreams = this.sampleStreams;
         ClippingMediaPeriod.ClippingSampleStream stream = (ClippingMediaPeriod.ClippingSampleStream)streams[index];
         sampleStreams[index] = stream;
         childStreams[index] = stream != null ? stream.stream : null;
      }

      long enablePositionUs = this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs);
      long endUs = this.endUs;
      // The enable position is raised to at least the requested position and lowered to at most
      // endUs.
      long clippedPositionUs = Math.max(enablePositionUs, positionUs);
      if (endUs != Long.MIN_VALUE) {
         clippedPositionUs = Math.min(clippedPositionUs, endUs);
      }

      long pendingDiscontinuityUs;
      if (this.hasPendingDiscontinuity()) {
         // keep the discontinuity if the period starts before the requested position
         // or a selected format does not consist of sync samples only
         boolean needsDiscontinuity = enablePositionUs < positionUs;
         // With an enable position of 0, the format scan is skipped and no discontinuity is kept.
         if (!needsDiscontinuity && enablePositionUs != 0L) {
            for(SelectedTrack selection : selections) {
               if (selection != null) {
                  io.bidmachine.media3.common.a format = selection.getSelectedFormat();
                  if (!MimeTypeUtil.allSamplesAreSyncSamples(format.n, format.k_2)) {
                     needsDiscontinuity = true;
                     break;
                  }
               }
            }
         }

         if (needsDiscontinuity) {
            pendingDiscontinuityUs = clippedPositionUs;
         } else {
            pendingDiscontinuityUs = -9223372036854775807L;
         }
      } else {
         pendingDiscontinuityUs = -9223372036854775807L;
      }

      // Example: with a discontinuity pending, a request at 3,000,000 that the child enables at
      // 2,500,000 keeps 3,000,000 as the discontinuity.
      this.pendingInitialDiscontinuityPositionUs = pendingDiscontinuityUs;

      for(int index = 0; index < streams.length; ++index) {
         SampleStream childStream = childStreams[index];
         ClippingMediaPeriod.ClippingSampleStream[] sampleStreams = this.sampleStreams;
         if (childStream == null) {
            sampleStreams[index] = null;
         } else {
            ClippingMediaPeriod.ClippingSampleStream current = sampleStreams[index];
            // An existing wrapper is reused only while it still wraps the same child stream. A new
            // child stream gets a fresh wrapper with sentEndOfStream false.
            if (current == null || current.stream != childStream) {
               sampleStreams[index] = this.new ClippingSampleStream(childStream);
            }
         }

         streams[index] = sampleStreams[index];
      }

      return clippedPositionUs;
   }

   /**
    * Stands in for a child stream. It blocks reads and skips while the period owes a
    * discontinuity, and turns data at or past endUs into an end of stream.
    */
   public final class ClippingSampleStream implements SampleStream {
      /**
       * Once set, every read returns the flagged end buffer until seekToUs clears it.
       */
      public boolean sentEndOfStream;
      public final SampleStream stream;

      public ClippingSampleStream(SampleStream stream) {
         this.stream = stream;
      }

      @Override
      public final boolean isReady() {
         // Not ready while a discontinuity is pending, so readDiscontinuity has to run before any
         // sample is read.
         return !ClippingMediaPeriod.this.hasPendingDiscontinuity() && this.stream.isReady();
      }

      @Override
      public final void maybeThrowError() throws IOException {
         this.stream.maybeThrowError();
      }

      @Override
      public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
         ClippingMediaPeriod period = ClippingMediaPeriod.this;
         if (period.hasPendingDiscontinuity()) {
            return -3;
         } else if (this.sentEndOfStream) {
            buffer.flags = 4;
            return -4;
         } else {
            long bufferedPositionUs = period.getBufferedPositionUs();
            int result = this.stream.readData(formatHolder, buffer, readFlags);
            if (result == -5) {
               io.bidmachine.media3.common.a format = (io.bidmachine.media3.common.a)formatHolder.format;
               format.getClass();
               int encoderPadding = format.H;
               int encoderDelay = format.G;
               if (encoderDelay == 0 && encoderPadding == 0) {
                  return -5;
               } else {
                  // encoderDelay is kept only when startUs is 0, and encoderPadding only when
                  // endUs is Long.MIN_VALUE. For example, startUs 0 with endUs 5,000,000 keeps the
                  // delay and zeroes the padding.
                  int clippedDelay = period.startUs != 0L ? 0 : encoderDelay;
                  int clippedPadding = period.endUs != Long.MIN_VALUE ? 0 : encoderPadding;
                  io.bidmachine.media3.common.a.a_2 builder = format.a();
                  builder.F = clippedDelay;
                  builder.G = clippedPadding;
                  formatHolder.format = new io.bidmachine.media3.common.a(builder);
                  return -5;
               }
            } else {
               long endUs = period.endUs;
               // The stream ends in two cases. One is a -4 read whose buffer time reaches endUs.
               // The other is a -3 read while the buffered position, sampled before the read, was
               // Long.MIN_VALUE and the buffer is not waiting for keys.
               if (endUs != Long.MIN_VALUE && (result == -4 && buffer.timeUs >= endUs || result == -3 && bufferedPositionUs == Long.MIN_VALUE && !buffer.waitingForKeys)) {
                  buffer.clear();
                  buffer.flags = 4;
                  this.sentEndOfStream = true;
                  return -4;
               } else {
                  return result;
               }
            }
         }
      }

      @Override
      public final int skipData(long positionUs) {
         // Skipping is refused with -3 while a discontinuity is pending, just as reads are.
         if (ClippingMediaPeriod.this.hasPendingDiscontinuity()) {
            return -3;
         } else {
            return this.stream.skipData(positionUs);
         }
      }
   }
}
