package app.ads;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorvalor.app.LocationTrackingService;
import com.dorvalor.app.MainActivity;

import java.io.IOException;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridge {
    public final AtomicBoolean websiteBaseAllowed;
    public final WebView webView;
    public final MainActivity mainActivityOrNull;
    public final Context appContext;
    public final SessionStore sessionStore;
    public final RouteComponent routeComponentRecorder;
    public final RouteComponent routeComponentTrackingSync;
    public final RouteComponent routeComponentFlush;
    public final RadarApi radarApiSessionSync;
    public final LocationModel locationModelDownloader;
    public final FusedLocationClient fusedLocationClient;
    public final RouteComponent routeComponentRouteCount;
    public final RouteComponent routeComponentLastMetrics;
    public final RouteComponent routeComponentHaversine;

    public long lastShowNotificationAtMs = 0L;
    public long lastDuplicateNotificationAtMs = 0L;
    public String lastNotificationKey = "";

    public JsBridge(
            AtomicBoolean websiteBaseAllowed,
            WebView webView,
            Context appContext,
            SessionStore sessionStore,
            RouteComponent routeComponentRecorder,
            RouteComponent routeComponentTrackingSync,
            RouteComponent routeComponentFlush,
            RadarApi radarApiSessionSync,
            MainActivity mainActivityOrNull,
            LocationModel locationModelDownloader,
            FusedLocationClient fusedLocationClient,
            RouteComponent routeComponentRouteCount,
            RouteComponent routeComponentLastMetrics,
            RouteComponent routeComponentHaversine
    ) {
        this.websiteBaseAllowed = websiteBaseAllowed;
        this.webView = webView;
        this.appContext = appContext;
        this.sessionStore = sessionStore;
        this.routeComponentRecorder = routeComponentRecorder;
        this.routeComponentTrackingSync = routeComponentTrackingSync;
        this.routeComponentFlush = routeComponentFlush;
        this.radarApiSessionSync = radarApiSessionSync;
        this.mainActivityOrNull = mainActivityOrNull;
        this.locationModelDownloader = locationModelDownloader;
        this.fusedLocationClient = fusedLocationClient;
        this.routeComponentRouteCount = routeComponentRouteCount;
        this.routeComponentLastMetrics = routeComponentLastMetrics;
        this.routeComponentHaversine = routeComponentHaversine;
    }

    @JavascriptInterface
    public final void showNotification(String title, String message) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        if (!websiteBaseAllowed.get()) {
            return;
        }
        String safeTitle = StringsKt.take(title, 120);
        String safeMessage = StringsKt.take(message, 1000);
        long now = SystemClock.elapsedRealtime();
        String key = safeTitle + "\u0000" + safeMessage;
        // Throttle: at most one notification per 2 s, and the same one at most every 5 min
        synchronized (this) {
            if (now - lastShowNotificationAtMs < 2000L) {
                return;
            }
            if (Intrinsics.areEqual(key, lastNotificationKey) && now - lastDuplicateNotificationAtMs < 300000L) {
                return;
            }
            lastShowNotificationAtMs = now;
            lastNotificationKey = key;
            lastDuplicateNotificationAtMs = now;
        }
        webView.post(new NotificationTask(4, appContext, safeTitle, safeMessage));
    }

    @JavascriptInterface
    public final void downloadAndInstallAPK(String apkUrl) {
        Intrinsics.checkNotNullParameter(apkUrl, "apkUrl");
        if (!websiteBaseAllowed.get()) {
            return;
        }
        if (StringsKt.isBlank(apkUrl)) {
            return;
        }
        // Only the single known update URL is accepted
        boolean isTrustedUpdateUrl;
        try {
            Uri u = Uri.parse(apkUrl);
            isTrustedUpdateUrl = Intrinsics.areEqual(u.getScheme(), "https")
                    && Intrinsics.areEqual(u.getHost(), "updates.example")
                    && u.getUserInfo() == null
                    && SetsKt.setOf(new Integer[]{-1, 443}).contains(u.getPort())
                    && Intrinsics.areEqual(u.getPath(), "/uploads/send_app/android/Client.apk")
                    && u.getFragment() == null;
        } catch (Exception ignored) {
            isTrustedUpdateUrl = false;
        }
        if (!isTrustedUpdateUrl) {
            return;
        }
        webView.post(new AppTask(0, appContext, apkUrl));
    }

    @JavascriptInterface
    public final void startTracking(String tokenVal, String trackerIdVal) {
        Intrinsics.checkNotNullParameter(tokenVal, "tokenVal");
        Intrinsics.checkNotNullParameter(trackerIdVal, "trackerIdVal");
        if (!websiteBaseAllowed.get()) {
            return;
        }
        if (!(tokenVal.length() <= 4096 && trackerIdVal.length() <= 200)) {
            return;
        }
        webView.post(new LocationTask(tokenVal, trackerIdVal, appContext, routeComponentRecorder, routeComponentTrackingSync, routeComponentFlush));
    }

    @JavascriptInterface
    public final void updateSessionToken(String tokenVal) {
        Intrinsics.checkNotNullParameter(tokenVal, "tokenVal");
        if (!websiteBaseAllowed.get()) {
            return;
        }
        if (!(tokenVal.length() <= 4096)) {
            return;
        }
        webView.post(new SessionTokenTask(tokenVal, appContext, sessionStore, routeComponentRecorder, routeComponentTrackingSync, routeComponentFlush, radarApiSessionSync));
    }

    @JavascriptInterface
    public final String getLastGpsLocation() {
        if (!websiteBaseAllowed.get()) {
            return "";
        }
        String v = PrefsStore.instance.read(appContext, "last_gps_location");
        return v == null ? "" : v;
    }

    @JavascriptInterface
    public final String getPushToken() {
        if (!websiteBaseAllowed.get()) {
            return "";
        }
        String v = PrefsStore.instance.read(appContext, "fcm_token");
        return v == null ? "" : v;
    }

    @JavascriptInterface
    public final String getTrackingState() throws JSONException {
        if (!websiteBaseAllowed.get()) {
            return "{\"active\":false,\"started_at\":0}";
        }
        Intrinsics.checkNotNullParameter(appContext, "context");
        JSONObject o = new JSONObject();
        o.put("active", LocationTrackingService.isRunning);
        Long startedAtValue = null;
        String v = PrefsStore.instance.read(appContext, "tracking_started_at");
        if (v != null) {
            startedAtValue = StringsKt.toLongOrNull(v);
        }
        long startedAt = startedAtValue != null ? (long) startedAtValue : 0L;
        o.put("started_at", startedAt);
        String out = o.toString();
        Intrinsics.checkNotNullExpressionValue(out, "toString(...)");
        return out;
    }

    @JavascriptInterface
    public final String stopTracking() throws JSONException {
        Context context = appContext;
        if (!websiteBaseAllowed.get()) {
            return "[]";
        }
        LocationOffset.clearState(context);
        PrefsStore prefs = PrefsStore.instance;
        Integer chunkCount = null;
        String v = prefs.read(context, "tracked_walk_route_chunk_index");
        if (v != null) {
            chunkCount = StringsKt.toIntOrNull(v);
        }
        int total = chunkCount != null ? chunkCount : 0;
        // Only the most recent chunks (up to 166 before the last index) are read back
        int first = Math.max(0, total - 166);

        JSONArray merged = new JSONArray();
        for (int i = first; i <= total; i++) {
            String key = "tracked_walk_route_chunk_" + i;
            JSONArray chunk;
            try {
                String chunkJson = prefs.read(context, key);
                chunk = new JSONArray(chunkJson == null ? "[]" : chunkJson);
            } catch (Exception e) {
                chunk = new JSONArray();
            }
            for (int j = 0; j < chunk.length(); j++) {
                merged.put(chunk.getJSONObject(j));
            }
            prefs.remove(context, key);
        }
        prefs.remove(context, "tracked_walk_route_chunk_index");
        prefs.remove(context, "tracked_walk_route");

        // Keep at most the last 20000 points
        JSONArray result = new JSONArray();
        int outputStart = Math.max(0, merged.length() - 20000);
        for (int i = outputStart; i < merged.length(); i++)
            result.put(merged.getJSONObject(i));

        String json = result.toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        webView.post(new RouteQueueTask(context, 10, routeComponentFlush));
        return json;
    }

    @JavascriptInterface
    public final void setAdsEnabled(boolean enabled) {
        if (!websiteBaseAllowed.get()) {
            return;
        }
        webView.post(new AdsToggleTask(mainActivityOrNull, enabled));
    }

    @JavascriptInterface
    public final void startFullPurchase(String payerUserId, String beneficiaryUserId) {
        Intrinsics.checkNotNullParameter(payerUserId, "payerUserId");
        Intrinsics.checkNotNullParameter(beneficiaryUserId, "beneficiaryUserId");
        if (!websiteBaseAllowed.get()) {
            return;
        }
        if (!(1 <= payerUserId.length() && payerUserId.length() < 101 && beneficiaryUserId.length() <= 100)) {
            return;
        }
        if (mainActivityOrNull == null) {
            return;
        }
        mainActivityOrNull.runOnUiThread(new NotificationTask(3, mainActivityOrNull, payerUserId, beneficiaryUserId));
    }

    @JavascriptInterface
    public final void requestRestorePurchases() {
        if (!websiteBaseAllowed.get()) {
            return;
        }
        webView.post(new PurchaseTask(mainActivityOrNull, 3));
    }

    @JavascriptInterface
    public final void requestFullOffer() {
        if (!websiteBaseAllowed.get()) {
            return;
        }
        webView.post(new PurchaseTask(mainActivityOrNull, 2));
    }

    @JavascriptInterface
    public final void requestLocationRefresh() {
        if (!websiteBaseAllowed.get()) {
            return;
        }
        webView.post(new LocationTask(appContext, locationModelDownloader, fusedLocationClient, routeComponentRouteCount, routeComponentLastMetrics, routeComponentHaversine));
    }

    @JavascriptInterface
    public final String readMfaClipboardCode() throws IOException {
        if (!websiteBaseAllowed.get()) {
            return "";
        }
        final MainActivity activity = mainActivityOrNull;
        if (!(activity != null && activity.hasWindowFocus())) {
            return "";
        }
        Context context = appContext;

        Object x = context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager cm = x instanceof ClipboardManager ? (ClipboardManager) x : null;
        if (cm == null) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence cs = clip.getItemAt(0).coerceToText(context);
        String text = cs != null ? StringsKt.trim(cs.toString()).toString() : null;
        if (text == null) {
            text = "";
        }
        // First try a 6-digit numeric code
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) digits.append(c);
        }
        String numericCode = StringsKt.take(digits.toString(), 6);
        if (numericCode.length() == 6) return numericCode;

        // Otherwise fall back to an alphanumeric code of 6 to 13 characters
        String upper = text.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
        StringBuilder alnum = new StringBuilder();
        for (int i = 0; i < upper.length(); i++) {
            char c = upper.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '-') {
                alnum.append(c);
            }
        }
        String alnumCode = StringsKt.take(alnum.toString(), 13);
        int l = alnumCode.length();
        if (!(6 <= l && l < 14)) alnumCode = null;
        return alnumCode == null ? "" : alnumCode;
    }

    @JavascriptInterface
    public final void setAppLanguage(String languageCode) {
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        if (!websiteBaseAllowed.get()) {
            return;
        }
        Set<String> supported = ArraysKt.toSet(new String[]{"pl", "en", "cs", "sk", "uk", "be", "de", "fr", "ru", "it", "es", "pt", "zh", "ja", "hi"});
        String language = StringsKt.take(languageCode.toLowerCase(Locale.ROOT), 2);
        if (!supported.contains(language)) {
            return;
        }
        webView.post(new AppTask(1, appContext, language));
    }

    @JavascriptInterface
    public final void showAdPrivacyOptions() {
        if (!websiteBaseAllowed.get()) {
            return;
        }
        webView.post(new PurchaseTask(mainActivityOrNull, 4));
    }

}
