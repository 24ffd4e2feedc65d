// Stand-in for Compose's helpers: CoroutineScope(context) for rememberCoroutineScope, and
// AndroidView, which adds the view its factory makes.
package app.ads;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ComposeHelpers {
    private static final int ANDROID_VIEW_KEY = -1783766393;

    public static CoroutineScope scopeOf(ExecutionContext context) {
        return CoroutineScopeKt.CoroutineScope(context.context);
    }

    public static void androidView(Function1 factory, UiModifier modifier, Function1 update, UiComposer composer, int changed) {
        View view = composer.startView(ANDROID_VIEW_KEY, context -> (View) factory.invoke(context));
        composer.applyModifier(modifier);
        if (update != null) {
            update.invoke(view);
        }
        composer.endGroup(true);
    }
}
