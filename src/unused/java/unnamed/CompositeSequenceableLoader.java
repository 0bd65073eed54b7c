/*
 * Combines several sequenceable loaders into one, pairing each with the track types it loads.
 * Position queries take the minimum over the children, skip any child that reports Long.MIN_VALUE,
 * and return Long.MIN_VALUE when no child is left. continueLoading keeps driving the children with
 * the lowest next position until a pass makes no progress. The buffered position prefers children
 * carrying track types 1, 2 or 4, and caches that value in lastBufferedPositionUs for later calls
 * where none of them reports.
 */
package unnamed;

import com.google.common.collect.f;

import io.bidmachine.media3.exoplayer.g;

import java.util.List;

public final class CompositeSequenceableLoader implements SequenceableLoader {

    /**
     * Holds a child loader and the track types it loads.
     */
    public static final class ChildLoader implements SequenceableLoader {

        public final SequenceableLoader loader;

        /**
         * Track types loaded by {@link #loader}. {@link #getBufferedPositionUs} uses them to pick
         * which buffered positions take precedence.
         */
        public final f<Integer> allowedTrackTypes;

        public ChildLoader(SequenceableLoader loader, List<Integer> allowedTrackTypes) {
            this.loader = loader;
            this.allowedTrackTypes = f.E(allowedTrackTypes);
        }

        /**
         * Each SequenceableLoader method forwards unchanged to the wrapped loader; the wrapper
         * only adds the track types.
         */
        @Override
        public long getNextLoadPositionUs() {
            return loader.getNextLoadPositionUs();
        }

        @Override
        public boolean continueLoading(g loadingInfo) {
            return loader.continueLoading(loadingInfo);
        }

        @Override
        public boolean isLoading() {
            return loader.isLoading();
        }

        @Override
        public long getBufferedPositionUs() {
            return loader.getBufferedPositionUs();
        }

        @Override
        public void reevaluateBuffer(long positionUs) {
            loader.reevaluateBuffer(positionUs);
        }
    }

    public final com.google.common.collect.k loaders;
    /**
     * Long.MIN_VALUE + 1 marks that no preferred position has been seen yet; after that, only a
     * newer preferred value replaces it.
     */
    public long lastBufferedPositionUs;

    public CompositeSequenceableLoader(
            List<? extends SequenceableLoader> loaders,
            List<List<Integer>> allowedTrackTypes) {
        f.a builder = new f.a();
        // The two lists are matched by index, so their sizes must agree; child i gets loaders[i]
        // together with allowedTrackTypes[i].
        Assertions.checkArgument(loaders.size() == allowedTrackTypes.size());
        for (int i = 0; i < loaders.size(); i++) {
            builder.c(new ChildLoader(loaders.get(i), allowedTrackTypes.get(i)));
        }
        this.loaders = builder.g();
        lastBufferedPositionUs = -9223372036854775807L;
    }

    @Override
    public long getNextLoadPositionUs() {
        long nextLoadPositionUs = Long.MAX_VALUE;
        for (int i = 0; i < loaders.d; i++) {
            long childNextLoadPositionUs = ((ChildLoader) loaders.get(i)).loader.getNextLoadPositionUs();
            // Children reporting Long.MIN_VALUE are skipped. For example, children at 5000,
            // MIN_VALUE and 3000 give 3000, and children that all report MIN_VALUE give MIN_VALUE.
            if (childNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, childNextLoadPositionUs);
            }
        }
        return nextLoadPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : nextLoadPositionUs;
    }

    @Override
    public boolean continueLoading(g loadingInfo) {
        boolean madeProgress = false;
        boolean madeProgressThisIteration;
        do {
            madeProgressThisIteration = false;
            // The minimum is recomputed on every pass because loading moves the children's
            // positions.
            long nextLoadPositionUs = getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                break;
            }
            for (int i = 0; i < loaders.d; i++) {
                long childNextLoadPositionUs = ((ChildLoader) loaders.get(i)).loader.getNextLoadPositionUs();
                // A child loads if it sits at the overall minimum or at or before loadingInfo.a.
                // For example, with children at 1000 and 2000, a value of 1500 loads only the
                // first child, while 2500 loads both.
                boolean isNextLoader = childNextLoadPositionUs != Long.MIN_VALUE
                        && childNextLoadPositionUs <= loadingInfo.a;
                if (childNextLoadPositionUs == nextLoadPositionUs || isNextLoader) {
                    madeProgressThisIteration |= ((ChildLoader) loaders.get(i)).loader.continueLoading(loadingInfo);
                }
            }
            madeProgress |= madeProgressThisIteration;
        } while (madeProgressThisIteration);
        return madeProgress;
    }

    @Override
    public boolean isLoading() {
        for (int i = 0; i < loaders.d; i++) {
            if (((ChildLoader) loaders.get(i)).loader.isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long getBufferedPositionUs() {
        long bufferedPositionUs = Long.MAX_VALUE;
        long bufferedAudioVideoPositionUs = Long.MAX_VALUE;
        for (int i = 0; i < loaders.d; i++) {
            ChildLoader loader = (ChildLoader) loaders.get(i);
            long childBufferedPositionUs = loader.loader.getBufferedPositionUs();
            f<Integer> allowedTypes = loader.allowedTrackTypes;
            // Loaders of track types 1, 2 or 4 determine the preferred buffered position.
            boolean loaderContainsAudioVideoTypes =
                    allowedTypes.contains(1)
                            || allowedTypes.contains(2)
                            || allowedTypes.contains(4);
            if (loaderContainsAudioVideoTypes && childBufferedPositionUs != Long.MIN_VALUE) {
                bufferedAudioVideoPositionUs = Math.min(bufferedAudioVideoPositionUs, childBufferedPositionUs);
            }
            if (childBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, childBufferedPositionUs);
            }
        }
        // For example, a child of types {2} at 4000 and one of types {3} at 2000 give 4000, and
        // 4000 is cached. If later only the type 3 child reports, the cached 4000 is returned;
        // with no cache, 2000 is returned.
        if (bufferedAudioVideoPositionUs != Long.MAX_VALUE) {
            lastBufferedPositionUs = bufferedAudioVideoPositionUs;
            return bufferedAudioVideoPositionUs;
        } else if (bufferedPositionUs != Long.MAX_VALUE) {
            // Without a preferred position, fall back to the last one if known, else the minimum
            // of all buffered positions.
            if (lastBufferedPositionUs != -9223372036854775807L) {
                return lastBufferedPositionUs;
            }
            return bufferedPositionUs;
        } else {
            return Long.MIN_VALUE;
        }
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        // Forwards the position to every child in list order.
        for (int i = 0; i < loaders.d; i++) {
            ((ChildLoader) loaders.get(i)).reevaluateBuffer(positionUs);
        }
    }
}
