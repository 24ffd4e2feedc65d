// Stand-in for Compose's foundation layout size modifiers (fillMaxSize, height, size).
package androidx.compose.foundation.layout;

import app.ads.UiModifier;

public final class SizeKt {
    // Modifier.fillMaxSize()
    public static final UiModifier FILL_MAX_SIZE = new UiModifier.FillMax();

    // Modifier.height(dp)
    public static UiModifier height(float dp) {
        return new UiModifier.Size(null, dp);
    }

    // Modifier.size(dp)
    public static UiModifier size(float dp) {
        return new UiModifier.Size(dp, dp);
    }
}
