// Stand-in for the step Kotlin's createCoroutineUnintercepted makes for a suspend block in a
// non-empty context, from the block and its receiver (nothing here resumes it).
package app.ads;

import kotlin.jvm.functions.Function2;

public final class UninterceptedContextStart extends ContextualStep {
    public UninterceptedContextStart(SuspendContinuation completion, ExecutionContext context, Function2 block, Object receiver) {
        // Block and receiver dropped.
        super(completion, context);
    }
}
