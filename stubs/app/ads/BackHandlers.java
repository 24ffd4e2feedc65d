// Stand-in for androidx.activity.compose's BackHandler: while in the composition, the activity's
// back press runs the latest onBack.
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackHandlers {
    private static final int BACK_KEY = -361453782;

    public static void backHandler(Function0 onBack, UiComposer composer, int changed) {
        StateHolder current = States.rememberUpdated(onBack, composer);
        composer.startReplaceableGroup(BACK_KEY);
        Object slot = composer.rememberedValue();
        if (slot == Composers.EMPTY) {
            HostActivity host = UiComposer.findHost((android.content.Context) composer.consume(AndroidLocals.LOCAL_CONTEXT));
            if (!(host instanceof BaseActivity)) {
                throw new IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner");
            }
            slot = new Registration((BaseActivity) host, current);
            composer.updateRememberedValue(slot);
        }
        composer.endGroup(false);
    }

    private static final class Registration implements UiComposer.Remembered {
        private final BaseActivity activity;
        private final Function0 callback;

        Registration(BaseActivity activity, StateHolder current) {
            this.activity = activity;
            this.callback = () -> {
                ((Function0) current.getValue()).invoke();
                return Unit.INSTANCE;
            };
        }

        @Override
        public void onRemembered() {
            // Added at once, whatever the lifecycle; AndroidX keeps the callback active only while
            // the lifecycle is started.
            activity.addBackCallback(callback);
        }

        @Override
        public void onForgotten() {
            activity.removeBackCallback(callback);
        }
    }
}
