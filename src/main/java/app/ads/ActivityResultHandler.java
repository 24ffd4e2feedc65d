package app.ads;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.dorvalor.app.MainActivity;

/**
 * The activity's answers: a consent update that succeeded starts the ads, and the file chooser's
 * result goes back to the page's callback (the picked files, else the camera capture, null on
 * cancel).
 */
public final class ActivityResultHandler implements ActivityResultCallback, ConsentSuccessListener {
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        activity.initializeAds();
    }

    @Override
    public final void onActivityResult(Object result) {
        // Both pending values are cleared before anything else, so even a result with no callback
        // leaves nothing stale for the next chooser.
        ValueCallback callback = activity.fileChooserCallback;
        activity.fileChooserCallback = null;
        Uri cameraImageUri = activity.pendingCameraImageUri;
        activity.pendingCameraImageUri = null;
        if (callback == null) {
            return;
        }
        Instrumentation.ActivityResult answer = (Instrumentation.ActivityResult) result;
        Uri[] uris = null;
        if (answer.getResultCode() == Activity.RESULT_OK) {
            Intent data = answer.getResultData();
            // A result with no data URI falls back to the camera capture's URI; if that is null
            // too, the page gets null.
            Uri picked = data != null && data.getData() != null ? data.getData() : cameraImageUri;
            if (picked != null) {
                uris = new Uri[]{picked};
            }
        }
        // The page's callback is answered once whenever one was pending, with null on cancel, so
        // the page can open the chooser again.
        callback.onReceiveValue(uris);
    }
}
