package app.ads;

import android.content.Context;
import android.content.Intent;

import com.dorvalor.app.LocationTrackingService;

/**
 * Ends the walk's tracking state: the tracking service stops and its start time is cleared.
 */
public final class LocationOffset {
    private LocationOffset() {
    }

    public static void clearState(Context context) {
        // Stopping a service that is not running does nothing, so this may run when no walk is
        // tracked.
        context.stopService(new Intent(context, LocationTrackingService.class));
        PrefsStore.instance.remove(context, "tracking_started_at");
    }
}
