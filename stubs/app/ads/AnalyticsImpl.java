// Stand-in for the Mobile Ads SDK's executors: a background one and a default one.
package app.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AnalyticsImpl {
    public static final ExecutorService BACKGROUND_EXECUTOR = newExecutor("ads-background");
    public static final ExecutorService DEFAULT_EXECUTOR = newExecutor("ads-default");

    private static ExecutorService newExecutor(String name) {
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
