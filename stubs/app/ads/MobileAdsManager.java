// Stand-in for the Mobile Ads SDK's MobileAds manager: one per process, initialised once; the
// listeners waiting for the start are told on the main thread when its settings service reports
// it done. No ad network is contacted.
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobileAdsManager {
    private static MobileAdsManager instance;

    public final Object lock = new Object();
    public final Object initLock = new Object();
    public boolean isInitializing;
    public boolean isInitialized;
    public final ArrayList<InitCompleteListener> initListeners = new ArrayList<>();
    public MobileAdsSettings settingsService;
    // Settings applied to every ad request; the app sets none.
    public final Bundle requestConfiguration = new Bundle();
    public AdLoader interstitialLoader;
    public AdLoader rewardedLoader;
    public AdLoader appOpenLoader;

    public static synchronized MobileAdsManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsManager();
        }
        return instance;
    }

    public void initialize(Context context) throws RemoteException {
        if (settingsService == null) {
            settingsService = new MobileAdsSettings(context.getApplicationContext());
        }
    }

    public void initializeNow() {
        settingsService.initialize();
    }

    // Whether the SDK, the only adapter of this stand-in, has started.
    public Map<String, Boolean> getInitStatus() {
        synchronized (lock) {
            return Collections.singletonMap("com.google.android.gms.ads.MobileAds", isInitialized);
        }
    }

    // Called by the settings service's listener once the start is done.
    public void onInitialized() {
        List<InitCompleteListener> waiting;
        synchronized (lock) {
            isInitializing = false;
            isInitialized = true;
            waiting = new ArrayList<>(initListeners);
            initListeners.clear();
        }
        Map<String, Boolean> status = getInitStatus();
        Handler main = new Handler(Looper.getMainLooper());
        for (InitCompleteListener listener : waiting) {
            main.post(() -> listener.onComplete(status));
        }
    }
}
