package com.evlalor.myearthquakealerts.controllers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.AdManager;

/**
 * Web View client that opens pressed links in another app and shows the consent form
 * when the consent-change link is pressed.
 */
public final class ConsentWebViewClient extends WebViewClient
{

    /**
     * Both fields receive the same activity from PrivacyPolicyActivity. This one is passed to the
     * ad manager for the consent form.
     */
    public final PrivacyPolicyActivity capturedActivity;
    /**
     * Used for the progress bars and the padding state.
     */
    public final PrivacyPolicyActivity outerActivity;

    public ConsentWebViewClient(PrivacyPolicyActivity theOuterActivity, PrivacyPolicyActivity thisActivity)
    {
        super();
        this.capturedActivity = thisActivity;
        this.outerActivity = theOuterActivity;
    }

    /**
     * When a URL link is clicked in the web page this is called so we can open it in another app.
     * @param view The View that generated the event.
     * @param request The request to load the resource.
     * @return True if the host application wants to leave the current WebView and handle the URL itself, otherwise return false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
        // Called when a link is pressed on the page
        PrivacyPolicyActivity self = capturedActivity;
        String urlString;

        try
        {
            // Get the URL the user clicked on
            urlString = String.valueOf(request.getUrl());

            // Is it asking for the user consent method?
            if(urlString.contains("vendor-changeuserconsent"))
            {
                // Change consent
                try
                {
                    // Spinner is shown before the consent form is requested.
                    // ProgressCompleteRunnable later swaps it for the completion bar.
                    outerActivity.progressBar.setVisibility(View.VISIBLE);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                AdManager.getInstance(self).showConsentForm(self, new ProgressCompleteRunnable(this));
            }
            else
            {
                // Launch the URL in another app
                Intent i = new Intent(Intent.ACTION_VIEW, request.getUrl());
                // If no app handles the URL, the exception lands in the catch below and the link
                // is still consumed.
                view.getContext().startActivity(i);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Always true, so the WebView never navigates itself: every link opens either the consent
        // form or another app.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        try
        {
            super.onPageStarted(view, url, favicon);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // A new document drops the injected padding, so the key is cleared and onPageFinished
        // injects it again even when the values are unchanged.
        outerActivity.pageLoaded = false;
        outerActivity.lastPaddingKey = null;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // Padding is injected only now that the body exists. Clearing the key forces the
        // injection.
        outerActivity.pageLoaded = true;
        outerActivity.lastPaddingKey = null;
        outerActivity.updateWebViewPadding();
    }

}
