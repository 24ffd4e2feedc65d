// Stand-in for Compose's ComposableLambda: a composable block run in its own restart group. The
// block is a Function2 (composer, changed) or, as content with a scope, a Function3
// (scope, composer, changed).
package app.ads;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableLambda {
    public final int key;
    public final Object block;

    public ComposableLambda(int key, boolean tracked, Object block) {
        this.key = key;
        this.block = block;
    }

    public void invoke(UiComposer composer, int changed) {
        invoke(null, composer, changed);
    }

    public void invoke(Object scope, UiComposer composer, int changed) {
        composer.startRestartGroup(key);
        if (block instanceof Function3) {
            ((Function3) block).invoke(scope, composer, changed);
        } else {
            ((Function2) block).invoke(composer, changed);
        }
        composer.endRestartGroup();
    }
}
