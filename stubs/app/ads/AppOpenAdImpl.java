// Stand-in for the Mobile Ads SDK's AppOpenAd: a load answers on the main thread with a plain ad
// (no network); show puts a plain full-screen dialog over the activity and runs the full-screen
// callbacks: showed at once, dismissed when the dialog closes. An ad shows once.
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class AppOpenAdImpl {
    public static final class FullScreenContent {
        public FullScreenCallback callback;
    }

    public final FullScreenContent fullScreenContent = new FullScreenContent();
    private boolean shown;

    private AppOpenAdImpl() {
    }

    public static void load(Context context, String adUnitId, LoadCallbackAdapter request, AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                callback.onAdFailedToLoad("Invalid ad unit ID");
                return;
            }
            callback.onAdLoaded(new AppOpenAdImpl());
        });
    }

    public void show(Activity activity) {
        FullScreenCallback callback = fullScreenContent.callback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent("The ad has already been shown");
            }
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> {
            if (fullScreenContent.callback != null) {
                fullScreenContent.callback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }
}
