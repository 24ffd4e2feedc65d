package app.ads;

import android.app.Application;

import com.dorvalor.app.DorvaLorApplication;
import com.dorvalor.app.MainActivity;

import java.util.Map;

/**
 * The ads have started: the application may now load and show its app-open ad.
 */
public final class InitCallback implements InitCompleteListener {
    public final MainActivity activity;

    public InitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Map<String, Boolean> status) {
        Application application = activity.getApplication();
        // An application of another class is left alone; the status map is not looked at.
        if (application instanceof DorvaLorApplication) {
            DorvaLorApplication app = (DorvaLorApplication) application;
            // The started flag is set before the first load is asked for.
            app.isStarted = true;
            app.loadAppOpenAd();
        }
    }
}
