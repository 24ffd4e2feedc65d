package app.ads;

import android.content.Context;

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
        // Without a session token nothing is sent, and the queue stays for a later flush.
        if (token == null) {
            return;
        }
        // Returns at once; the sending runs on the route-flush thread.
        flush.flushInBackground(context, new RadarApi(), token, maxBatches, "route-flush");
    }
}
