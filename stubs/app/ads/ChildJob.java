// Stand-in for kotlinx-coroutines' Job(parent): a context holding a new job that is a child of the parent.
package app.ads;

import kotlinx.coroutines.JobKt;

public final class ChildJob extends ExecutionContext {
    public ChildJob(JobHandle parent) {
        super(JobKt.Job(parent == null ? null : parent.job));
    }
}
