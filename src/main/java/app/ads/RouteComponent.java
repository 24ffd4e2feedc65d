package app.ads;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.dorvalor.app.LocationTrackingService;
import com.dorvalor.shared.LocationBatchPoint;
import com.dorvalor.shared.LocationBatchRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The walk in secure storage, one class in the roles the bridge hands out, selected by kind:
 * the recorder keeps the route in the tracked_walk_route_chunk_N entries (CHUNK_SIZE points each,
 * tracked_walk_route_chunk_index naming the newest), the tracking sync starts the tracking
 * service, the flush keeps and sends the queue of positions that failed to upload, and the last
 * metrics keep last_gps_location. The route count and haversine roles go to the location refresh,
 * which calls neither.
 */
public final class RouteComponent {
    /**
     * Only the kind tells the roles apart; no method checks it, so any instance can call any
     * method.
     */
    public static final int RECORDER = 0;
    public static final int TRACKING_SYNC = 1;
    public static final int FLUSH = 2;
    public static final int ROUTE_COUNT = 3;
    public static final int LAST_METRICS = 4;
    public static final int HAVERSINE = 5;
    // 166 full chunks before the index and the current one hold the 20000 points stopTracking
    // returns.
    public static final int CHUNK_SIZE = 120;
    // The batch endpoint takes 1 to 100 points.
    public static final int BATCH_SIZE = 100;
    /**
     * Static, so every instance shares it: enqueue and flush never read and rewrite
     * location_upload_queue at the same time.
     */
    private static final Object queueLock = new Object();
    public final int kind;

    public RouteComponent(int kind) {
        this.kind = kind;
    }

    /** Recorder: appends the position to the newest chunk, opening the next one when it is full. */
    public final void record(Context context, Location location) throws JSONException {
        PrefsStore prefs = PrefsStore.instance;
        // Locking the shared PrefsStore instance keeps reading and rewriting the chunk and index
        // whole against reset, which takes the same lock.
        synchronized (prefs) {
            int index = chunkIndex(prefs, context);
            String chunkJson = prefs.read(context, "tracked_walk_route_chunk_" + index);
            JSONArray chunk = chunkJson == null ? new JSONArray() : new JSONArray(chunkJson);
            // A full chunk is left as it is. With 120 points already in chunk 3, this point opens
            // chunk 4 and the index moves to 4.
            if (chunk.length() >= CHUNK_SIZE) {
                index++;
                chunk = new JSONArray();
            }
            chunk.put(point(location));
            prefs.write(context, "tracked_walk_route_chunk_" + index, chunk.toString());
            prefs.write(context, "tracked_walk_route_chunk_index", String.valueOf(index));
        }
    }

    /** Recorder: drops the recorded route, so that a new walk starts empty. */
    public final void reset(Context context) {
        PrefsStore prefs = PrefsStore.instance;
        synchronized (prefs) {
            int index = chunkIndex(prefs, context);
            // Removes chunks 0 through the index. With no index stored, only chunk 0 is removed.
            for (int i = 0; i <= index; i++) {
                prefs.remove(context, "tracked_walk_route_chunk_" + i);
            }
            prefs.remove(context, "tracked_walk_route_chunk_index");
        }
    }

    // The newest chunk's number, 0 before the first.
    private static int chunkIndex(PrefsStore prefs, Context context) {
        String storedIndex = prefs.read(context, "tracked_walk_route_chunk_index");
        // A missing or unparsable index counts as 0.
        Integer parsed = storedIndex == null ? null : kotlin.text.StringsKt.toIntOrNull(storedIndex);
        return parsed == null ? 0 : parsed;
    }

