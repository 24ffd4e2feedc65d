// Stand-in for Firebase Analytics' logged event: its origin, name and parameters.
package app.ads;

import android.os.Bundle;

public final class AnalyticsEvent {
    public final MeasurementClient client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromApp;

    public AnalyticsEvent(MeasurementClient client, String origin, String name, Bundle params, boolean fromApp) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromApp = fromApp;
    }
}
