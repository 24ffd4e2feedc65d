package app.ads;

import android.Manifest;
import android.content.Context;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to the location permission request: a map of each permission asked to whether it was
 * granted. Either location permission counts; a new grant starts the location updates to the page.
 */
public final class PermissionCallback implements Function1<Object, Unit> {
    public final FusedLocationClient client;
    public final Context context;
    public final StateHolder hasLocationPermission;
    public final StateHolder locationState;
    public final StateHolder webViewState;

    public PermissionCallback(FusedLocationClient client, Context context, StateHolder hasLocationPermission, StateHolder locationState,
                              StateHolder webViewState) {
        this.client = client;
        this.context = context;
        this.hasLocationPermission = hasLocationPermission;
        this.locationState = locationState;
        this.webViewState = webViewState;
    }

    @Override
    public Unit invoke(Object result) {
        Map<String, Boolean> granted = (Map<String, Boolean>) result;
        // A missing entry counts as not granted.
        boolean allowed = Boolean.TRUE.equals(granted.get(Manifest.permission.ACCESS_FINE_LOCATION))
                || Boolean.TRUE.equals(granted.get(Manifest.permission.ACCESS_COARSE_LOCATION));
        boolean hadPermission = (Boolean) hasLocationPermission.getValue();
        // A refusal is stored as well, so a later grant is seen as new.
        hasLocationPermission.setValue(allowed);
        // Only a change from refused to allowed starts updates, so a repeated grant does not start
        // a second listener.
        if (allowed && !hadPermission) {
            LocationStartupEffect.startUpdates(client, locationState, webViewState);
        }
        return Unit.INSTANCE;
    }
}
