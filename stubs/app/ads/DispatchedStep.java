// Stand-in for kotlinx-coroutines' DispatchedContinuation: a continuation resumed through its
// dispatcher, in the continuation's own context.
package app.ads;

public final class DispatchedStep implements SuspendContinuation {
    public final Dispatcher dispatcher;
    public final SuspendContinuation continuation;

    public DispatchedStep(Dispatcher dispatcher, SuspendContinuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public ExecutionContext getContext() {
        return continuation.getContext();
    }
}
