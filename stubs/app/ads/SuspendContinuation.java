// Stand-in for Kotlin's Continuation as AppUtils' coroutine intrinsics see it: its context.
package app.ads;

public interface SuspendContinuation {
    ExecutionContext getContext();
}
