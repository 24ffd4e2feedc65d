package app.ads;

import com.dorvalor.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The activity's composable content (kind 1): the main screen for the activity. Invoked by the
 * composition with the composer and its change flags.
 */
public final class ComposeContent implements Function2<Object, Object, Unit> {
    public final MainActivity activity;
    public final int kind;

    /**
     * The byte parameter is ignored.
     */
    public ComposeContent(MainActivity activity, int kind, byte unused) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object composer, Object changed) {
        UiComposer ui = (UiComposer) composer;
        // Low change bits equal to 2 mean no parameter changed, so when the composer allows it the
        // previous output is kept.
        if (((Integer) changed & 3) == 2 && ui.isSkipping()) {
            ui.skipToGroupEnd();
        } else {
            AppUtils.mainScreen(activity, ui, 0);
        }
        return Unit.INSTANCE;
    }
}
