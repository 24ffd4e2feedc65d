package app.ads;

import android.os.SystemClock;

import com.dorvalor.app.DorvaLorApplication;

/**
 * An app-open ad on screen: marks it showing and when; once it is gone, it is dropped and the next
 * one loads.
 */
public final class AppOpenAdShowListener extends FullScreenCallback {
    public final DorvaLorApplication application;

    public AppOpenAdShowListener(DorvaLorApplication application) {
        this.application = application;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        application.isShowingAd = true;
        application.lastShownTimeMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // A dismissed ad is dropped before the reload, so it is not kept for a second show.
        application.appOpenAd = null;
        application.isShowingAd = false;
        application.loadAppOpenAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(String error) {
        // A failed show is handled like a dismissal, so a new ad still loads.
        onAdDismissedFullScreenContent();
    }
}
