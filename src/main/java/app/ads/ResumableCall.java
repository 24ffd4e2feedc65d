/*
 * A continuation that stores the resumed value and then re-enters the owning SuspendMapper,
 * passing itself as the continuation.
 */
package app.ads;

import java.util.Iterator;

public final class ResumableCall extends Continuation2 {

    public final SuspendMapper owner;
    public FlowCollector currentNode;
    public Iterator currentIterator;
    public Object resumeValue;
    public int resumeState;

    public ResumableCall(SuspendMapper owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.resumeValue = value;
        // ORs in the sign bit and keeps the low 31 bits; for example, state 2 becomes
        // Integer.MIN_VALUE + 2.
        this.resumeState = this.resumeState | Integer.MIN_VALUE;
        Object flow = owner.invoke(null, this);
        return flow;
    }
}
