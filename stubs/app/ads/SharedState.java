package app.ads;

/**
 * The shared state that PrefsStore.SHARED_STATE holds; nothing in the app reads it.
 */
public final class SharedState {
}
