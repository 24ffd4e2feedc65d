// Stand-in for kotlinx-coroutines' Job as a context element: holds the real Job.
package app.ads;

import kotlinx.coroutines.Job;

public final class JobHandle {
    public final Job job;

    public JobHandle(Job job) {
        this.job = job;
    }
}
