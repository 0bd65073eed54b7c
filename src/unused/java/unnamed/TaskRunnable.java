/*
 * Runnable that hands a stored target and argument to one of four static helpers chosen by type.
 * Types 0, 1 and 2 pick fixed helpers, and every other value takes the default.
 */
package unnamed;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.vungle.ads.internal.persistence.FilePreferences;

import java.io.File;
import java.util.HashMap;

import kotlin.jvm.functions.Function2;

import org.bidon.sdk.auction.impl.AuctionImpl;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public TaskRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object arg = this.arg;
        Object target = this.target;
        // Each case casts target and arg to the types its helper takes, so a mismatched pair fails
        // with ClassCastException when run, not when constructed.
        switch (type) {
            case 0:
                FilePreferences.a((File) target, (HashMap) arg);
                return;
            case 1:
                MaxFullscreenAdImpl.n((MaxFullscreenAdImpl) target, (com.applovin.impl.g3) arg);
                return;
            case 2:
                AuctionImpl.d((Function2) target, (Throwable) arg);
                return;
            default:
                com.applovin.impl.x2.n((com.applovin.impl.p2) target, (String) arg);
                return;
        }
    }
}
