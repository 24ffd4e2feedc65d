// Stand-in for shared keys: the coroutine context keys of the Job and of the interceptor
// (Job.Key, ContinuationInterceptor.Key), and Compose's Alignment.Start and Alignment.CenterHorizontally.
package app.ads;

import android.view.Gravity;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public final class SharedKeys {
    public static final SharedKeys JOB = new SharedKeys(Job.Key);
    public static final SharedKeys INTERCEPTOR = new SharedKeys(ContinuationInterceptor.Key);
    public static final HorizontalAlign START = new HorizontalAlign(Gravity.START);
    public static final HorizontalAlign CENTER_HORIZONTALLY = new HorizontalAlign(Gravity.CENTER_HORIZONTAL);

    public final CoroutineContext.Key<?> key;

    private SharedKeys(CoroutineContext.Key<?> key) {
        this.key = key;
    }
}
