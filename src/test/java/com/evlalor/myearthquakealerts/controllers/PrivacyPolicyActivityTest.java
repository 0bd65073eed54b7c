/*
 * Tests the privacy page activity: the URL its web view loads, how its web view client treats
 * tapped links, the progress shown while the consent form runs, and how window insets reach the
 * page as padding. The URL's consent parameter follows ConsentManager's static status and the GDPR
 * flag in the app's preferences. tearDown puts the status back to NotRequired so that it does not
 * leak into other tests.
 */
package com.evlalor.myearthquakealerts.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.appodeal.consent.ConsentManager;
import com.appodeal.consent.PrivacyOptionsRequirementStatus;
import com.evlalor.myearthquakealerts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import backend.QuakeBackend;
import unnamed.PreferencesHelper;
import unnamed.ScreenRun;

/** The privacy page: its URL, its links and the consent form. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    /**
     * The base URL the page loads; it is compared as a whole string, query included.
     */
    static final String URL = "https://www.policyhost.example/privacy?t=an-fr-15";

    @After
    public void tearDown() {
        ConsentManager.status = PrivacyOptionsRequirementStatus.NotRequired;
    }

    static PrivacyPolicyActivity open() {
        return Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
    }

    /** A link tapped on the page. */
    static WebResourceRequest tap(final String url) {
        // A minimal request: a main-frame GET with a user gesture, as a real tap would make; its
        // headers are null.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void opensFromTheMenuLoadsThePolicyAndOpensLinksInAnotherApp() throws Exception {
        QuakeBackend backend = ScreenRun.serve(new File("stubs/backend/quakes.json"), true);
        // With consent recorded, MainActivity starts no onboarding, so the next started intent is
        // the privacy page.
        ScreenRun.consentGiven(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.action_privacy);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The main activity and the server are shut down before the privacy page is built, since
        // the page needs neither.
        main.pause().stop().destroy();
        backend.stop();
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.getSupportActionBar() != null);

        ConsentWebViewClient client = (ConsentWebViewClient) shadowOf(activity.webView).getWebViewClient();
        // True means the WebView does not load the link itself; the link goes out in an
        // ACTION_VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, tap("https://example.org/terms")));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/terms", opened.getDataString());
    }

    @Test
    public void consentLinkRunsTheFormAndHidesItsProgress() {
        PrivacyPolicyActivity activity = open();
        ConsentWebViewClient client = (ConsentWebViewClient) shadowOf(activity.webView).getWebViewClient();
        // The consent link is handled in place: progress is shown and no other activity starts.
        client.shouldOverrideUrlLoading(activity.webView, tap("https://www.policyhost.example/vendor-changeuserconsent"));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the form's callback runs, the spinner gives way to a completion indicator, which
        // hides itself after 1.5 s.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.progressBarComplete.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, activity.progressBarComplete.getVisibility());
    }

    @Test
    public void consentParameterFollowsTheRequirementAndGdpr() {
        ConsentManager.status = PrivacyOptionsRequirementStatus.Required;
        // A Required status alone adds chcon=2.
        assertEquals(URL + "&chcon=2", shadowOf(open().webView).getLastLoadedUrl());

        // commit() writes synchronously, so the next open reads the flag; with the status still
        // Required, the parameter becomes chcon=1.
        PreferencesHelper.getPreferences(RuntimeEnvironment.getApplication()).edit().putInt("IABTCF_gdprApplies", 1).commit();
        assertEquals(URL + "&chcon=1", shadowOf(open().webView).getLastLoadedUrl());
    }

    @Test
    public void loadedPageGetsTheInsetsAsPadding() {
        PrivacyPolicyActivity activity = open();
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build();
        ViewCompat.dispatchApplyWindowInsets(activity.webView, insets);
        // Insets that arrive before the page has loaded run no JavaScript.
        assertNull(shadowOf(activity.webView).getLastEvaluatedJavascript());

        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, URL);
        // After onPageFinished, the 48 px bottom inset is pushed into the page as a paddingBottom
        // style.
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("paddingBottom = '48px'"));
    }
}
