// Stand-in for androidx.lifecycle.LifecycleRegistry: observers get onStart on each move to started,
// and at once when added while started.
package app.ads;

import java.util.ArrayList;

public final class LifecycleRegistry {
    private final LifecycleOwner owner;
    private final ArrayList<DefaultLifecycleObserver> observers = new ArrayList<>();
    private boolean started;

    LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void addObserver(DefaultLifecycleObserver observer) {
        observers.add(observer);
        if (started) {
            observer.onStart(owner);
        }
    }

    void moveToStarted() {
        if (started) {
            return;
        }
        started = true;
        for (DefaultLifecycleObserver observer : new ArrayList<>(observers)) {
            observer.onStart(owner);
        }
    }

    void moveToStopped() {
        // Observers get no onStop here, unlike androidx.lifecycle.
        started = false;
    }
}
