package androidx.compose.ui.node;

import app.ads.Intrinsics;
import app.ads.NodeElement;
import app.ads.SignalFactories;
import app.ads.UnsetSentinel;

/**
 * Helpers for the modifier node chain: the shared head sentinel and the diff action chosen for an
 * old and a new modifier element.
 */
public abstract class NodeChainKt {
    public static final UnsetSentinel SENTINEL_HEAD;

    static {
        // The kind mask is set to all bits (-1) so any kind test against this sentinel matches.
        UnsetSentinel sentinel = new UnsetSentinel();
        sentinel.kindMask = -1;
        SENTINEL_HEAD = sentinel;
    }

    // 2: same element, 1: same type (update in place), 0: different type (replace)
    public static final int actionForModifiers(NodeElement oldElement, NodeElement newElement) {
        // Equal elements need no work at all, so this test comes before any type test.
        if (Intrinsics.areEqual(oldElement, newElement)) {
            return 2;
        }
        // A ForceUpdateElement counts as the same type when the element it wraps (original) has the
        // new element's type.
        return (SignalFactories.haveSameType(oldElement, newElement) || ((oldElement instanceof ForceUpdateElement) && SignalFactories.haveSameType(((ForceUpdateElement) oldElement).original, newElement))) ? 1 : 0;
    }
}
