// Stand-in for Play services' fused location client: the device's own LocationManager does the
// work, fusing its GPS and network providers, so a run feeds it locations the way it feeds the
// platform (e.g. Robolectric's ShadowLocationManager.simulateLocation).
package app.ads;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class LocationClient implements FusedLocationClient {
    public static final ApiDescriptor API = new ApiDescriptor("LocationServices.API");

    public final Context context;
    private final LocationManager locationManager;

    public LocationClient(Context context, ApiDescriptor api, ApiOptions options, ApiSettings settings) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        List<String> all = locationManager.getAllProviders();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (all.contains(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    @Override
    public void requestLocationUpdates(long intervalMillis, LocationListener listener, Looper looper) {
        // Each provider gets its own request, so the listener hears GPS and network fixes apart,
        // not one fused stream as Play services gives.
        for (String provider : providers()) {
            locationManager.requestLocationUpdates(provider, intervalMillis, 0f, listener, looper);
        }
    }

    @Override
    public void removeLocationUpdates(LocationListener listener) {
        locationManager.removeUpdates(listener);
    }

    // Asks the GPS provider when it is on, else the network provider.
    @Override
    public void getCurrentLocation(Consumer<Location> consumer) {
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            locationManager.getCurrentLocation(provider, null, context.getMainExecutor(), consumer);
        } else {
            locationManager.requestSingleUpdate(provider, consumer::accept, Looper.getMainLooper());
        }
    }
}
