/*
 * Declares what a media period adds to a sequenceable loader: preparing with a callback that
 * receives onPrepared, selecting tracks into streams, seeking, reading discontinuities and
 * discarding buffered data.
 */
package unnamed;

import java.io.IOException;

public interface MediaPeriod extends SequenceableLoader {
    interface MediaPeriodCallback extends SequenceableLoader.Callback<MediaPeriod> {
        void onPrepared(MediaPeriod mediaPeriod);
    }
    void discardBuffer(long positionUs, boolean toKeyframe);
    long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);
    TrackGroupArray getTrackGroups();
    void maybeThrowPrepareError() throws IOException;
    void prepare(MediaPeriodCallback mediaPeriodCallback, long positionUs);
    long readDiscontinuity();
    long seekToUs(long positionUs);
    long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);
}
