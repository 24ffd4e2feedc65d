// Stand-in for Compose's DisposableEffect: runs its effect when remembered; what the effect returns,
// if a Function0 or a Runnable, runs when it leaves the composition.
package app.ads;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DisposableEffectHolder implements UiComposer.Remembered {
    public final Function1 effect;
    private Object onDispose;

    public DisposableEffectHolder(Function1 effect) {
        this.effect = effect;
    }

    @Override
    public void onRemembered() {
        onDispose = effect.invoke(this);
    }

    @Override
    public void onForgotten() {
        Object dispose = onDispose;
        onDispose = null;
        if (dispose instanceof Function0) {
            ((Function0) dispose).invoke();
        } else if (dispose instanceof Runnable) {
            ((Runnable) dispose).run();
        }
    }
}
