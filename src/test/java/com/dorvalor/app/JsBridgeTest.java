package com.dorvalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.LocaleManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;
import android.webkit.WebView;

import app.ads.JsBridge;
import app.ads.PrefsStore;
import app.ads.SessionStore;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The page's bridge calls, through the bridge the launched app's WebView carries; then the rules that can break. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * This is the only URL accepted for install, apart from an explicit :443 port.
     */
    private static final String APK = "https://updates.example/uploads/send_app/android/Client.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsStore prefs = PrefsStore.instance;
    private ActivityController<MainActivity> controller;
    private WebView webView;
    private JsBridge bridge;

    @Before
    public void launchAndLoadThePage() {
        controller = AppHost.launch();
        // Reading the clipboard code needs window focus. Losing focus makes it answer empty.
        controller.windowFocusChanged(true); // the host's part: the user is in the app
        webView = AppHost.find(controller.get().findViewById(android.R.id.content), WebView.class);
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("Android");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://appassets.androidapi.net/index.html");
        idleFor(10); // the 2 s throttle counts from a clock that starts near zero here
    }

    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The join waits for every thread with this name, up to 20 s each, so off-thread work has
     * finished before the checks.
     */
    private static void join(String threadName) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(threadName)) thread.join(20000);
        }
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aNotificationIsPostedCutAndThrottled() throws InterruptedException {
        // A 130-character title is cut to 120, and an 1100-character text is cut to 1000.
        String title = "T".repeat(130);
        bridge.showNotification(title, "m".repeat(1100));
        idleFor(1);
        assertEquals(120, notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).length());
        assertEquals(1000, notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).length());
        // Sent within 2 s of the first, this one is throttled away.
        bridge.showNotification("other", "within 2 s");
        idleFor(3);
        // An identical notification within 5 minutes is dropped, even though the 2 s throttle has
        // passed.
        bridge.showNotification(title, "m".repeat(1100)); // the same one within 5 min
        idleFor(3);
        assertEquals(1, notifications().size());
        // This one is more than 2 s after the last and is new, so it is posted as the second.
        bridge.showNotification("other", "after 2 s");
        idleFor(300);
        Thread.sleep(2); // a notification's id is the wall clock's millisecond
        // The same notification again, now 300 s later, is posted as the third.
        bridge.showNotification("other", "after 2 s");
        idleFor(0);
        assertEquals(3, notifications().size());
    }

    @Test
    public void onlyTheTrustedUpdateUrlGoesToTheInstaller() throws Exception {
        // Refused in order: empty, http, another host, user info, another port, another file and a
        // fragment.
        for (String url : new String[]{"", APK.replace("https:", "http:"), APK.replace("updates.", "evil."), APK.replace("//", "//u@"),
                APK.replace("example/", "example:8443/"), APK.replace("Client", "Other"), APK + "#x"}) {
            bridge.downloadAndInstallAPK(url);
        }
        idleFor(0);
        assertTrue(app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
        // An explicit default port counts as the trusted URL.
        bridge.downloadAndInstallAPK(APK.replace("example/", "example:443/"));
        idleFor(0);
        join("apk-download"); // updates.example does not resolve: the download itself ends in a logged error
        // The installer session is opened even though the download then fails.
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void anOverlongTokenIsRefusedAndANewTokenReachesTheSession() throws Exception {
        // At 4097 characters the token is over the limit, so tracking is not started and the token
        // is not stored.
        bridge.startTracking("x".repeat(4097), "t1");
        bridge.updateSessionToken("x".repeat(4097));
        idleFor(0);
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(new SessionStore().getToken(app));
        bridge.updateSessionToken("tok-2");
        idleFor(0);
        // The token is written on the session-sync thread, so the check waits for it.
        join("session-sync");
        assertEquals("tok-2", new SessionStore().getToken(app));
    }

    @Test
    public void anAbsentPushTokenReadsAsEmpty() {
        prefs.remove(app, "fcm_token");
        // An absent token answers an empty string, not null.
        assertEquals("", bridge.getPushToken());
    }

    @Test
    public void stopTrackingReturnsTheLastChunksWindowAndClearsThem() throws Exception {
        // There are 171 chunks of 120 points each, numbered 0 to 170, with the index pointing at
        // the last.
        for (int c = 0; c <= 170; c++) {
            JSONArray chunk = new JSONArray();
            for (int p = 0; p < 120; p++) chunk.put(new JSONObject().put("c", c).put("p", p));
            prefs.write(app, "tracked_walk_route_chunk_" + c, chunk.toString());
        }
        prefs.write(app, "tracked_walk_route_chunk_index", "170");
        JSONArray walk = new JSONArray(bridge.stopTracking()); // chunks 4..170 hold 20040 points: the first 40 are cut
        assertEquals(20000, walk.length());
        assertEquals(4, walk.getJSONObject(0).getInt("c"));
        assertEquals(40, walk.getJSONObject(0).getInt("p"));
        assertEquals(170, walk.getJSONObject(19999).getInt("c"));
        // The chunks inside the returned window are deleted as well as returned.
        assertNull(prefs.read(app, "tracked_walk_route_chunk_4"));
        assertNull(prefs.read(app, "tracked_walk_route_chunk_index"));
        assertEquals(LocationTrackingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle()); // the flush task is posted
    }

    @Test
    public void theClipboardCodeIsReadOnlyInItsFormsAndWithFocus() throws Exception {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The cases cover: spaces removed from digits, trimming and upper case, 16 characters cut
        // to 13, and a form that is refused and answers empty.
        String[][] cases = {{"Code: 123 456 7", "123456"}, {" ab-12c ", "AB-12C"}, {"abcdefghijklmnop", "ABCDEFGHIJKLM"}, {"ab 12", ""}};
        for (String[] c : cases) {
            clipboard.setPrimaryClip(ClipData.newPlainText("code", c[0]));
            assertEquals(c[0], c[1], bridge.readMfaClipboardCode());
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "123456"));
        controller.windowFocusChanged(false);
        assertEquals("", bridge.readMfaClipboardCode());
    }

    @Test
    public void onlyAListedLanguageIsApplied() {
        // A language that is not listed leaves the app locales untouched.
        bridge.setAppLanguage("xx");
        idleFor(0);
        assertTrue(app.getSystemService(LocaleManager.class).getApplicationLocales().isEmpty());
        // The tag is matched without regard to case and applied as its language alone.
        bridge.setAppLanguage("DE-at");
        idleFor(0);
        assertEquals("de", app.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
    }

    @Test
    public void beforeThePageIsReadyEachCallDoesNothingOrAnswersEmpty() throws Exception {
        prefs.write(app, "last_gps_location", "{}");
        prefs.write(app, "tracked_walk_route_chunk_0", "[{}]");
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("code", "123456"));
        // A page starting on another origin withdraws readiness, so every call below must do
        // nothing.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://elsewhere.example/", null);
        bridge.showNotification("t", "m");
        bridge.downloadAndInstallAPK(APK);
        bridge.startTracking("tok", "t1");
        bridge.updateSessionToken("tok");
        bridge.setAdsEnabled(true);
        bridge.startFullPurchase("payer-1", "child-1");
        bridge.requestRestorePurchases();
        bridge.requestFullOffer();
        bridge.requestLocationRefresh();
        bridge.setAppLanguage("de");
        bridge.showAdPrivacyOptions();
        // An empty main looper shows that no call posted any work.
        assertTrue("a call was posted", shadowOf(Looper.getMainLooper()).isIdle());
        assertNotNull(prefs.read(app, "fcm_token")); // fetched at start
        // A token is stored but withheld from a page that is not ready.
        assertEquals("", bridge.getPushToken());
        assertEquals("", bridge.getLastGpsLocation());
        assertEquals("{\"active\":false,\"started_at\":0}", bridge.getTrackingState());
        assertEquals("[]", bridge.stopTracking());
        assertEquals("", bridge.readMfaClipboardCode());
        // stopTracking answered [] and left the stored chunk in place.
        assertEquals("[{}]", prefs.read(app, "tracked_walk_route_chunk_0"));
        assertNull(shadowOf(app).getNextStoppedService());
    }
}
