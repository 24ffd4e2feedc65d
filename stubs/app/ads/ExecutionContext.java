// Stand-in for Kotlin's CoroutineContext: wraps the real one; a Job element is handed out as a JobHandle.
package app.ads;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public class ExecutionContext {
    public final CoroutineContext context;

    public ExecutionContext(CoroutineContext context) {
        this.context = context;
    }

    public Object getElement(SharedKeys key) {
        Object element = context.get(key.key);
        return element instanceof Job ? new JobHandle((Job) element) : element;
    }

    public ExecutionContext combine(ExecutionContext other) {
        return new ExecutionContext(context.plus(other.context));
    }
}
