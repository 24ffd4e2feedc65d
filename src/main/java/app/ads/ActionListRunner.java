/*
 * Runs a list of pending tasks by attaching a new TaskCallback to each one, with
 * InlineRunner.INSTANCE as its runner; a single AdAction is first wrapped into a one-element list.
 */
package app.ads;

import java.util.Collections;
import java.util.List;

public final class ActionListRunner implements ActionInterface {

    public final List actions;

    public ActionListRunner(List actions) {
        super();
        this.actions = actions;
    }

    public ActionListRunner(AdAction action) {
        super();
        this.actions = Collections.singletonList(TaskUtil.wrap(action));
    }

    @Override
    public final void runActions() {
        // Each element must be a PendingTask, because the raw list is cast here; any other element
        // type throws ClassCastException during the loop.
        for (PendingTask task : (List<PendingTask>) actions) {
            TaskCallback callback = new TaskCallback(9);
            InlineRunner runner = InlineRunner.INSTANCE;
            TaskUtil.addCallback(task, callback, runner);
        }
    }
}
