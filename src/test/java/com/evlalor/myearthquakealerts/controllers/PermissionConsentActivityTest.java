/*
 * Tests the onboarding activity, which shows one step per activity instance: welcome, location,
 * background location, notifications and finish. The step comes from the "nextStep" extra or, when
 * that is absent, from the static nextStep field. open() builds a step, answer() taps its button
 * and feeds a permission result back, and started() runs the delayed hand-off and returns the step
 * the activity launched. setUp clears the two statics that would otherwise carry state from one
 * test into the next.
 */
package com.evlalor.myearthquakealerts.controllers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evlalor.myearthquakealerts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

import backend.QuakeBackend;
import unnamed.PermissionUtil;
import unnamed.RecentFragment;
import unnamed.ScreenRun;

/** The onboarding's steps, its permission requests and the consent it records. */
@RunWith(RobolectricTestRunner.class)
public class PermissionConsentActivityTest {
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    static final String BACKGROUND = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
    static final String NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS;

    @Before
    public void setUp() {
        // The field is static and survives between tests in one JVM, so a stale value would change
        // which step open(null) shows.
        PermissionConsentActivity.nextStep = null;
        // Cleared for the same reason; it is static and would carry over between tests.
        PermissionUtil.completed = false;
    }

    static PermissionConsentActivity open(String step) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionConsentActivity.class);
        if (step != null) {
            intent.putExtra("nextStep", step);
        }
        return Robolectric.buildActivity(PermissionConsentActivity.class, intent).setup().get();
    }

    /** The step that activity started, after the delayed advance has run. */
    static String started(PermissionConsentActivity activity) {
        // The next step starts only after a delay; 600 ms covers it, and with less time
        // getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each step finishes itself when it hands over to the next.
        assertTrue(activity.isFinishing());
        return next.getStringExtra("nextStep");
    }

    /** Taps the action button and answers the permission request it makes. */
    static void answer(PermissionConsentActivity activity, String[] asked, boolean grant) {
        activity.actionButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Checks the exact permissions asked for, in order.
        assertArrayEquals(asked, request.requestedPermissions);
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // Granting them in the shadow application as well lets later steps see the permissions
            // as held, which decides which steps are offered.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        // Robolectric does not answer permission requests, so the result is delivered by hand with
        // the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, asked, results);
    }

    @Test
    public void opensOverTheFirstStartUntilConsentIsRecorded() throws Exception {
        // MainActivity fetches quakes on start, so a local server is running for it.
        QuakeBackend backend = ScreenRun.serve(new File("stubs/backend/quakes.json"), true);
        try {
            // The first round, without consent, must start the onboarding and records consent
            // through its finish step; the second must not start it.
            for (boolean consent : new boolean[]{false, true}) {
                // Each round is a new run of the app.
                RecentFragment.consentShown = false;
                PermissionUtil.completed = false;
                ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
                Intent started = shadowOf(main.get()).getNextStartedActivity();
                main.pause().stop().destroy();
                if (consent) {
                    // An intent without a component, as a permission request has, passes as well.
                    assertNull(started == null ? null : started.getComponent()); // at most the location permission request
                    break;
                }
                assertEquals(PermissionConsentActivity.class.getName(), started.getComponent().getClassName());
                // Jumping straight to finish lets a single tap record consent.
                PermissionConsentActivity.nextStep = "finish";
                Robolectric.buildActivity(PermissionConsentActivity.class, started).setup().get().actionButton.performClick();
            }
        } finally {
            backend.stop();
        }
    }

    @Test
    public void walksThroughItsStepsAndRecordsConsent() {
        PermissionConsentActivity activity = open(null);
        assertEquals(activity.getString(R.string.onboarding_welcome), activity.titleView.getText().toString());
        // Back does not leave the onboarding.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        activity.actionButton.performClick();
        assertEquals("location", started(activity));
        // Steps move forward with a slide-in from the right.
        assertEquals(R.anim.slide_from_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        activity = open("location");
        assertEquals("Step 1 of 4", activity.subtitleView.getText().toString());
        answer(activity, new String[]{FINE, COARSE}, true);
        assertEquals("location-background", started(activity));

        // Background location is asked in the settings, and that step may be skipped.
        activity = open("location-background");
        // Background location is granted in system settings, so the action button sends the user
        // there, and skip moves on.
        assertEquals(activity.getString(R.string.change_in_settings), activity.actionButton.getText().toString());
        activity.skipButton.performClick();
        assertEquals("notifications", started(activity));

        activity = open("notifications");
        // A denied notification permission still leads to the finish step.
        answer(activity, new String[]{NOTIFICATIONS}, false);
        assertEquals("finish", started(activity));

        activity = open("finish");
        assertFalse(PermissionUtil.isConsentGiven(activity));
        activity.actionButton.performClick();
        assertTrue(activity.isFinishing());
        // Clearing the flag before the read makes isConsentGiven report what was stored.
        PermissionUtil.completed = false;
        assertTrue(PermissionUtil.isConsentGiven(activity));
    }

    @Test
    public void stepsWhosePermissionIsHeldOrMootAreLeftOut() {
        // Without foreground location, background location is not offered.
        PermissionConsentActivity activity = open("location");
        // Denying foreground location skips the background step and goes straight to
        // notifications.
        answer(activity, new String[]{FINE, COARSE}, false);
        assertEquals("notifications", started(activity));

        // With every permission already held, the welcome screen offers no skip button, and one
        // tap moves straight to finish.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(COARSE, BACKGROUND, NOTIFICATIONS);
        PermissionConsentActivity.nextStep = null;
        activity = open(null);
        assertNull(activity.skipButton);
        activity.actionButton.performClick();
        assertEquals("finish", started(activity));
    }

    @Test
    public void withoutAStepTheLastOneIsShownAgain() {
        // With no extra, the static field decides, so the step recorded last is shown again.
        PermissionConsentActivity.nextStep = "notifications";
        PermissionConsentActivity activity = open(null);
        assertEquals(activity.getString(R.string.onboarding_notifications), activity.titleView.getText().toString());
    }
}
