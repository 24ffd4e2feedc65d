// Stand-in for Play services' FusedLocationProviderClient.
package app.ads;

import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

import java.util.function.Consumer;

public interface FusedLocationClient {
    // Updates about every intervalMillis, to listener on looper's thread.
    void requestLocationUpdates(long intervalMillis, LocationListener listener, Looper looper);

    void removeLocationUpdates(LocationListener listener);

    // One fresh location (null when none came) on the main thread.
    void getCurrentLocation(Consumer<Location> consumer);
}
