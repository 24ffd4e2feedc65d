// Stand-in for Play services' Continuation.
package app.ads;

/**
 * Turns a finished task's outcome into the next result (PrefsStore's RPC-response role).
 */
public interface TaskContinuation {
    Object then(TaskOutcome outcome);
}
