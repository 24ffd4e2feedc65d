/*
 * Links ad lifecycle events to search query jobs through a QueryState shared with its
 * SearchSession. An impression launches a start job, a resume launches a resume job while a query
 * is active, and close or destroy cancels it. The shared enabled and active flags, plus this
 * object's own cancelled flag, are atomic, so the launch decisions rely on getAndSet. Every job is
 * launched through JobLauncher on the session's scope and dispatcher.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SearchQueryCallback implements AdStateCallback, AdLifecycleCallback {

    public final QueryState callbackState;
    public final QueryRequest queryRequest;
    /**
     * Belongs to this callback alone, unlike the active and enabled flags on the shared
     * QueryState.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public SearchQueryCallback(QueryState callbackState, QueryRequest queryRequest) {
        super();
        this.callbackState = callbackState;
        this.queryRequest = queryRequest;
    }

    /**
     * Only the first call gets past the cancelled flag's getAndSet, so onClose and onDestroy
     * together cancel at most once. The shared active flag is then cleared atomically, and a
     * cancel job is launched only if a query was running; a later impression that finds the flag
     * clear starts the query again.
     */
    public final void cancelPending() {
        boolean wasCancelled = this.cancelled.getAndSet(true);
        if (wasCancelled) {
            return;
        }
        QueryState holder = this.callbackState;
        AtomicBoolean activeFlag = holder.active;
        boolean wasActive = activeFlag.getAndSet(false);

        if (!wasActive) {
            return;
        }
        SearchSession engine = holder.session;
        CancelQueryTask action = new CancelQueryTask(engine, null);
        JobLauncher.launch(engine.scope, engine.dispatcher, action);
    }

    @Override
    public final void onResume() {
        // Leaves the active flag unchanged and launches a resume job only while a query is marked
        // active.
        QueryState holder = this.callbackState;
        AtomicBoolean activeFlag = holder.active;
        if (!activeFlag.get()) {
            return;
        }
        SearchSession engine = holder.session;
        ResumeQueryTask action = new ResumeQueryTask(engine, null);
        JobLauncher.launch(engine.scope, engine.dispatcher, action);
    }

    @Override
    public final void onClose(int reason) {
        cancelPending();
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onDestroy() {
        cancelPending();
    }

    @Override
    public final void onUserLeaveHint() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onImpression() {
        // A null or empty query id returns here without starting anything; getClass only forces a
        // null check on callbackState.
        String gwsQueryId = this.queryRequest.queryId;
        boolean isNullOrEmpty = StringUtil.isNullOrEmpty(gwsQueryId);
        QueryState callbackState = this.callbackState;
        if (isNullOrEmpty) {
            callbackState.getClass();
            return;
        }
        AtomicBoolean enabled = callbackState.enabled;
        if (!enabled.get()) {
            return;
        }
        AtomicBoolean activeFlag = callbackState.active;
        // getAndSet(true) lets only an impression that finds the flag clear launch the start job;
        // repeated impressions return here.
        if (activeFlag.getAndSet(true)) {
            return;
        }
        SearchSession engine = callbackState.session;
        StartQueryTask action = new StartQueryTask(engine, gwsQueryId, null);
        JobLauncher.launch(engine.scope, engine.dispatcher, action);
    }

    @Override
    public final void onClick() {
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onRestart() {
    }
}
