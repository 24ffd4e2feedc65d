package app.ads;

import android.content.Context;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The screen's effect on its WebView, run again whenever the context or the WebView changes: the
 * current WebView runs (onResume), and is paused when the effect leaves. It reads the WebView
 * state when it runs, so a replaced WebView is paused before the new one resumes.
 */
public final class WebViewConfigurer implements Function1<Object, Object> {
    public final Context context;
    public final StateHolder locationState;
    public final StateHolder webViewState;

    public WebViewConfigurer(Context context, StateHolder locationState, StateHolder webViewState) {
        this.context = context;
        this.locationState = locationState;
        this.webViewState = webViewState;
    }

    @Override
    public Object invoke(Object effectScope) {
        // Read when the effect runs, so it is the current WebView that resumes.
        WebView webView = (WebView) webViewState.getValue();
        if (webView == null) {
            // No WebView yet: nothing to resume and no cleanup.
            return null;
        }
        webView.onResume();
        // The returned cleanup pauses the WebView captured here, even after the state holds a
        // newer one.
        return (Function0<Unit>) () -> {
            webView.onPause();
            return Unit.INSTANCE;
        };
    }
}
