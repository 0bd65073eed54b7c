/*
 * Tests the ad manager's interstitial gate and the events it sends over AppEventBus. The listener
 * appends "shown" and "ready" to a string, so the order of events can be compared. setUp clears
 * the static singleton and builds two activities, the first of them for the manager, and tearDown
 * unregisters the listener and marks no interstitial as loaded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.appodeal.ads.Appodeal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    Activity first, second;
    AdManager manager;
    final StringBuilder events = new StringBuilder();
    final AppEventBus.AppEventListener listener = new AppEventBus.AppEventListener() {
        @Override public void onInterstitialShown() { events.append("shown "); }
        @Override public void onEventReady() { events.append("ready "); }
    };

    @Before
    public void setUp() {
        // The singleton is static, so clearing it gives each test a fresh manager.
        AdManager.instance = null;
        first = Robolectric.buildActivity(Activity.class).setup().get();
        second = Robolectric.buildActivity(Activity.class).setup().get();
        manager = AdManager.getInstance(first);
        AppEventBus.register(listener);
    }

    @After
    public void tearDown() {
        AppEventBus.unregister(listener);
        // The loaded flag is static on the SDK class, so it is reset for the next test.
        Appodeal.setLoaded(Appodeal.INTERSTITIAL, false);
    }

    @Test
    public void interstitialNeedsOneLoadedTheOwnerAndTheIntervalWhereAsked() {
        // With nothing loaded, the answer is false even when the interval is not checked.
        assertFalse(AdManager.canShowInterstitial(first, false));

        Appodeal.setLoaded(Appodeal.INTERSTITIAL, true);
        // The owner is the second activity, registered with true, which keeps the first from
        // showing; registered with false, it no longer does.
        manager.setOwner(second, true);
        assertFalse(AdManager.canShowInterstitial(first, true));
        manager.setOwner(second, false);
        assertTrue(AdManager.canShowInterstitial(first, true));

        // Showing an interstitial sends "shown" and then "ready".
        manager.showInterstitial(first);
        assertEquals("shown ready ", events.toString());
        Appodeal.setLoaded(Appodeal.INTERSTITIAL, true);
        // Right after a show, an interstitial is refused when the interval is checked and allowed
        // when it is not.
        assertFalse(AdManager.canShowInterstitial(first, true));
        assertTrue(AdManager.canShowInterstitial(first, false));
    }

    @Test
    public void showWithNothingLoadedStillLetsTheWaitingFlowGoOn() {
        manager.showInterstitial(first);
        // With nothing loaded, only "ready" is sent, so a flow waiting on it still goes on.
        assertEquals("ready ", events.toString());
    }
}
