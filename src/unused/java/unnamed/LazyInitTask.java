/*
 * Runs one of four lazy initialisers, chosen by the index fixed at construction. Indices 0 and 1
 * return stored values. Index 2 calls a static routine, then calls a method on each element of a
 * copy-on-write list, and returns Unit. Any other index returns a statistics collector.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.bidon.sdk.stats.impl.StatisticsCollectorImpl;

public final class LazyInitTask implements Function0 {
    public final int index;

    public LazyInitTask(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return LazyDefaults.VALUE;
            case 1:
                return com.appodeal.ads.storage.a.b;
            case 2:
                com.appodeal.ads.t7.c();
                for (com.appodeal.ads.segments.z segment : (CopyOnWriteArrayList<com.appodeal.ads.segments.z>) com.appodeal.ads.segments.b0.d) {
                    segment.a();
                }
                return Unit.INSTANCE;
            default:
                return StatisticsCollectorImpl.b();
        }
    }
}
