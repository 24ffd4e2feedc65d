// Stand-in for Firebase Analytics' logged event: its name and parameters.
package app.ads;

import android.os.Bundle;

public final class AnalyticsEvent {
    public final String name;
    public final Bundle params;

    public AnalyticsEvent(MeasurementClient client, String origin, String name, Bundle params, boolean fromApp) {
        this.name = name;
        this.params = params;
    }
}
