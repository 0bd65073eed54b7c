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

/**
 * Wraps another WebViewClient and passes every callback to it unchanged. Only URL-loading
 * decisions get an extra check (a.a) before the delegate is asked.
 */
public class b extends WebViewClient {

    /**
     * The wrapped client is set once in the constructor and never replaced. Every overridden
     * callback ends up here.
     */
    private final WebViewClient a_4;

    public b(WebViewClient delegate) {
        this.a_4 = delegate;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        this.a_4.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView webView, Message message, Message message2) {
        this.a_4.onFormResubmission(webView, message, message2);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        this.a_4.onLoadResource(webView, url);
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        this.a_4.onPageCommitVisible(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        this.a_4.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.a_4.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        this.a_4.onReceivedClientCertRequest(webView, clientCertRequest);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        this.a_4.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        this.a_4.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        this.a_4.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        this.a_4.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
        this.a_4.onReceivedLoginRequest(webView, str, str2, str3);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        this.a_4.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // The delegate's answer is returned as is. If it returns false, the platform ends the app
        // after the renderer dies.
        return this.a_4.onRenderProcessGone(webView, renderProcessGoneDetail);
    }

    @Override
    public void onSafeBrowsingHit(WebView webView, WebResourceRequest webResourceRequest, int i, SafeBrowsingResponse safeBrowsingResponse) {
        // Safe Browsing hits go through SafeBrowsingForwarder rather than a direct call on the
        // delegate.
        SafeBrowsingForwarder.forward(this.a_4, webView, webResourceRequest, i, safeBrowsingResponse);
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        this.a_4.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        this.a_4.onUnhandledKeyEvent(webView, keyEvent);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // A null result from the delegate lets WebView load the resource itself.
        return this.a_4.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return this.a_4.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        return this.a_4.shouldOverrideKeyEvent(webView, keyEvent);
    }

    /**
     * When a.a accepts the URL, true tells WebView the load is handled and the delegate is never
     * consulted. Otherwise the delegate decides.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (a.a(webResourceRequest.getUrl().toString())) {
            return true;
        }
        return this.a_4.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    /**
     * Older String overload with the same check, so both entry points give the same answer for a
     * URL.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (a.a(url)) {
            return true;
        }
        return this.a_4.shouldOverrideUrlLoading(webView, url);
    }
}
