package app.ads;

import android.content.Context;

import com.dorvalor.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The retry button's content: its label, the retry string. */
public final class RetryButtonContent implements Function3<Object, Object, Object, Unit> {
    public final Context context;

    public RetryButtonContent(Context context) {
        this.context = context;
    }

    @Override
    public Unit invoke(Object scope, Object composer, Object changed) {
        UiComposer ui = (UiComposer) composer;
        // If changed has the 16 bit set and the 1 bit clear, and the composer is skipping, the
        // label is not emitted again.
        if (((Integer) changed & 17) == 16 && ui.isSkipping()) {
            ui.skipToGroupEnd();
        } else {
            Texts.text(context.getString(R.string.retry), null, ColorValues.UNSPECIFIED, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ui, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
