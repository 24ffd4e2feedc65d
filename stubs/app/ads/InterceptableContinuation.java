// Stand-in for Kotlin's ContinuationImpl as intercepted() sees it: a step in a context that keeps
// its intercepted form once made.
package app.ads;

public abstract class InterceptableContinuation implements SuspendContinuation {
    public SuspendContinuation intercepted;
}
