// Stand-in for kotlinx-coroutines' BufferOverflow: the default suspends the sender.
package app.ads;

import kotlinx.coroutines.channels.BufferOverflow;

public final class OverflowPolicy {
    public static final OverflowPolicy DEFAULT = new OverflowPolicy(BufferOverflow.SUSPEND);

    public final BufferOverflow overflow;

    private OverflowPolicy(BufferOverflow overflow) {
        this.overflow = overflow;
    }
}
