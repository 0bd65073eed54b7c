/*
 * Media timeline reporting whether it is seekable, its duration in microseconds, seek points, and
 * positions derived from a single time or a start–end range.
 */
package unnamed;

public interface MediaTimeline {
    boolean isSeekable();

    long getDurationUs();

    long getOffsetUs(long timeUs);

    long getPositionInWindow(long startTimeUs, long endTimeUs);

    long getPeriodStartUs(long startTimeUs, long endTimeUs);

    long getTimeAfter(long startTimeUs, long endTimeUs);

    SeekPoint getSeekPoint(long timeUs);

    long getWindowEndUs(long startTimeUs, long endTimeUs);

    long getLastSampleUs(long timeUs);

    long getClosestPosition(long startTimeUs, long endTimeUs);
}
