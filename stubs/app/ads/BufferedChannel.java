// Stand-in for kotlinx-coroutines' BufferedChannel: a real rendezvous channel with the given
// overflow policy.
package app.ads;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class BufferedChannel {
    public final Channel channel;

    public BufferedChannel(boolean enabled, BufferOverflow overflow, int defaults) {
        this.channel = ChannelKt.Channel(Channel.RENDEZVOUS, overflow, null);
    }
}
