package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.consent.ConsentManager;

import java.lang.ref.WeakReference;

/**
 * The app's one door to the ad SDK: banners on each screen, interstitial gating and the consent
 * form. Interstitial events go out on AppEventBus.
 */
public final class AdManager implements InterstitialCallbacks {

    /** Least time between two interstitials where the caller asks for the limit. */
    public static final long MIN_INTERSTITIAL_INTERVAL = 3 * 60 * 1000L;

    public static AdManager instance;

    /** True once the ad SDK has been started. */
    public boolean initialized;

    /** The top resumed activity in multi-window mode; only it may show an interstitial. */
    public WeakReference<Activity> owner = new WeakReference<>(null);

    /** When the last interstitial was shown, in System.currentTimeMillis() time; 0 for never. */
    public long lastInterstitialShown;

    /** Creates the manager and starts the ad SDK on the first call. */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
            Appodeal.setInterstitialCallbacks(instance);
            Appodeal.initialize(context.getApplicationContext(), Appodeal.INTERSTITIAL | Appodeal.BANNER_VIEW);
            instance.initialized = Appodeal.isInitialized();
        }
        return instance;
    }

    /** Shows the banner view bannerId of the activity, inside container, if a banner is loaded. */
    public void setupBanner(ViewGroup container, Activity activity, int bannerId) {
        if (container == null || !initialized) {
            return;
        }
        Appodeal.setBannerViewId(bannerId);
        Appodeal.show(activity, Appodeal.BANNER_VIEW);
    }

    /**
     * An interstitial may be shown when the SDK is started and has one loaded, no other activity
     * is the owner, and, when limitFrequency is set, at least MIN_INTERSTITIAL_INTERVAL has passed
     * since the last one.
     */
    public static boolean canShowInterstitial(Activity activity, boolean limitFrequency) {
        AdManager manager = instance;
        if (manager == null || !manager.initialized || !Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            return false;
        }
        Activity current = manager.owner.get();
        if (current != null && current != activity) {
            return false;
        }
        return !limitFrequency || System.currentTimeMillis() - manager.lastInterstitialShown >= MIN_INTERSTITIAL_INTERVAL;
    }

    /** Shows the loaded interstitial; when none can be shown, the dismissal is published at once. */
    public void showInterstitial(Activity activity) {
        if (!Appodeal.show(activity, Appodeal.INTERSTITIAL)) {
            AppEventBus.publish(AppEventBus.DISMISSED);
        }
    }

    /** Records whether activity is the top resumed one. */
    public void setOwner(Activity activity, boolean isTopResumed) {
        if (isTopResumed) {
            owner = new WeakReference<>(activity);
        } else if (owner.get() == activity) {
            owner = new WeakReference<>(null);
        }
    }

    /** Opens the ad SDK's privacy options form; onClosed runs on the main thread when it closes. */
    public void showConsentForm(Activity activity, final Runnable onClosed) {
        ConsentManager.showPrivacyOptionsForm(activity, new ConsentManager.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed() {
                onClosed.run();
            }
        });
    }

    /**
     * Called on the first location grant. The ad SDK here takes no location, and the alert
     * registration is sent again by ReportLocationTask once LocationCache stores the fix.
     */
    public void tryScheduleNotifications(Activity activity) {}

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        AppEventBus.publish(AppEventBus.LOADED);
    }

    @Override
    public void onInterstitialShown() {
        lastInterstitialShown = System.currentTimeMillis();
        AppEventBus.publish(AppEventBus.SHOWN);
    }

    @Override
    public void onInterstitialClosed() {
        AppEventBus.publish(AppEventBus.DISMISSED);
    }

    @Override
    public void onInterstitialShowFailed() {}
}
