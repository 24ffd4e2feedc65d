// Stand-in for the suspend block of kotlinx-coroutines' produce: runs the producer block with the
// channel as its receiver.
package app.ads;

import kotlin.jvm.functions.Function2;

public final class ProducerTask implements Function2<Object, Object, Object> {
    public final BufferedChannel channel;
    public final Function2 block;

    public ProducerTask(BufferedChannel channel, Function2 block, Dispatcher dispatcher, Object completion) {
        this.channel = channel;
        this.block = block;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return block.invoke(channel.channel, completion);
    }
}
