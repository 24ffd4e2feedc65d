// Stand-in for Kotlin's BaseContinuationImpl: a step that resumes its completion; create makes a
// fresh step of a suspend lambda, which a plain step does not support.
package app.ads;

public abstract class BaseStep implements SuspendContinuation {
    public final SuspendContinuation completion;

    protected BaseStep(SuspendContinuation completion) {
        this.completion = completion;
    }

    public SuspendContinuation create(SuspendContinuation completion, Object receiver) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}
