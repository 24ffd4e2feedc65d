// Stand-in for Kotlin's ContinuationImpl: a step that runs in the given context.
package app.ads;

public class ContextualStep extends BaseStep {
    public final ExecutionContext context;

    public ContextualStep(SuspendContinuation completion, ExecutionContext context) {
        super(completion);
        this.context = context;
    }

    @Override
    public ExecutionContext getContext() {
        return context;
    }
}
