/*
 * Supplier whose result depends on the variant given at construction: variant 0 yields a fixed
 * message string, and any other value builds a new d with null and "initRequest".
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FallbackSupplier implements Function0 {
    public final int variant;

    public FallbackSupplier(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return "handleJsCommand not found";
            default:
                return new com.appodeal.ads.analytics.breadcrumbs.d(null, "initRequest");
        }
    }
}
