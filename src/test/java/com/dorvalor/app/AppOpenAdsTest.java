package com.dorvalor.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import app.ads.ActivityResultHandler;
import app.ads.AdsFlags;
import app.ads.AnalyticsImpl;
import app.ads.AppOpenAdImpl;
import app.ads.AppWebViewClient;
import app.ads.ConsentFactory;
import app.ads.FlagsHolder;
import app.ads.JsBridge;
import app.ads.MobileAdsManager;
import app.ads.ProcessLifecycle;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** App-open ads by their rules, over launches and foregroundings; the ads start once consent allows it. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdsTest {
    private ActivityController<MainActivity> controller;
    private DorvaLorApplication app;
    private JsBridge bridge;

    /** The process-wide state of the SDK stand-ins outlives a test: a fresh process has none of it. */
    @Before
    @After
    public void freshProcess() {
        // The manager is a static singleton. Clearing it makes the next getInstance start
        // uninitialised.
        ReflectionHelpers.setStaticField(MobileAdsManager.class, "instance", null);
        AdsFlags.bgThreadInit.set(false);
        FlagsHolder.INSTANCE.registry.values.clear();
        ReflectionHelpers.setField(ProcessLifecycle.INSTANCE, "startedCount", 0);
        ReflectionHelpers.setField(ProcessLifecycle.INSTANCE.lifecycle, "started", false);
        List<?> observers = ReflectionHelpers.getField(ProcessLifecycle.INSTANCE.lifecycle, "observers");
        // Observers from earlier tests' applications are removed. Only the current application
        // stays registered.
        observers.removeIf(observer -> observer != RuntimeEnvironment.getApplication());
    }

    private void launch() throws Exception {
        controller = AppHost.launch();
        // An empty task queued after the consent work finishes only once that work has run. This
        // waits up to 30 s.
        ConsentFactory.from(controller.get()).executor.submit(() -> { }).get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        app = (DorvaLorApplication) controller.get().getApplication();
        WebView webView = AppHost.find(controller.get().findViewById(android.R.id.content), WebView.class);
        ((AppWebViewClient) shadowOf(webView).getWebViewClient()).onPageFinished(webView, "https://appassets.androidapi.net/index.html");
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("Android");
    }

    private void setAdsEnabled(boolean enabled) {
        bridge.setAdsEnabled(enabled);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves the app and comes back to it. */
    private void foreground() {
        controller.pause().stop();
        // The second of idle time between stop and restart lets delayed work from stopping run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A launch after the first: onCreate has counted an earlier process. */
    private void laterLaunch() {
        // With a count of 2 the app treats the next foregrounding as a later launch. The first
        // launch only loads.
        app.getSharedPreferences("dorvalor_ads", 0).edit().putInt("launch_count", 2).commit();
    }

    private void dismissAd() {
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFirstLaunchOnlyLoadsAndALaterLaunchShowsTheAd() throws Exception {
        launch();
        assertTrue(app.isStarted);
        // Until ads are enabled through the bridge, no ad is loaded.
        assertNull(app.appOpenAd);
        setAdsEnabled(true);
        AppOpenAdImpl first = app.appOpenAd;
        assertNotNull(first);
        foreground();
        assertFalse(app.isShowingAd);
        assertNull(ShadowDialog.getLatestDialog());
        // On the first launch the loaded ad is kept and not shown.
        assertSame(first, app.appOpenAd);
        laterLaunch();
        foreground();
        assertTrue(app.isShowingAd);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSame(controller.get(), app.currentActivity);
        dismissAd();
        assertFalse(app.isShowingAd);
        // Dismissing the shown ad loads a fresh one in its place.
        assertNotSame(first, app.appOpenAd);
        assertNotNull(app.appOpenAd);
    }

    @Test
    public void atMostOneAdEveryThirtyMinutes() throws Exception {
        launch();
        laterLaunch();
        setAdsEnabled(true);
        foreground();
        dismissAd();
        AppOpenAdImpl next = app.appOpenAd;
        // At 29 minutes after the last show, nothing is shown. Another minute reaches 30 minutes,
        // and the ad shows.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(29));
        foreground();
        assertFalse(app.isShowingAd);
        assertSame(next, app.appOpenAd);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        foreground();
        assertTrue(app.isShowingAd);
    }

    @Test
    public void anAdOfFourHoursIsDroppedAndReloaded() throws Exception {
        launch();
        laterLaunch();
        setAdsEnabled(true);
        AppOpenAdImpl old = app.appOpenAd;
        // After four hours the loaded ad is dropped and reloaded instead of shown.
        ShadowSystemClock.advanceBy(Duration.ofHours(4));
        foreground();
        assertFalse(app.isShowingAd);
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(app.appOpenAd);
        assertNotSame(old, app.appOpenAd);
    }

    @Test
    public void switchedOffDropsTheAdAndShowsNothing() throws Exception {
        launch();
        setAdsEnabled(true);
        setAdsEnabled(false);
        // Switching ads off drops the loaded ad and stops any load in progress.
        assertNull(app.appOpenAd);
        assertFalse(app.isLoadingAd);
        foreground();
        assertFalse(app.isShowingAd);
        assertNull(app.appOpenAd);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adsStartOnceOnThePathTheFlagsChoose() throws Exception {
        // Both this flag and the stored ads flag choose the background-thread start.
        AdsFlags.bgThreadInit.set(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("google_ads_flags", 0).edit()
                .putBoolean("gads:init:init_on_bg_thread", true).commit();
        CountDownLatch hold = new CountDownLatch(1);
        // The background executor is blocked, so the start cannot finish while the launch
        // completes and isStarted is still false.
        AnalyticsImpl.BACKGROUND_EXECUTOR.execute(() -> {
            try {
                hold.await(2, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            launch();
            assertFalse(app.isStarted);
        } finally {
            // The executor is released even when an assertion fails, so later work is not held for
            // up to two minutes.
            hold.countDown();
        }
        // The empty task runs only after the start queued behind the blocker.
        AnalyticsImpl.BACKGROUND_EXECUTOR.submit(() -> { }).get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isStarted);
        MobileAdsManager ads = MobileAdsManager.getInstance();
        assertNotNull(ads.interstitialLoader);
        assertNotNull(ads.rewardedLoader);
        assertNotNull(ads.appOpenLoader);
        // A second consent answer leaves the ads SDK alone.
        ReflectionHelpers.setStaticField(MobileAdsManager.class, "instance", null);
        new ActivityResultHandler(controller.get()).onConsentInfoUpdateSuccess();
        assertFalse(MobileAdsManager.getInstance().isInitializing);
        assertNull(MobileAdsManager.getInstance().appOpenLoader);
    }
}
