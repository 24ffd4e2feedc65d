// Stand-in for kotlinx-coroutines' ProducerCoroutine as produce() returns it, made from the
// producing task and its channel.
package app.ads;

public final class ProducerHandle {
    public ProducerHandle(LaunchedTask task, BufferedChannel channel) {
    }
}
