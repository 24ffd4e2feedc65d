// Stand-in for Firebase Analytics' measurement client: events are kept in memory, in the order
// they were logged, where a run can read them back (no upload).
package app.ads;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MeasurementClient {
    public final Context context;
    public final List<AnalyticsEvent> events = Collections.synchronizedList(new ArrayList<AnalyticsEvent>());

    public MeasurementClient(Context context) {
        this.context = context;
    }

    public void enqueue(AnalyticsEvent event) {
        events.add(event);
        Log.d("FA", "Logging event: " + event.name + " " + event.params);
    }
}
