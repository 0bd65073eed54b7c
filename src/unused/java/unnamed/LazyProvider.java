/*
 * Zero-argument function whose result is chosen by the variant given at construction. Variant 0
 * returns a shared default, 1 and 2 build new objects, 3 builds string pairs, and any other value
 * calls StatisticsCollectorImpl.c().
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import org.bidon.sdk.stats.impl.StatisticsCollectorImpl;

public final class LazyProvider implements Function0 {
    public final int variant;

    public LazyProvider(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return LazyDefaults.instance;
            case 1:
                return new com.appodeal.ads.regulator.a0(com.appodeal.ads.context.g.b);
            case 2:
                return new com.appodeal.ads.context.k();
            case 3:
                // Each call builds a fresh array of three string pairs.
                return new Pair[]{new Pair("IAB_TCF_V1.1", "IABConsent_"), new Pair("IAB_TCF_V2.2", "IABTCF_"), new Pair("IAB_US_PRIVACY", "IABUSPrivacy_String")};
            default:
                return StatisticsCollectorImpl.c();
        }
    }
}
