// Stand-in for the step Kotlin's createCoroutineUnintercepted makes for a suspend block in a
// non-empty context: the block and its receiver, to be run on the first resume.
package app.ads;

import kotlin.jvm.functions.Function2;

public final class UninterceptedContextStart extends ContextualStep {
    public final Function2 block;
    public final Object receiver;

    public UninterceptedContextStart(SuspendContinuation completion, ExecutionContext context, Function2 block, Object receiver) {
        super(completion, context);
        this.block = block;
        this.receiver = receiver;
    }
}
