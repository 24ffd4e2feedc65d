package app.ads;

import android.location.Location;

/**
 * The screen's location: the location state and the WebView it is posted to, which a reported
 * position reaches as the page's location JSON (AppUtils.onLocationUpdate).
 */
public final class LocationModel {
    public final StateHolder locationState;
    public final StateHolder webViewState;

    public LocationModel(StateHolder locationState, StateHolder webViewState) {
        this.locationState = locationState;
        this.webViewState = webViewState;
    }

    /**
     * The location is passed on unchanged; what reaches the state and the page is up to
     * AppUtils.onLocationUpdate.
     */
    public final void report(Location location) {
        AppUtils.onLocationUpdate(locationState, webViewState, location);
    }
}
