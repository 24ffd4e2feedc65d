package com.dorvalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.ads.AppWebViewClient;
import app.ads.JsBridge;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: a delivered message becomes a notification; the token fetched at start and a new token are kept for the page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static void deliver(Intent intent) {
        // startCommand hands the intent to the service as the platform would for an incoming
        // message, so the message path runs without a real push.
        Robolectric.buildService(DorvaLorMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static List<Notification> notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aMessageBecomesANotificationThatOpensTheApp() {
        // The lengths exceed every limit. The 150-character title is cut to 120, the shown text to
        // 240, and the expanded text to 1000.
        String body = "b".repeat(1200);
        // The notification-payload title ("gcm.n.title") wins over the data "title"; the body
        // comes from the data "body".
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.n.title", "t".repeat(150)).putExtra("body", body).putExtra("title", "data title"));
        Notification notification = notifications().get(0);
        assertEquals("dorvalor_alerts", notification.getChannelId());
        assertEquals("t".repeat(120), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(body.substring(0, 240), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(body.substring(0, 1000), notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    /** The title of the one notification a message gives; the next message then starts from none. */
    private static String titleOf(Intent message) {
        deliver(message);
        String title = notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        // This clears the tray so the next call's get(0) reads the new message's notification, not
        // this one.
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
        return title;
    }

    @Test
    public void theTitleFallsBackToTheDataThenTheAppNameAndNoBodyGivesNone() {
        // A title with no body gives no notification at all.
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "only a title"));
        assertTrue(notifications().isEmpty());
        // The data title is used when the notification payload carries only a body.
        assertEquals("Data", titleOf(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Data").putExtra("gcm.n.body", "x")));
        // With no title anywhere, the app name is used.
        assertEquals("DorvaLor", titleOf(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("body", "y")));
    }

    @Test
    public void theTokenFetchedAtStartThenANewTokenReachThePage() throws Exception {
        MainActivity activity = AppHost.launch().get();
        // This waits, at most 30 s, for the start-up token fetch on Firebase's init executor. The
        // idle then runs what it posted to the main thread.
        FirebaseMessaging.getInstance(app.ads.FirebaseAppUtil.getInstance()).initExecutor.submit(() -> { }).get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = AppHost.find(activity.findViewById(android.R.id.content), WebView.class);
        ((AppWebViewClient) shadowOf(webView).getWebViewClient()).onPageFinished(webView, "https://appassets.androidapi.net/index.html");
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("Android");
        assertEquals(FirebaseMessaging.store.getToken(), bridge.getPushToken());
        // This action reaches the service's new-token path; the bridge must report the new value
        // straight away.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "new-token"));
        assertEquals("new-token", bridge.getPushToken());
    }
}
