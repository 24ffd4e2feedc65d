// Stand-in for kotlinx-coroutines' DispatchedContinuation: a continuation intercepted by a
// dispatcher, in the continuation's own context.
package app.ads;

public final class DispatchedStep implements SuspendContinuation {
    public final SuspendContinuation continuation;

    public DispatchedStep(Dispatcher dispatcher, SuspendContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public ExecutionContext getContext() {
        return continuation.getContext();
    }
}
