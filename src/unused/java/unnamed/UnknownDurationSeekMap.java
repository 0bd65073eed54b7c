/*
 * Seek index for media that cannot seek. Any time maps to a single target at that time and
 * position 0, and the duration is a fixed constant.
 */
package unnamed;

public final class UnknownDurationSeekMap implements SeekIndex {
    @Override
    public final SeekIndex.SeekTargets seekTargetsAt(long timeUs) {
        SeekPosition position = new SeekPosition(timeUs, 0L);
        return new SeekIndex.SeekTargets(position, position);
    }

    @Override
    public final boolean canSeek() {
        return false;
    }

    @Override
    public final long durationUs() {
        return -9223372036854775807L;
    }
}
