package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A screen action selected by kind. Kind 2 is the error panel's retry: it hides the panel, so the
 * WebView is shown (and its page loaded) again.
 */
public final class IndexedAction implements Function0<Unit> {
    public final int kind;
    public final StateHolder state;

    public IndexedAction(int kind, StateHolder state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Unit invoke() {
        // Kinds other than 2 do nothing, and the state is left as it was.
        if (kind == 2) {
            state.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
