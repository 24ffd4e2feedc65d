// Stand-in for kotlinx-coroutines' ProducerCoroutine as produce() returns it: the producing task
// and its channel.
package app.ads;

public final class ProducerHandle {
    public final LaunchedTask task;
    public final BufferedChannel channel;

    public ProducerHandle(LaunchedTask task, BufferedChannel channel) {
        this.task = task;
        this.channel = channel;
    }
}
