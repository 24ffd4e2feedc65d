// Stand-in for Compose's Modifier.background(color, shape).
package androidx.compose.foundation;

import app.ads.Shapes;
import app.ads.UiModifier;

public final class BackgroundKt {
    public static UiModifier background(UiModifier modifier, long color, Shapes shape) {
        // The shape is ignored here; Compose paints the background within that shape.
        return modifier.then(new UiModifier.Background(color));
    }
}
