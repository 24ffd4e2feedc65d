package app.ads;

import com.dorvalor.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The main screen's restart block: composes the screen again for the same activity. */
public final class RestartMainScreen implements Function2<Object, Object, Unit> {
    public final MainActivity activity;
    public final int changed;

    public RestartMainScreen(MainActivity activity, int changed) {
        this.activity = activity;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Object composer, Object ignored) {
        // Bit 1 is forced on so the restarted screen is composed again rather than skipped; the
        // other change bits are kept.
        AppUtils.mainScreen(activity, (UiComposer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
