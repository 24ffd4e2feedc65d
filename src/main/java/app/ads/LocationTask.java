package app.ads;

import android.content.Context;

import com.dorvalor.app.LocationTrackingService;

import org.json.JSONException;

/**
 * A bridge call posted to the main thread, in one of two forms: with a token and tracker id it
 * starts tracking the walk (a new walk starts with an empty route); with a location client it
 * gets one fresh location, keeps it as last_gps_location and reports it to the page.
 */
public final class LocationTask implements Runnable {
    public final String token;
    public final String trackerId;
    public final Context context;
    public final RouteComponent recorder;
    public final RouteComponent trackingSync;
    public final LocationModel locationModel;
    public final FusedLocationClient fusedLocationClient;
    public final RouteComponent lastMetrics;

    /**
     * The flush component is not stored.
     */
    public LocationTask(String token, String trackerId, Context context, RouteComponent recorder, RouteComponent trackingSync, RouteComponent flush) {
        this.token = token;
        this.trackerId = trackerId;
        this.context = context;
        this.recorder = recorder;
        this.trackingSync = trackingSync;
        this.locationModel = null;
        this.fusedLocationClient = null;
        this.lastMetrics = null;
    }

    /**
     * routeCount and haversine are not stored.
     */
    public LocationTask(Context context, LocationModel locationModel, FusedLocationClient fusedLocationClient, RouteComponent routeCount, RouteComponent lastMetrics, RouteComponent haversine) {
        this.token = null;
        this.trackerId = null;
        this.context = context;
        this.recorder = null;
        this.trackingSync = null;
        this.locationModel = locationModel;
        this.fusedLocationClient = fusedLocationClient;
        this.lastMetrics = lastMetrics;
    }

    @Override
    public final void run() {
        if (fusedLocationClient == null) {
            // A running service keeps its route; only a new walk starts from an empty one.
            if (!LocationTrackingService.isRunning) {
                recorder.reset(context);
            }
            // start runs in both cases, with the token and tracker id.
            trackingSync.start(context, token, trackerId);
            return;
        }
        fusedLocationClient.getCurrentLocation(location -> {
            // A null location means none could be had; nothing is saved or sent to the page.
            if (location == null) {
                return;
            }
            try {
                lastMetrics.saveLast(context, location);
            } catch (JSONException e) {
                // A JSON failure while saving is rethrown unchecked, and the page gets no report.
                throw new IllegalStateException(e);
            }
            locationModel.report(location);
        });
    }
}
