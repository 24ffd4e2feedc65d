package app.ads;

import android.webkit.WebView;

import com.dorvalor.app.MainActivity;

/**
 * Hands the deep link's JSON to the page, once: the link is no longer pending after it is sent.
 */
public final class WebViewPoster implements Runnable {
    public final WebView webView;
    public final String json;
    public final MainActivity activity;
    public final OAuthCallbackResult link;

    public WebViewPoster(WebView webView, String json, MainActivity activity, OAuthCallbackResult link) {
        this.webView = webView;
        this.json = json;
        this.activity = activity;
        this.link = link;
    }

    @Override
    public final void run() {
        // The && skips the call when the page defines no onDeepLink. json goes in as a script
        // literal.
        webView.evaluateJavascript("window.onDeepLink && window.onDeepLink(" + json + ")", null);
        // Cleared only if this link is still the pending one, so a newer link that arrived
        // meanwhile stays pending.
        if (activity.pendingDeepLink == link) {
            activity.pendingDeepLink = null;
        }
    }
}
