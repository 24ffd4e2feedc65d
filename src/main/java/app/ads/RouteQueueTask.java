package app.ads;

import android.content.Context;
import android.util.Log;

/**
 * Posted once tracking stops: sends what is left of the queue of unsent positions, at most
 * maxBatches batches, with the session token, on a thread of its own.
 */
public final class RouteQueueTask implements Runnable {
    public final Context context;
    public final int maxBatches;
    public final RouteComponent flush;

    public RouteQueueTask(Context context, int maxBatches, RouteComponent flush) {
        this.context = context;
        this.maxBatches = maxBatches;
        this.flush = flush;
    }

    @Override
    public final void run() {
        String token = new SessionStore().getToken(context);
        if (token == null) {
            return;
        }
        new Thread(() -> {
            try {
                flush.flush(context, new RadarApi(), token, maxBatches);
            } catch (Exception e) {
                Log.e("LocationTracking", "Queued positions not sent: " + e.getMessage());
            }
        }, "route-flush").start();
    }
}
