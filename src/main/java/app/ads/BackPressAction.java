package app.ads;

import android.webkit.WebView;

import com.dorvalor.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The back action: goes back in the WebView when it has history, else leaves the activity. */
public final class BackPressAction implements Function0<Unit> {
    public final MainActivity activity;
    public final StateHolder webViewState;

    public BackPressAction(MainActivity activity, StateHolder webViewState) {
        this.activity = activity;
        this.webViewState = webViewState;
    }

    @Override
    public Unit invoke() {
        // The WebView is read at press time and may still be null before it exists.
        WebView webView = (WebView) webViewState.getValue();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
