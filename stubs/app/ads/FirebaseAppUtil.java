// Stand-in for Firebase's FirebaseApp: the default app of the running application, made from its
// context (no google-services configuration is needed or read).
package app.ads;

import android.content.Context;

public final class FirebaseAppUtil {
    private static FirebaseAppUtil instance;

    public final Context context;

    private FirebaseAppUtil(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAppUtil initialize(Context context) {
        Context application = context.getApplicationContext();
        // A new context replaces it; Firebase keeps the first.
        if (instance == null || instance.context != application) {
            instance = new FirebaseAppUtil(application);
        }
        return instance;
    }

    public static synchronized FirebaseAppUtil getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }

    // This stand-in never deletes an app, so an app that exists is always usable.
    public void checkNotDeleted() {
    }
}
