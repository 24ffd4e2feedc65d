// Stand-in for Kotlin's RestrictedContinuationImpl: a step that runs only in the empty context.
package app.ads;

public class RestrictedStep extends BaseStep {
    public RestrictedStep(SuspendContinuation completion) {
        super(completion);
    }

    @Override
    public ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }
}
