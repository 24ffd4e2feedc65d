package app.ads;

import android.os.SystemClock;

import com.dorvalor.app.DorvaLorApplication;

/**
 * Keeps a loaded app-open ad with its load time; a failed load only clears the loading flag.
 */
public final class AppOpenAdLoadListener extends AppOpenAdLoadCallback {
    public final DorvaLorApplication application;

    public AppOpenAdLoadListener(DorvaLorApplication application) {
        this.application = application;
    }

    @Override
    public final void onAdLoaded(AppOpenAdImpl ad) {
        application.appOpenAd = ad;
        application.isLoadingAd = false;
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the ad's
        // age stays right.
        application.adLoadTimeMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onAdFailedToLoad(String error) {
        // appOpenAd is left as it was.
        application.isLoadingAd = false;
    }
}
