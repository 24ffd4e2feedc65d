// Stand-in for the User Messaging Platform's per-app component holder: the consent information,
// the executor consent requests run on, and the log of request times.
package app.ads;

import android.content.Context;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConsentFactory {
    private static ConsentFactory instance;

    public final Context context;
    public final ConsentHolder consentHolder;
    public final ConsentHolder requestTimes;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "consent");
        thread.setDaemon(true);
        return thread;
    });

    private ConsentFactory(Context context) {
        this.context = context;
        this.consentHolder = new ConsentHolder(() -> new ConsentInfoImpl(this));
        this.requestTimes = new ConsentHolder(ConcurrentLinkedQueue::new);
    }

    public static synchronized ConsentFactory from(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ConsentFactory(application);
        }
        return instance;
    }
}
