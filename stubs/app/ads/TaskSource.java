// Stand-in for Play services' TaskCompletionSource: completes its task once, with a result or an
// exception.
package app.ads;

public final class TaskSource {
    public final PendingTask task = new PendingTask();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
