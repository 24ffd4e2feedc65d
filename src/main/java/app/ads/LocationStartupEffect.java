package app.ads;

import android.Manifest;
import android.content.Context;
import android.location.LocationListener;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The screen's location start, launched once: with location permission the location client's
 * updates go to the page (AppUtils.onLocationUpdate); without it, fine and coarse location are
 * asked for, and PermissionCallback starts the updates on a grant. Invoked as a suspend block
 * (scope, continuation) that finishes at once.
 */
public final class LocationStartupEffect implements Function2<Object, Object, Object> {
    // How often the location client is asked for a position.
    public static final long UPDATE_INTERVAL_MS = 10000L;

    public final Context context;
    public final ActivityResultLauncher launcher;
    public final FusedLocationClient client;
    public final StateHolder hasLocationPermission;
    public final StateHolder locationState;
    public final StateHolder webViewState;

    public LocationStartupEffect(Context context, ActivityResultLauncher launcher, FusedLocationClient client, StateHolder hasLocationPermission,
                                 StateHolder locationState, StateHolder webViewState, Object completion) {
        this.context = context;
        this.launcher = launcher;
        this.client = client;
        this.hasLocationPermission = hasLocationPermission;
        this.locationState = locationState;
        this.webViewState = webViewState;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // The permission state is read once, when the effect launches.
        if ((Boolean) hasLocationPermission.getValue()) {
            startUpdates(client, locationState, webViewState);
        } else {
            // Both are asked, since the user may grant only approximate location.
            launcher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }
        return Unit.INSTANCE;
    }

    // Each position the client reports goes to the screen's location state and to the page.
    static void startUpdates(FusedLocationClient client, StateHolder locationState, StateHolder webViewState) {
        LocationListener listener = location -> AppUtils.onLocationUpdate(locationState, webViewState, location);
        // Updates arrive on the main looper, so the listener can touch the state and the WebView
        // directly.
        client.requestLocationUpdates(UPDATE_INTERVAL_MS, listener, Looper.getMainLooper());
    }
}
