// Stand-in for Play services' Task, as a Continuation reads it.
package app.ads;

/**
 * A finished task: whether it succeeded, its result, or the exception it failed with.
 */
public interface TaskOutcome {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
