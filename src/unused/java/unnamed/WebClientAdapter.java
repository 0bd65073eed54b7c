/*
 * Hooks a WebView's client events. Renderer crashes go to the RenderListener and are reported as
 * handled. Every URL load, through either overload, is decided by UrlFilter.shouldOverride, where
 * true stops the WebView from loading that URL itself.
 */
package unnamed;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebClientAdapter extends WebViewClient {

    public final RenderListener listener;

    public WebClientAdapter(final RenderListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        listener.onRenderGone(view, detail);
        // Returning true tells WebView the app handled the lost renderer, so the app process is
        // not killed; the dead WebView must not be used afterwards.
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return UrlFilter.shouldOverride(request.getUrl().toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is the older String overload, used by API levels that lack the WebResourceRequest
        // variant; it applies the same filter.
        return UrlFilter.shouldOverride(url);
    }
}
