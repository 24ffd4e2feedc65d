// Stand-in for Compose's RecomposeScope as endRestartGroup returns it. This composer composes the
// whole content again on a change, so the block is kept but never needed.
package app.ads;

import kotlin.jvm.functions.Function2;

public final class RestartScope {
    public Function2 block;
}
