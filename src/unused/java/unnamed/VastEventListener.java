/*
 * Callback interface for VAST ad events: loading with ur1 data, being shown in a VastActivity's
 * VastView along with a string, closing, and mute changes.
 */
package unnamed;

import com.explorestack.iab.vast.activity.VastActivity;
import com.explorestack.iab.vast.activity.VastView;

public interface VastEventListener {
    void onAdLoaded(ur1 data);

    void onVastShown(VastActivity vastActivity, VastView vastView, String value);

    void onVastClosed();

    void onMuteChanged(boolean muted);
}
