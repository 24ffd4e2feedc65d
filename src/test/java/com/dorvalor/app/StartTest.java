package com.dorvalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;

import app.ads.AnalyticsEvent;
import app.ads.AppWebViewClient;
import app.ads.JsBridge;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the app launched from its manifest shows its page with the bridge; the page-loading rules; the error panel. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The asset page that the app loads at start.
     */
    private static final String PAGE = "https://appassets.androidapi.net/index.html";
    private MainActivity activity;
    private WebView webView;
    private AppWebViewClient client;

    @Before
    public void launch() {
        activity = AppHost.launch().get();
        webView = AppHost.find(activity.findViewById(android.R.id.content), WebView.class);
        client = (AppWebViewClient) shadowOf(webView).getWebViewClient();
    }

    /**
     * Only the URL varies. Every request is a main-frame GET with no gesture, no redirect and no
     * headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void showsTheAssetPageWithTheBridgeAndCountsTheLaunch() {
        // This prints the view tree for the test log and asserts nothing.
        System.out.print(AppHost.describe(activity.findViewById(android.R.id.content)));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof JsBridge);
        boolean launched = false;
        // Only an app_launch event carrying platform "android" counts.
        for (AnalyticsEvent event : activity.firebaseAnalytics.measurementClient.events) {
            launched |= event.name.equals("app_launch") && "android".equals(event.params.getString("platform"));
        }
        assertTrue(launched);
        // One launch leaves the counter in the "dorvalor_ads" preferences at 1.
        assertEquals(1, activity.getSharedPreferences("dorvalor_ads", 0).getInt("launch_count", 0));
    }

    @Test
    public void backGoesBackInThePageThenLeavesTheApp() {
        // Two entries give exactly one step back. The first press goes back; the second finds no
        // history and finishes the activity, so goBack stays at 1.
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory(PAGE + "#walks");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void servesAssetsUnzippedWithNoCacheHeaders() throws Exception {
        // The page is served through interception. The headers forbid any caching, and the body
        // must read as plain HTML text.
        WebResourceResponse response = client.shouldInterceptRequest(webView, request(PAGE));
        assertEquals("no-cache, no-store, must-revalidate", response.getResponseHeaders().get("Cache-Control"));
        assertEquals("no-cache", response.getResponseHeaders().get("Pragma"));
        assertEquals("0", response.getResponseHeaders().get("Expires"));
        try (InputStream body = response.getData()) {
            assertTrue(new String(body.readAllBytes(), StandardCharsets.UTF_8).startsWith("<!DOCTYPE html>"));
        }
    }

    @Test
    public void theReadyFlagFollowsThePage() {
        client.onPageFinished(webView, PAGE);
        assertTrue(client.pageReady.get());
        // Finishing any other URL clears the flag.
        client.onPageFinished(webView, "https://elsewhere.example/");
        assertFalse(client.pageReady.get());
        // Starting the page's own address written with its default port does not set the flag
        // again.
        client.onPageStarted(webView, "https://appassets.androidapi.net:443/index.html", null);
        assertFalse(client.pageReady.get());
    }

    @Test
    public void outsideHttpsLinksOpenInABrowser() {
        // This drops earlier starts so that only this test's browser intent is read.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        // The app's own page stays in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(PAGE)));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://elsewhere.example/a")));
        Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/a", browser.getDataString());
        // A plain-http outside link is consumed (true) but opens nothing.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("http://elsewhere.example/b")));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLoadErrorShowsThePanelAndRetryBringsThePageBack() {
        // A main-frame load error must swap the WebView for the error panel.
        client.onReceivedError(webView, request(PAGE), new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "offline"; }
        });
        // The idle runs the panel swap posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(android.R.id.content);
        String panel = AppHost.describe(content);
        assertTrue(panel, panel.contains(activity.getString(R.string.server_unavailable)));
        assertTrue(panel.contains(activity.getString(R.string.server_unavailable_details)));
        assertNull(AppHost.find(content, WebView.class));
        Button retry = AppHost.find(content, Button.class);
        assertEquals(activity.getString(R.string.retry), retry.getText().toString());
        retry.performClick();
        // The idle runs the swap back that retry posted; the WebView returns and the button goes.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AppHost.find(content, WebView.class));
        assertNull(AppHost.find(content, Button.class));
    }
}
