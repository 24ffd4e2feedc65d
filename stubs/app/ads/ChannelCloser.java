// Stand-in for the completion handler of kotlinx-coroutines' produce: closes the channel with the
// task's failure, if any, when the producing task completes.
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelCloser implements Function1<Throwable, Unit> {
    public final BufferedChannel channel;

    public ChannelCloser(BufferedChannel channel, int kind) {
        this.channel = channel;
    }

    @Override
    public Unit invoke(Throwable cause) {
        channel.channel.close(cause);
        return Unit.INSTANCE;
    }
}
