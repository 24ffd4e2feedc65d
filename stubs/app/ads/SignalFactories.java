// Stand-in for the holder of the app's shared Firebase Analytics instance and its lock.
package app.ads;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class SignalFactories {
    public static final Object analyticsLock = new Object();
    public static volatile FirebaseAnalytics analyticsInstance;
}
