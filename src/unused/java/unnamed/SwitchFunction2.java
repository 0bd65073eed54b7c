/*
 * Function0 whose invoke acts on the stored target according to type, which is fixed at
 * construction. Type 2 runs the target as a Function0 and returns Unit.INSTANCE.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.bidon.sdk.ads.banner.BannerView;

public final class SwitchFunction2 implements Function0 {
    public final int type;
    public final Object target;

    public SwitchFunction2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                return ComponentActivity.f((ComponentActivity) target);
            case 1:
                // Concatenation uses the target's toString, so a null target gives "Callback -
                // onError: null".
                return "Callback - onError: " + ((CallbackError) target);
            case 2:
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            case 3:
                return ((com.appodeal.ads.initializing.c) target).a.c;
            default:
                return BannerView.i((BannerView) target);
        }
    }
}
