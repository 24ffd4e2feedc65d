package com.dorvalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import app.ads.JsBridge;
import app.ads.PrefsStore;
import app.ads.SessionStore;

import backend.BackendStub;

import com.dorvalor.shared.Dog;
import com.dorvalor.shared.PublicAppConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Walk tracking: the page's startTracking, the foreground service, uploads to the backend stand-in, stopTracking. */
@RunWith(RobolectricTestRunner.class)
public class WalkTrackingTest {
    private final BackendStub backend = new BackendStub(new PublicAppConfig(1, 7, 0, 0, 0)); // a route sample every 7 s, a publish every 15 s
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port. The property then points the app at this stub.
        backend.start(0);
        backend.addDog("t1", new Dog("d1", "Rex"));
        System.setProperty("dorvalor.backend.url", "http://127.0.0.1:" + backend.port());
        // Without fine location the services cannot ask for positions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        backend.stop();
        // This is cleared so later tests do not inherit the stub's URL.
        System.clearProperty("dorvalor.backend.url");
    }

    /** Feeds one GPS position, 20 s after the last, and waits (bounded) for its upload to end. */
    private void feed(LocationTrackingService service, double lat) throws InterruptedException {
        // 20 s is past both the 7 s sample and the 15 s publish interval, so each fed position is
        // both recorded and published.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(21.0);
        location.setAccuracy(5f);
        location.setTime(1_700_000_000_000L + SystemClock.elapsedRealtime()); // a wall time on the shadow clock
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        // Uploads run off the main looper on a real thread, so real time is spent waiting: at most
        // 600 × 50 ms = 30 s.
        for (int i = 0; i < 600 && service.uploadInProgress.get(); i++) {
            Thread.sleep(50);
        }
        assertFalse("upload still running", service.uploadInProgress.get());
    }

    @Test
    public void startTrackingRecordsAndUploadsTheWalkAndStopTrackingReturnsIt() throws Exception {
        WebView webView = AppHost.find(AppHost.launch().get().findViewById(android.R.id.content), WebView.class);
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("Android");
        bridge.websiteBaseAllowed.set(true);
        long before = System.currentTimeMillis();
        bridge.startTracking("tok-1", "t1");
        shadowOf(Looper.getMainLooper()).idle();
        // The app only asks for the service. Robolectric does not run it, so the test builds it
        // from the same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationTrackingService.class.getName(), started.getComponent().getClassName());
        ServiceController<LocationTrackingService> controller = Robolectric.buildService(LocationTrackingService.class, started).create().startCommand(0, 1);
        LocationTrackingService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.tracking_notification), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(LocationTrackingService.isRunning);

        feed(service, 52.1);
        feed(service, 52.2);
        assertEquals(2, backend.locations.size()); // the stand-in answers only a Bearer token, and only for a known tracker
        assertEquals("t1", backend.locations.get(1).trackerId);
        assertEquals(52.2, backend.locations.get(1).location.latitude, 1e-9);
        // One proximity check is made per published position.
        assertEquals(2, backend.proximityChecks.size());
        List<Long> intervals = new ArrayList<>(); // the screen's 10 s request, and the service's from the backend's config
        for (LocationRequest request : shadowOf(app.getSystemService(LocationManager.class)).getLocationRequests("gps")) {
            intervals.add(request.getIntervalMillis());
        }
        // 7 s from the stub's config gives 7000 ms. The 5000 ms that an empty config would give (5
        // s) must not appear.
        assertTrue(intervals.toString(), intervals.contains(7000L) && !intervals.contains(5000L));
        assertEquals(52.2, new JSONObject(bridge.getLastGpsLocation()).getDouble("lat"), 1e-9);
        JSONObject state = new JSONObject(bridge.getTrackingState());
        assertTrue(state.getBoolean("active"));
        // started_at is wall-clock milliseconds taken during startTracking.
        assertTrue(state.getLong("started_at") >= before && state.getLong("started_at") <= System.currentTimeMillis());

        JSONArray walk = new JSONArray(bridge.stopTracking());
        assertEquals(2, walk.length());
        assertEquals(52.1, walk.getJSONObject(0).getDouble("lat"), 1e-9);
        assertEquals(21.0, walk.getJSONObject(1).getDouble("lng"), 1e-9);
        // stopTracking only asks the service to stop; destroy plays the platform's part.
        assertEquals(LocationTrackingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertFalse(new JSONObject(bridge.getTrackingState()).getBoolean("active"));
    }

    @Test
    public void aFailedSendIsQueuedAndGoesFirstNextTime() throws Exception {
        AppHost.installKeyStore();
        new SessionStore().setToken(app, "tok-1");
        new SessionStore().setTrackerId(app, "t9"); // unknown to the backend: each single send fails
        // This is built without an intent, so the token and tracker can come only from the session
        // store written above.
        ServiceController<LocationTrackingService> controller = Robolectric.buildService(LocationTrackingService.class).create();
        feed(controller.get(), 52.1);
        // The failed single send leaves its point in the persisted queue.
        JSONArray queue = new JSONArray(PrefsStore.instance.read(app, "location_upload_queue"));
        assertEquals(1, queue.length());
        assertEquals(52.1, queue.getJSONObject(0).getDouble("lat"), 1e-9);
        assertTrue(backend.points.isEmpty());

        feed(controller.get(), 52.2); // the queue is sent as a batch before the new position, which fails again
        // The batch carried the queued 52.1. The new 52.2 failed as a single send and is now the
        // only queued point.
        assertEquals(1, backend.points.size());
        assertEquals(52.1, backend.points.get(0).latitude, 1e-9);
        queue = new JSONArray(PrefsStore.instance.read(app, "location_upload_queue"));
        assertEquals(1, queue.length());
        assertEquals(52.2, queue.getJSONObject(0).getDouble("lat"), 1e-9);
        assertTrue(backend.locations.isEmpty());
        controller.destroy();
    }
}
