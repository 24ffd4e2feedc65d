// Stand-in for Compose's CompositionContext (the Recomposer): the effect context of a composition,
// a supervisor job on a dispatcher that posts to the main looper.
package app.ads;

import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;

public final class CompositionContext {
    private final CompletableJob job = SupervisorKt.SupervisorJob(null);
    private final ExecutionContext effectContext;

    public CompositionContext() {
        Handler main = new Handler(Looper.getMainLooper());
        effectContext = new ExecutionContext(job.plus(ExecutorsKt.from(main::post)));
    }

    public ExecutionContext effectContext() {
        return effectContext;
    }

    void cancel() {
        job.cancel(null);
    }
}
