/*
 * Shows a web page whose address arrives as the "consentURL" intent extra, inside a
 * portrait-locked screen with an up arrow. The activity reads the extra, inflates its layout, sets
 * up the action bar, and then loads the address into the layout's WebView.
 */
package com.google.ads.consent;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlalor.myearthquakealerts.R;

public class ConsentWebView extends AppCompatActivity {

    public String consentURL;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // If the extra is absent, getStringExtra returns null and consentURL stays null.
            consentURL = intent.getStringExtra("consentURL");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_webview);

        // This screen stays locked upright.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            // When the theme gives no action bar, getSupportActionBar returns null; the catch
            // below keeps the page loading anyway.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        webView = findViewById(R.id.webView);
        webView.loadUrl(consentURL);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow is handled like the back button, and returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }
}
