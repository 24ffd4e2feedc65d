package app.ads;

import android.content.Context;

/**
 * The tracking session in secure storage: the page's session token (for the tracking service and
 * the backend calls) and the tracker id a walk is sent under.
 */
public final class SessionStore {
    public final String getToken(Context context) {
        // Null until a token is kept. Callers skip sending then.
        return PrefsStore.instance.read(context, "session_token");
    }

    public final void setToken(Context context, String token) {
        PrefsStore.instance.write(context, "session_token", token);
    }

    public final String getTrackerId(Context context) {
        // Null until a walk has started through the tracking sync.
        return PrefsStore.instance.read(context, "tracker_id");
    }

    public final void setTrackerId(Context context, String trackerId) {
        PrefsStore.instance.write(context, "tracker_id", trackerId);
    }
}
