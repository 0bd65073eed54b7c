// Stand-in for the ad SDK's consent manager: no region lookup; the privacy options form has no screen and calls back at once.
package com.appodeal.consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent state of the ad SDK. Nothing is asked of a server: the status stays NotRequired unless
 * a test sets it, and the form, which has nothing to show here, reports its dismissal on the main
 * thread.
 */
public final class ConsentManager {
    /** Called when the privacy options form closes. */
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed();
    }

    public static PrivacyOptionsRequirementStatus status = PrivacyOptionsRequirementStatus.NotRequired;

    private ConsentManager() {}

    public static PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return status;
    }

    public static void showPrivacyOptionsForm(Activity activity, final OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed();
            }
        });
    }
}
