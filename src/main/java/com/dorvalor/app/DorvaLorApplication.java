/*
 * Manages app-open ads for the whole process. Activity lifecycle callbacks track which activity is
 * visible, and each process-level onStart tries to show the cached ad or else load a new one. The
 * calls share state: the cached ad and its load time, the loading and showing flags, the last show
 * time, and a launch counter in the "dorvalor_ads" preferences that onCreate raises once per
 * process creation. Both ad methods do nothing unless adsEnabled and isStarted are true. Load
 * results and full-screen events go to listeners that receive this application.
 */
package com.dorvalor.app;

import app.ads.AdRequestBuilder;
import app.ads.AppOpenAdImpl;
import app.ads.AppOpenAdLoadListener;
import app.ads.AppOpenAdShowListener;
import app.ads.DefaultLifecycleObserver;
import app.ads.LifecycleOwner;
import app.ads.LoadCallbackAdapter;
import app.ads.ProcessLifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DorvaLorApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Activity an ad is shown on. It is set when an activity starts or resumes, unless an ad is
     * showing, and it is cleared only when that same activity is destroyed.
     */
    public Activity currentActivity;
    /**
     * Cached ad. Null means nothing is loaded, and showAppOpenAdIfReady drops it when it cannot be
     * shown.
     */
    public AppOpenAdImpl appOpenAd;
    /**
     * Set before a load starts, so calls made during the asynchronous load return early instead of
     * starting a second one.
     */
    public boolean isLoadingAd;
    public boolean isShowingAd;
    /**
     * SystemClock.elapsedRealtime() at load time, compared with the four-hour window of 14,400,000
     * ms.
     */
    public long adLoadTimeMillis;
    /**
     * Elapsed-realtime timestamp of the last show; zero or less counts as never shown.
     */
    public long lastShownTimeMillis;
    public boolean isStarted;
    public boolean adsEnabled;

    /**
     * Loads only when no load is running and the cache is empty or stale. For example, an ad
     * loaded at elapsed 1,000 ms is reloaded from 14,401,000 ms, because the difference of
     * 14,400,000 reaches the limit.
     */
    public final void loadAppOpenAd() {
        if (this.adsEnabled && this.isStarted && !this.isLoadingAd) {
            AppOpenAdImpl appOpenAd = this.appOpenAd;
            // A loaded ad stays usable for four hours
            if (appOpenAd == null || SystemClock.elapsedRealtime() - this.adLoadTimeMillis >= 14400000) {
                if (StringsKt.isBlank("ca-app-pub-0000000000000000/0000000000")) {
                    return;
                }
                this.isLoadingAd = true;
                AdRequestBuilder request = new AdRequestBuilder(1);
                AppOpenAdImpl.load(this, "ca-app-pub-0000000000000000/0000000000", new LoadCallbackAdapter(request), new AppOpenAdLoadListener(this));
            }
        }
    }

    /**
     * Checks run in this order: the enable and start gate, then the launch count, then the
     * 30-minute cooldown, then a live activity and a fresh ad. Every path that does not show an ad
     * ends in loadAppOpenAd, so the cache is refilled.
     */
    public final void showAppOpenAdIfReady() {
        if (this.adsEnabled && this.isStarted && !this.isShowingAd) {
            // The first launch never shows an ad: onCreate has already raised the count to 1
            // before this can run, so a count of 1 or less only triggers a load.
            int launchCount = getSharedPreferences("dorvalor_ads", MODE_PRIVATE).getInt("launch_count", 0);
            if (launchCount <= 1) {
                loadAppOpenAd();
                return;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long lastShown = this.lastShownTimeMillis;
            // At most one ad every thirty minutes
            if (lastShown <= 0 || elapsedRealtime - lastShown >= 1800000) {
                Activity activity = this.currentActivity;
                AppOpenAdImpl appOpenAd = this.appOpenAd;
                // The activity must be neither finishing nor destroyed, and the ad must be under
                // four hours old.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && this.appOpenAd != null && SystemClock.elapsedRealtime() - this.adLoadTimeMillis < 14400000 && appOpenAd != null) {
                    AppOpenAdShowListener fullScreenListener = new AppOpenAdShowListener(this);
                    // The listener is attached before show so it receives every full-screen event
                    // of this display.
                    appOpenAd.fullScreenContent.callback = fullScreenListener;
                    appOpenAd.show(activity);
                    return;
                }
                // Dropping the ad forces loadAppOpenAd to start a new load, even when the ad was
                // still fresh and only a live activity was missing.
                this.appOpenAd = null;
                loadAppOpenAd();
                return;
            }
            loadAppOpenAd();
            return;
        }
        loadAppOpenAd();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only the tracked activity clears the field, so destroying some other activity does not
        // lose the current one.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // While an ad is showing, activities that resume are not recorded, and the activity
        // captured before the show is kept.
        if (this.isShowingAd) {
            return;
        }
        this.currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Same rule as onActivityResumed, applied to activities that start.
        if (this.isShowingAd) {
            return;
        }
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        showAppOpenAdIfReady();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycle.INSTANCE.lifecycle.addObserver(this);
        SharedPreferences prefs = getSharedPreferences("dorvalor_ads", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // apply() writes asynchronously. The in-memory value is updated at once, so later reads in
        // showAppOpenAdIfReady see the new count.
        editor.putInt("launch_count", prefs.getInt("launch_count", 0) + 1).apply();
    }
}
