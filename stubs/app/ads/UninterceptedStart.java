// Stand-in for the restricted step Kotlin's createCoroutineUnintercepted makes for a suspend block
// in the empty context, from the block and its receiver (nothing here resumes it).
package app.ads;

import kotlin.jvm.functions.Function2;

public final class UninterceptedStart extends RestrictedStep {
    public UninterceptedStart(SuspendContinuation completion, Object receiver, Function2 block) {
        // Block and receiver dropped.
        super(completion);
    }
}
