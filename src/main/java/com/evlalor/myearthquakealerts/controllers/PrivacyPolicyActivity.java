/*
 * Shows a privacy-policy web page in a WebView under a red toolbar, with the window set edge to
 * edge and the orientation chosen from a resource flag. Before the page loads, a query parameter
 * is added when the ad consent manager says privacy options are required. ConsentWebViewClient
 * sets pageLoaded to false and clears lastPaddingKey when a page starts, then sets pageLoaded to
 * true and calls updateWebViewPadding when it finishes. updateWebViewPadding writes the three
 * padding fields into the page body with JavaScript and skips the call when the values have not
 * changed.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.appodeal.consent.ConsentManager;
import com.appodeal.consent.PrivacyOptionsRequirementStatus;
import com.evlalor.myearthquakealerts.R;

import unnamed.AdManager;
import unnamed.InsetsListener;
import unnamed.PreferencesHelper;
import unnamed.InsetPaddingListener;
import unnamed.EdgeToEdge;

public class PrivacyPolicyActivity extends AppCompatActivity
{

    public WebView webView;
    public ProgressBar progressBar;
    public ProgressBar progressBarComplete;

    /**
     * Starting value for each padding field; updateWebViewPadding writes these numbers as pixel
     * values, so 0 becomes "0px".
     */
    public static final int NONE = 0;

    public int paddingLeft = NONE;
    public int paddingRight = NONE;
    public int paddingBottom = NONE;

    /**
     * Comma-joined padding values that were last sent to the page; null makes the next
     * updateWebViewPadding call send them again, and the web view client sets it to null at each
     * page start and finish.
     */
    public String lastPaddingKey;
    /**
     * False while a page is loading, so padding is held back until onPageFinished sets this to
     * true and calls updateWebViewPadding.
     */
    public boolean pageLoaded = false;

    @Override
    public void onConfigurationChanged(Configuration cfg)
    {
        // The orientation rule is applied again here because the portrait_only resource may
        // resolve to a different value under the new configuration.
        super.onConfigurationChanged(cfg);
        try
        {
            // Lock to portrait when the resources ask for it
            if(getResources().getBoolean(R.bool.portrait_only))
            {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else
            {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Each setup step below has its own try block, so a failure is logged and onCreate goes on
        // to the next step.
        super.onCreate(savedInstanceState);

        try
        {
            EdgeToEdge.enable(getWindow());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        try
        {
            Window window = getWindow();
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, getWindow().getDecorView());
            // False asks for light status bar icons over the dark toolbar; true below asks for
            // dark navigation bar icons.
            insetsController.setAppearanceLightStatusBars(false);

            Window secondWindow = getWindow();
            WindowInsetsControllerCompat secondInsetsController = new WindowInsetsControllerCompat(secondWindow, getWindow().getDecorView());
            secondInsetsController.setAppearanceLightNavigationBars(true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // The layout must be set before any findViewById call below, or those calls return null.
        this.setContentView(R.layout.activity_webview);

        try
        {
            // Lock to portrait when the resources ask for it
            if(getResources().getBoolean(R.bool.portrait_only))
            {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else
            {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        try
        {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.inflateMenu(R.menu.menu_settings);
            toolbar.setBackgroundColor(Color.parseColor("#F44336"));
            toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
            setSupportActionBar(toolbar);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            InsetPaddingListener toolbarListener = new InsetPaddingListener(8);
            ViewCompat.setOnApplyWindowInsetsListener(toolbar, toolbarListener);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        this.webView = this.findViewById(R.id.webView);

        // Listen for window inset changes on the WebView
        InsetsListener listener = new InsetsListener(this, 2);
        ViewCompat.setOnApplyWindowInsetsListener(webView, listener);

        // White background behind the WebView
        View topView = findViewById(R.id.topView);
        topView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        this.progressBar = this.findViewById(R.id.progressBar);
        this.progressBarComplete = this.findViewById(R.id.progressBarComplete);

        // The base URL already has a query string, so the extra parameter below is added with "&".
        String url = "https://www.policyhost.example/privacy?t=an-fr-15";
        AdManager adManager = AdManager.getInstance(this);
        boolean consentRequired = false;
        try
        {
            // Privacy status is read only after the ad manager has initialized; otherwise
            // consentRequired stays false and no extra parameter is added.
            if(adManager.initialized)
            {
                PrivacyOptionsRequirementStatus status = ConsentManager.getPrivacyOptionsRequirementStatus();
                consentRequired = status == PrivacyOptionsRequirementStatus.Required;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        if (consentRequired)
        {
            // -1 stands for unknown when the key is missing or the read fails.
            int subjectToGDPR = -1;
            try
            {
                SharedPreferences consentSharedPreferences = getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE);
                subjectToGDPR = consentSharedPreferences.getInt("IABTCF_gdprApplies", -1);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            // Only a stored value of 1 gives chcon=1; 0, -1 or any other value gives chcon=2.
            if (subjectToGDPR == 1)
            {
                // User is subject to GDPR so show the button
                url = url + "&chcon=1";
            }
            else
            {
                url = url + "&chcon=2";
            }
        }

        // The custom user agent replaces the default string completely; JavaScript is turned on so
        // the page scripts run and the padding injection in updateWebViewPadding can work.
        try
        {
            // Add a custom user agent so that the server knows it's the Android App on the main web pages.
            webView.getSettings().setUserAgentString("My Earthquake Alerts Android");

            // Enable JavaScript
            webView.getSettings().setJavaScriptEnabled(true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        try
        {
            // The same activity is passed twice, so both fields of the client point to this
            // instance.
            webView.setWebViewClient(new ConsentWebViewClient(this, this));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Loading fires the client's onPageStarted, which sets pageLoaded to false until the page
        // finishes.
        webView.loadUrl(url);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar up arrow goes through the back dispatcher, so it acts the same as the back
        // button.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * Sends the current padding to the page, but only when a page has finished loading and the
     * values differ from the last ones sent.
     */
    public void updateWebViewPadding() {
        if (webView == null || !pageLoaded) return;

        // For example, padding of 0, 0 and 48 gives the key "0,0,48"; if the same key comes again,
        // the JavaScript call is skipped.
        String newKey = paddingLeft + "," + paddingRight + "," + paddingBottom;
        if (newKey.equals(lastPaddingKey)) return;
        lastPaddingKey = newKey;

        try
        {
            // The function sets inline padding styles on the body; a null callback means the
            // script result is ignored.
            webView.evaluateJavascript("(function(){" +
                    "document.body.style.paddingLeft = '" + paddingLeft + "px';" +
                    "document.body.style.paddingRight = '" + paddingRight + "px';" +
                    "document.body.style.paddingBottom = '" + paddingBottom + "px';" +
                    "})();", null);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
