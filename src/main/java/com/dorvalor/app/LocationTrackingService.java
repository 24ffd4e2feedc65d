package com.dorvalor.app;

import app.ads.ApiOptionSets;
import app.ads.ApiSettings;
import app.ads.FusedLocationClient;
import app.ads.LocationClient;
import app.ads.LocationUploader;
import app.ads.NotificationBuilder;
import app.ads.RadarApi;
import app.ads.RouteComponent;
import app.ads.SessionStore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.dorvalor.shared.GeoPoint;
import com.dorvalor.shared.ProximityCheckRequest;
import com.dorvalor.shared.PublicAppConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONException;

/**
 * The walk tracker, a foreground location service: every location it gets is kept as
 * last_gps_location and recorded into the route, and at the publish interval sent to the backend
 * through LocationUploader with the session token, queued while sending fails. Locations are asked
 * for at the backend's route sample interval (PublicAppConfig, its defaults until it answers).
 */
public final class LocationTrackingService extends Service implements LocationListener {
    /**
     * Static and volatile: RouteComponent.start and the uploads thread read it. It is set in
     * onCreate and cleared in onDestroy.
     */
    public static volatile boolean isRunning;
    public RadarApi apiClient;
    /**
     * True while an upload runs; onLocationChanged queues positions instead of starting a second
     * one.
     */
    public final AtomicBoolean uploadInProgress = new AtomicBoolean(false);
    private final RouteComponent recorder = new RouteComponent(RouteComponent.RECORDER);
    private final RouteComponent lastMetrics = new RouteComponent(RouteComponent.LAST_METRICS);
    private final RouteComponent flush = new RouteComponent(RouteComponent.FLUSH);
    private final SessionStore sessionStore = new SessionStore();
    private ExecutorService uploads;
    private FusedLocationClient locationClient;
    /**
     * Defaults until the config answers: samples every 5 s, publishing every 15 s.
     */
    private volatile long routeSampleMillis = 5000L;
    private volatile long publishMillis = 15000L;
    /**
     * -1 until the first publish, so the first position with a session is always sent.
     */
    private long lastPublishedAt = -1L;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        apiClient = new RadarApi();
        // One thread: the config load and the uploads run in order, never at once.
        uploads = Executors.newSingleThreadExecutor();
        locationClient = new LocationClient(this, LocationClient.API, ApiOptionSets.NO_OPTIONS, ApiSettings.DEFAULT);
        startInForeground();
        requestUpdates();
        uploads.execute(() -> {
            try {
                // Blocks only the uploads thread; the main thread goes on with the default
                // interval.
                PublicAppConfig config = (PublicAppConfig) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> apiClient.getConfig(continuation));
                // Seconds to milliseconds; for example, 10 gives 10000.
                routeSampleMillis = config.gpsRouteSampleSeconds * 1000L;
                publishMillis = config.gpsLocationPublishSeconds * 1000L;
                // A new interval takes effect only once updates are requested again. The request
                // is posted to the main looper, where the callbacks run.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The service may have been destroyed while the config loaded.
                    if (isRunning) {
                        locationClient.removeLocationUpdates(this);
                        requestUpdates();
                    }
                });
            } catch (Exception e) {
                // On failure the default intervals stay.
                Log.e("LocationTracking", "GPS config not loaded: " + e.getMessage());
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start through startForegroundService must be answered with startForeground.
        startInForeground();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        locationClient.removeLocationUpdates(this);
        uploads.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            lastMetrics.saveLast(this, location);
            recorder.record(this, location);
            // With the last publish at t=0 and 15000 ms, positions before t=15000 are only stored.
            if (lastPublishedAt >= 0 && location.getTime() - lastPublishedAt < publishMillis) {
                return;
            }
            String token = sessionStore.getToken(this);
            String trackerId = sessionStore.getTrackerId(this);
            // Without a session the position is stored locally, but neither sent nor queued.
            if (token == null || trackerId == null) {
                return;
            }
            // Set before sending, so a failed send still counts toward the interval.
            lastPublishedAt = location.getTime();
            // A negative reading becomes 0.
            int batteryLevel = Math.max(0, getSystemService(BatteryManager.class).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
            // One upload at a time; a position that comes while one runs waits in the queue.
            if (!uploadInProgress.compareAndSet(false, true)) {
                appendQueuedLocation(this, trackerId, location, batteryLevel);
                return;
            }
            LocationUploader uploader = new LocationUploader(this, token, trackerId, location, batteryLevel);
            uploads.execute(() -> {
                try {
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> uploader.upload(continuation));
                } catch (InterruptedException e) {
                    uploadInProgress.set(false);
                }
            });
        } catch (JSONException e) {
            Log.e("LocationTracking", "Position not stored: " + e.getMessage());
        }
    }

    /** Sends the queued positions before a new one. */
    public static void uploadQueue(LocationTrackingService service, String token) throws JSONException, InterruptedException {
        RadarApi api = service.apiClient;
        // apiClient is null until onCreate has run.
        if (api != null) {
            service.flush.flush(service, api, token, Integer.MAX_VALUE);
        }
    }

    /** The safety-zone check for the position. */
    public static void checkZone(LocationTrackingService service, String token, Location location) throws InterruptedException {
        RadarApi api = service.apiClient;
        if (api != null) {
            ProximityCheckRequest request = new ProximityCheckRequest(new GeoPoint(location.getLatitude(), location.getLongitude()));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> api.checkSafetyZones(token, request, continuation));
        }
    }

    /** Queues a position that was not sent; it goes first next time. */
    public static void appendQueuedLocation(LocationTrackingService service, String trackerId, Location location, int batteryLevel) throws JSONException {
        service.flush.enqueue(service, trackerId, location, batteryLevel);
    }

    private void requestUpdates() {
        try {
            // Callbacks come on the main looper, so onLocationChanged runs on the main thread.
            locationClient.requestLocationUpdates(routeSampleMillis, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.e("LocationTracking", "No location permission: " + e.getMessage());
            // Without permission there is nothing to track, so the service stops itself.
            stopSelf();
        }
    }

    private void startInForeground() {
        NotificationManager nm = getSystemService(NotificationManager.class);
        // Creating an existing channel again changes nothing, so this can run on every start.
        nm.createNotificationChannel(new NotificationChannel("dorvalor_tracking", getString(R.string.tracking_channel), NotificationManager.IMPORTANCE_LOW));
        // A tap opens the app's launcher activity.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        NotificationBuilder builder = new NotificationBuilder(this, "dorvalor_tracking");
        builder.notification.icon = R.drawable.logo_dorvalor;
        builder.contentTitle = getString(R.string.app_name);
        builder.contentText = getString(R.string.tracking_notification);
        if (intent != null) {
            // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
            builder.contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Always id 1, so repeated starts replace the one notification. From Android 10 (Q)
            // on, the location type is stated for a location foreground service.
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(1, notification);
        }
    }
}
