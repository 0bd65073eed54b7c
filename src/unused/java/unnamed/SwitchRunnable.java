/*
 * Runnable that picks one of five actions by type, casting target and arg to what that case needs.
 * Case 0 forwards an error to a session's listener, and case 1 feeds a URI into an ad loader's
 * state and starts loading. The remaining cases hand both values to static helpers.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import org.bidon.sdk.ads.banner.render.AdRendererImpl;

public final class SwitchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public SwitchRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object arg = this.arg;
        Object target = this.target;
        switch (type) {
            case 0:
                AdSession session = (AdSession) target;
                ErrorInfo error = (ErrorInfo) arg;
                AdSessionListener sessionListener = session.listener;
                // With no listener set, the error is dropped.
                if (sessionListener != null) {
                    sessionListener.onError(session, error);
                }
                return;
            case 1:
                AdLoader adLoader = (AdLoader) target;
                Uri uri = (Uri) arg;
                try {
                    AdLoaderState adLoaderState = adLoader.state;
                    if (adLoaderState != null) {
                        // If applyUri throws, the exception is ignored, uri keeps its old value,
                        // and loading still goes ahead.
                        try {
                            adLoaderState.applyUri(uri);
                            adLoaderState.uri = uri;
                        } catch (Exception e) {
                        }
                        try {
                            adLoaderState.load();
                            return;
                        } catch (Exception e) {
                            ErrorInfo loadError = new ErrorInfo(e.getMessage() != null ? e.getMessage() : "Unknown error");
                            // Once started is set, a load failure is not reported; before that, it
                            // goes to the outer of the state listener, if there is one.
                            if (adLoaderState.started.get()) {
                                return;
                            }
                            AdLoader.StateListener stateListener = adLoaderState.listener;
                            if (stateListener != null) {
                                stateListener.outer.onError(loadError);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                } catch (Throwable th) {
                    ErrorLogger.log(th);
                    adLoader.onError(new ErrorInfo(th.getMessage() != null ? th.getMessage() : "Unknown error"));
                    return;
                }
            case 2:
                com.applovin.impl.k4.g((com.applovin.impl.k4) target, (String) arg);
                return;
            case 3:
                AdRendererImpl.d((FrameLayout) target, (View) arg);
                return;
            // Every type above 3 or below 0 takes this branch.
            default:
                com.applovin.impl.r2.a((com.applovin.impl.r2) target, (Context) arg);
                return;
        }
    }
}
