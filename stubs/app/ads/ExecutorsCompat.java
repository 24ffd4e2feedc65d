// Stand-in for Play services' TaskExecutors: MAIN runs on the main thread.
package app.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorsCompat {
    public static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);
}
