/*
 * Checks that the consent web view activity loads the URL given in its "consentURL" extra into its
 * WebView.
 */
package com.google.ads.consent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.evlalor.myearthquakealerts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentWebViewTest {
    @Test
    public void loadsTheUrlItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsentWebView.class)
                .putExtra("consentURL", "https://consent.example/form");
        ConsentWebView activity = Robolectric.buildActivity(ConsentWebView.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow records the last URL loaded, so the loaded page is checked without any
        // network access.
        assertEquals("https://consent.example/form", shadowOf(webView).getLastLoadedUrl());
    }
}
