// Stand-in for androidx.lifecycle.DefaultLifecycleObserver, with the one event the app observes.
package app.ads;

public interface DefaultLifecycleObserver {
    default void onStart(LifecycleOwner owner) {}
}
