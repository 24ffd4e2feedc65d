// Stand-in for Compose's effect APIs: LaunchedEffect (runs its block in a coroutine of the
// composition's effect context, cancelled when it leaves), SideEffect (runs after each pass),
// DisposableEffect keyed on the context and the WebView, and the cached Warning icon.
package app.ads;

import android.content.Context;
import android.webkit.WebView;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class Effects {
    private static final int LAUNCHED_KEY = -1371986847;
    private static final int DISPOSABLE_KEY = 1429097729;

    public static VectorIcon warningIcon;

    public static void launchedEffect(UiComposer composer, Function2 block, Object key) {
        composer.startReplaceableGroup(LAUNCHED_KEY);
        boolean changed = composer.changed(key);
        Object slot = composer.rememberedValue();
        if (changed || slot == Composers.EMPTY) {
            composer.updateRememberedValue(new Launched(composer.parentContext.effectContext(), block));
        }
        composer.endGroup(false);
    }

    public static void sideEffect(Function0 effect, UiComposer composer) {
        composer.sideEffects.add(effect);
    }

    public static void webViewEffect(Context context, WebView webView, Function1 effect, UiComposer composer) {
        composer.startReplaceableGroup(DISPOSABLE_KEY);
        boolean changed = composer.changed(context) | composer.changed(webView);
        Object slot = composer.rememberedValue();
        if (changed || slot == Composers.EMPTY) {
            composer.updateRememberedValue(new DisposableEffectHolder(effect));
        }
        composer.endGroup(false);
    }

    private static final class Launched implements UiComposer.Remembered {
        private final ExecutionContext context;
        private final Function2 block;
        private Job job;

        Launched(ExecutionContext context, Function2 block) {
            this.context = context;
            this.block = block;
        }

        @Override
        public void onRemembered() {
            // Unlike Compose's LaunchedEffect, a job still running is not cancelled first.
            job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(context.context), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        }

        @Override
        public void onForgotten() {
            if (job != null) {
                job.cancel(null);
            }
        }
    }
}
