package app.ads;

/**
 * The screen's start state, made once per screen: whether the start delay (DelayEffect) has passed
 * since the screen was first shown.
 */
public final class ScreenState {
    /**
     * Volatile, so a write from one thread is seen by readers on another.
     */
    public volatile boolean startDelayPassed;
}
