// Stand-in for kotlinx-coroutines' launch and the Job it returns: the block runs in a real
// coroutine of the scope's context plus the given one (default start; the int is the call's
// default mask).
package app.ads;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class LaunchedTask {
    public final Job job;

    private LaunchedTask(Job job) {
        this.job = job;
    }

    public static LaunchedTask launch(LaunchScope scope, ExecutionContext context, Function2 block, int defaults) {
        return new LaunchedTask(BuildersKt.launch(CoroutineScopeKt.CoroutineScope(scope.coroutineContext().context), context.context,
                CoroutineStart.DEFAULT, block));
    }

    public void invokeOnCompletion(Function1 handler) {
        job.invokeOnCompletion(handler);
    }
}
