// Stand-in for the library state object that PrefsStore's merged class holds as SHARED_STATE.
package app.ads;

/**
 * The shared state that PrefsStore.SHARED_STATE holds; nothing in the app reads it.
 */
public final class SharedState {
}