    /**
     * Tracking sync: keeps the session for the service and starts it in the foreground; the start
     * time is set when no walk is running yet.
     */
    public final void start(Context context, String token, String trackerId) {
        SessionStore session = new SessionStore();
        session.setToken(context, token);
        session.setTrackerId(context, trackerId);
        // While the service runs, a second start keeps the walk's earlier start time.
        if (!LocationTrackingService.isRunning) {
            PrefsStore.instance.write(context, "tracking_started_at", String.valueOf(System.currentTimeMillis()));
        }
        Intent intent = new Intent(context, LocationTrackingService.class);
        // From Android 8 (O) on, a background start must be a foreground-service start, answered
        // by startForeground, which onStartCommand does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** Flush: queues a position that could not be sent; it goes first on the next send. */
    public final void enqueue(Context context, String trackerId, Location location, int batteryLevel) throws JSONException {
        synchronized (queueLock) {
            String queueJson = PrefsStore.instance.read(context, "location_upload_queue");
            JSONArray queue = queueJson == null ? new JSONArray() : new JSONArray(queueJson);
            queue.put(new JSONObject().put("tracker_id", trackerId).put("lat", location.getLatitude()).put("lon", location.getLongitude())
                    .put("battery_level", batteryLevel).put("timestamp", isoTime(location.getTime())));
            PrefsStore.instance.write(context, "location_upload_queue", queue.toString());
        }
    }

    /**
     * Flush: sends the queued positions oldest first, in batches of one tracker id, at most
     * maxBatches of them; each sent batch leaves the queue, and a failed send throws and keeps the
     * rest. Blocks: call it off the main thread.
     */
    public final void flush(Context context, RadarApi api, String token, int maxBatches) throws JSONException, InterruptedException {
        synchronized (queueLock) {
            String queueJson = PrefsStore.instance.read(context, "location_upload_queue");
            JSONArray queue = queueJson == null ? new JSONArray() : new JSONArray(queueJson);
            int start = 0;
            // maxBatches counts sends, not points. Integer.MAX_VALUE sends until the queue is
            // empty.
            for (int batch = 0; batch < maxBatches && start < queue.length(); batch++) {
                String trackerId = queue.getJSONObject(start).getString("tracker_id");
                ArrayList<LocationBatchPoint> points = new ArrayList<>();
                int end = start;
                // A batch ends at 100 points or at the first entry with another tracker id. For
                // example, 150 entries of A and then 10 of B go as 100 A, 50 A, 10 B.
                while (end < queue.length() && points.size() < BATCH_SIZE && trackerId.equals(queue.getJSONObject(end).getString("tracker_id"))) {
                    JSONObject queued = queue.getJSONObject(end);
                    points.add(new LocationBatchPoint(queued.getDouble("lat"), queued.getDouble("lon"), queued.getInt("battery_level"), queued.getString("timestamp")));
                    end++;
                }
                LocationBatchRequest request = new LocationBatchRequest(trackerId, null, points);
                // Blocks until the send ends. A throw leaves the stored queue without only the
                // batches already sent.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> api.sendLocationBatch(token, request, continuation));
                start = end;
                // The queue is rewritten after every batch, so positions already sent are gone
                // even when a later batch fails.
                JSONArray rest = new JSONArray();
                for (int i = start; i < queue.length(); i++) {
                    rest.put(queue.getJSONObject(i));
                }
                // An empty queue removes the key; a later read then gives null and starts a fresh
                // array.
                if (rest.length() == 0) {
                    PrefsStore.instance.remove(context, "location_upload_queue");
                } else {
                    PrefsStore.instance.write(context, "location_upload_queue", rest.toString());
                }
            }
        }
    }

    /**
     * Flush, on a thread of its own with the given name: a failed send is logged, and the rest
     * stays queued.
     */
    public final void flushInBackground(Context context, RadarApi api, String token, int maxBatches, String threadName) {
        // A new thread for each call. Flushes that overlap run one after the other on queueLock.
        new Thread(() -> {
            try {
                flush(context, api, token, maxBatches);
            } catch (Exception e) {
                Log.e("LocationTracking", "Queued positions not sent: " + e.getMessage());
            }
        }, threadName).start();
    }

    /** Last metrics: keeps the newest position as last_gps_location. */
    public final void saveLast(Context context, Location location) throws JSONException {
        PrefsStore.instance.write(context, "last_gps_location", point(location).toString());
    }

    // The batch point's timestamp: ISO 8601 in UTC.
    private static String isoTime(long millis) {
        // Locale.US keeps ASCII digits whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Without this the device zone would be used, and the literal Z would be false.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static JSONObject point(Location location) throws JSONException {
        return new JSONObject().put("lat", location.getLatitude()).put("lng", location.getLongitude())
                .put("accuracy", location.hasAccuracy() ? Double.valueOf(location.getAccuracy()) : JSONObject.NULL)
                .put("timestamp", location.getTime());
    }
}
