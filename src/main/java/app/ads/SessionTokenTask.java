package app.ads;

import android.content.Context;

/**
 * A bridge call posted to the main thread: keeps the page's new session token for the tracking
 * service and the backend calls, then sends the positions still queued with it.
 */
public final class SessionTokenTask implements Runnable {
    public final String token;
    public final Context context;
    public final SessionStore sessionStore;
    public final RouteComponent flush;
    public final RadarApi radarApi;

    public SessionTokenTask(String token, Context context, SessionStore sessionStore, RouteComponent recorder, RouteComponent trackingSync, RouteComponent flush, RadarApi radarApi) {
        this.token = token;
        this.context = context;
        this.sessionStore = sessionStore;
        this.flush = flush;
        this.radarApi = radarApi;
    }

    @Override
    public final void run() {
        // Kept before the flush starts, so the service's next upload reads the new token.
        sessionStore.setToken(context, token);
        // No batch limit: the whole queue goes with the new token, on the session-sync thread.
        flush.flushInBackground(context, radarApi, token, Integer.MAX_VALUE, "session-sync");
    }
}
