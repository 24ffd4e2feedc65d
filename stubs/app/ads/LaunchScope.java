// Stand-in for kotlinx-coroutines' CoroutineScope as produce() sees it: its context.
package app.ads;

public interface LaunchScope {
    ExecutionContext coroutineContext();
}
