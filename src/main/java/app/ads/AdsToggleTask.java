package app.ads;

import android.app.Activity;
import android.app.Application;

import com.dorvalor.app.DorvaLorApplication;
import com.dorvalor.app.MainActivity;

public final class AdsToggleTask implements Runnable {
    public final MainActivity activity;
    public final boolean enabled;

    public AdsToggleTask(MainActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        DorvaLorApplication application = null;
        // A null activity or an application of another type leaves the ad state unchanged.
        Application baseApplication = activity != null ? activity.getApplication() : null;
        if (baseApplication instanceof DorvaLorApplication) {
            application = (DorvaLorApplication) baseApplication;
        }
        if (application != null) {
            application.adsEnabled = this.enabled;
            if (this.enabled) {
                application.loadAppOpenAd();
                return;
            }
            // On disable, any loaded app-open ad is dropped and the loading flag is cleared, so a
            // later enable starts a fresh load.
            application.appOpenAd = null;
            application.isLoadingAd = false;
        }
    }
}
