// Stand-in for the restricted step Kotlin's createCoroutineUnintercepted makes for a suspend block
// in the empty context: the block and its receiver, to be run on the first resume.
package app.ads;

import kotlin.jvm.functions.Function2;

public final class UninterceptedStart extends RestrictedStep {
    public final Object receiver;
    public final Function2 block;

    public UninterceptedStart(SuspendContinuation completion, Object receiver, Function2 block) {
        super(completion);
        this.receiver = receiver;
        this.block = block;
    }
}
