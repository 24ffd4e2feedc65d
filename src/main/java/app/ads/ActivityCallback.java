package app.ads;

import android.webkit.WebView;

import com.dorvalor.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The activity's callbacks, by kind: 0 keeps the push token that the token task fetched, where
 * getPushToken finds it; 1 hands a purchase result (JSON) to the page.
 */
public final class ActivityCallback implements Function1 {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 0) {
            PendingTask task = (PendingTask) value;
            if (task.isSuccessful() && task.getResult() != null) {
                // Only a successful, non-null result is stored; a failed fetch leaves any earlier
                // stored token in place.
                PrefsStore.instance.write(activity, "fcm_token", (String) task.getResult());
            }
            return Unit.INSTANCE;
        }
        WebView webView = activity.webView;
        if (webView != null) {
            // The value is spliced into the script as is, so it must already be script text such
            // as a JSON literal; the guard skips pages without the handler.
            String js = "window.onPurchaseResult && window.onPurchaseResult(" + value + ")";
            // evaluateJavascript belongs on the WebView's thread, hence the post.
            webView.post(() -> webView.evaluateJavascript(js, null));
        }
        return Unit.INSTANCE;
    }
}
