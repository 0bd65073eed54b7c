/*
 * Wraps another WebViewClient and forwards the WebView callbacks to it, handing back its return
 * values unchanged. Both shouldOverrideUrlLoading overloads first test the URL with a.a; when that
 * returns true, they report the load as handled without asking the delegate. Safe browsing hits
 * are passed, together with the delegate, to SafeBrowsingForwarder rather than called on the
 * delegate directly. The delegate is fixed at construction.
 */
package com.iab.omid.library.vungle.webviewclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.SafeBrowsingForwarder;

public class b extends WebViewClient {

    /**
     * Most callbacks call methods on it directly, so it has to be non-null.
     */
    private final WebViewClient delegate;

    public b(WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        this.delegate.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        this.delegate.onFormResubmission(webView, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        this.delegate.onLoadResource(webView, url);
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        this.delegate.onPageCommitVisible(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        this.delegate.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.delegate.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        this.delegate.onReceivedClientCertRequest(webView, clientCertRequest);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Both onReceivedError overloads are forwarded, so the delegate sees whichever form the
        // WebView delivers.
        this.delegate.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        this.delegate.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        this.delegate.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        this.delegate.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        this.delegate.onReceivedLoginRequest(webView, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        this.delegate.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // The delegate's answer is returned as is; false lets the system end the app's process
        // once the renderer is gone.
        return this.delegate.onRenderProcessGone(webView, renderProcessGoneDetail);
    }

    @Override
    public void onSafeBrowsingHit(WebView webView, WebResourceRequest webResourceRequest, int threatType, SafeBrowsingResponse safeBrowsingResponse) {
        // The hit goes to SafeBrowsingForwarder along with the delegate instead of being called on
        // the delegate directly.
        SafeBrowsingForwarder.forward(this.delegate, webView, webResourceRequest, threatType, safeBrowsingResponse);
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        this.delegate.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        this.delegate.onUnhandledKeyEvent(webView, keyEvent);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // A null from the delegate lets the WebView load the resource itself.
        return this.delegate.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return this.delegate.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        return this.delegate.shouldOverrideKeyEvent(webView, keyEvent);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // When a.a returns true for the URL, the load counts as handled and the delegate is never
        // asked; otherwise the delegate decides.
        if (a.a(webResourceRequest.getUrl().toString())) {
            return true;
        }
        return this.delegate.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The string overload runs the same check, so both ways the WebView can ask give the same
        // result.
        if (a.a(url)) {
            return true;
        }
        return this.delegate.shouldOverrideUrlLoading(webView, url);
    }
}
