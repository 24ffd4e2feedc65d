// Stand-in for Compose's foundation layout padding modifier.
package androidx.compose.foundation.layout;

import app.ads.UiModifier;

public final class PaddingKt {
    // modifier.padding(dp)
    public static UiModifier padding(UiModifier modifier, float dp) {
        return modifier.then(new UiModifier.Padding(dp));
    }
}
