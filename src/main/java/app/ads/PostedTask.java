package app.ads;

import android.webkit.WebView;

/**
 * A delivery to the page, posted to the WebView's thread and selected by kind. Kind 9 hands the
 * location JSON to the page's window.onNativeLocation, when the page defines it.
 */
public final class PostedTask implements Runnable {
    public final String json;
    public final int kind;
    public final StateHolder webViewState;

    public PostedTask(String json, int kind, StateHolder webViewState) {
        this.json = json;
        this.kind = kind;
        this.webViewState = webViewState;
    }

    @Override
    public void run() {
        WebView webView = (WebView) webViewState.getValue();
        // Other kinds, or a WebView not yet created, do nothing.
        if (kind == 9 && webView != null) {
            // The typeof guard keeps a page without the handler from throwing; json is inserted as
            // script text, so it must be valid JSON.
            webView.evaluateJavascript("if (typeof window.onNativeLocation === 'function') window.onNativeLocation(" + json + ");", null);
        }
    }
}
