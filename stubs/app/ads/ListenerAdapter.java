// Stand-in for Play services' OnCompleteListener made from a Kotlin function: hands the completed
// task to the function.
package app.ads;

import kotlin.jvm.functions.Function1;

public final class ListenerAdapter {
    public final Function1<? super PendingTask, ?> callback;

    public ListenerAdapter(int kind, Function1<? super PendingTask, ?> callback) {
        this.callback = callback;
    }

    public void onComplete(PendingTask task) {
        callback.invoke(task);
    }
}
