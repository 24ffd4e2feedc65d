package com.dorvalor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import app.ads.JsBridge;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The location in the page: the location client's updates posted to the page as JSON, the permission request, a refresh. */
@RunWith(RobolectricTestRunner.class)
public class LocationInPageTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = app.getSystemService(LocationManager.class);

    private Location feed(String provider, double lat) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(21.0);
        // The fixed wall time lets the test check that the timestamp comes from getTime.
        location.setTime(1_700_000_000_000L);
        // Setting the elapsed time to now makes the fix count as current.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private void simulate(Location location) {
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON the page's window.onNativeLocation was last handed. */
    private static JSONObject pageLocation(WebView webView) throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String call = "window.onNativeLocation(";
        // The JSON is taken as the text between the call's opening bracket and the last ");".
        return new JSONObject(js.substring(js.indexOf(call) + call.length(), js.lastIndexOf(");")));
    }

    private static WebView webView(MainActivity activity) {
        return AppHost.find(activity.findViewById(android.R.id.content), WebView.class);
    }

    @Test
    public void withPermissionUpdatesReachThePageAndARefreshReportsOneFreshLocation() throws Exception {
        shadowOf(app).grantPermissions(FINE);
        WebView webView = webView(AppHost.launch().get());
        Location location = feed(LocationManager.GPS_PROVIDER, 52.1);
        location.setAccuracy(4f);
        location.setAltitude(100.0);
        location.setSpeed(1.5f);
        location.setBearing(90f);
        simulate(location);
        JSONObject json = pageLocation(webView);
        assertEquals(52.1, json.getDouble("lat"), 1e-9);
        assertEquals(21.0, json.getDouble("lng"), 1e-9);
        assertEquals(4.0, json.getDouble("accuracy"), 1e-9);
        assertEquals(100.0, json.getDouble("altitude"), 1e-9);
        assertEquals(1.5, json.getDouble("speed"), 1e-9);
        assertEquals(90.0, json.getDouble("bearing"), 1e-9);
        assertEquals(1_700_000_000_000L, json.getLong("timestamp"));
        assertEquals("gps", json.getString("provider"));
        assertEquals("native-fused", json.getString("source"));

        // Only the refresh listens now: it waits for a fix newer than the last one, keeps it and reports it.
        for (LocationListener listener : shadowOf(locationManager).getLocationUpdateListeners()) {
            // After this only the refresh listener added below is registered.
            locationManager.removeUpdates(listener);
        }
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("Android");
        // Readiness is set directly, so the bridge accepts the refresh call.
        bridge.websiteBaseAllowed.set(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        bridge.requestLocationRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // Until a newer fix arrives, the refresh reports nothing and the last location stays
        // empty.
        assertEquals("", bridge.getLastGpsLocation());
        simulate(feed(LocationManager.GPS_PROVIDER, 52.3));
        assertEquals(52.3, pageLocation(webView).getDouble("lat"), 1e-9);
        assertEquals(52.3, new JSONObject(bridge.getLastGpsLocation()).getDouble("lat"), 1e-9);
    }

    @Test
    public void withoutPermissionItIsAskedAndAGrantStartsTheUpdatesWithAbsentFieldsAsNull() throws Exception {
        MainActivity activity = AppHost.launch().get();
        WebView webView = webView(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The launch asks for fine and coarse location together.
        assertArrayEquals(new String[]{FINE, COARSE}, request.requestedPermissions);
        simulate(feed(LocationManager.NETWORK_PROVIDER, 52.1));
        // Without a grant, a fix never reaches the page.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        shadowOf(app).grantPermissions(FINE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        simulate(feed(LocationManager.NETWORK_PROVIDER, 52.2));
        JSONObject json = pageLocation(webView);
        assertEquals(52.2, json.getDouble("lat"), 1e-9);
        assertEquals("network", json.getString("provider"));
        // A network fix without these values still carries the keys, set to JSON null rather than
        // left out.
        for (String absent : new String[]{"accuracy", "altitude", "speed", "bearing"}) {
            assertTrue(absent, json.has(absent) && json.isNull(absent));
        }
    }
}
