// Stand-in for androidx.lifecycle.ProcessLifecycleOwner: started with the first started activity
// (BaseActivity reports them), stopped 700 ms after the last one stops, so a configuration change
// does not count as leaving.
package app.ads;

import android.os.Handler;
import android.os.Looper;

public final class ProcessLifecycle implements LifecycleOwner {
    public static final ProcessLifecycle INSTANCE = new ProcessLifecycle();
    private static final long STOP_DELAY_MS = 700;

    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private int startedCount;

    private ProcessLifecycle() {}

    void activityStarted() {
        startedCount++;
        lifecycle.moveToStarted();
    }

    void activityStopped() {
        startedCount--;
        if (startedCount == 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (startedCount == 0) {
                    lifecycle.moveToStopped();
                }
            }, STOP_DELAY_MS);
        }
    }
}
