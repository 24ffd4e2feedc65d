// Stand-in for Kotlin's BaseContinuationImpl: a step made for a completion; create makes a
// fresh step of a suspend lambda, which a plain step does not support.
package app.ads;

public abstract class BaseStep implements SuspendContinuation {
    protected BaseStep(SuspendContinuation completion) {
    }

    public SuspendContinuation create(SuspendContinuation completion, Object receiver) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}
