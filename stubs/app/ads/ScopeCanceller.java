// Stand-in for Compose's CompositionScopedCoroutineScopeCanceller: the remembered scope of
// rememberCoroutineScope, cancelled when it leaves the composition.
package app.ads;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ScopeCanceller implements UiComposer.Remembered {
    public final CoroutineScope scope;

    public ScopeCanceller(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public void onRemembered() {}

    @Override
    public void onForgotten() {
        // Cancels without a cause, where Compose cancels with
        // LeftCompositionCancellationException.
        CoroutineScopeKt.cancel(scope, null);
    }
}
