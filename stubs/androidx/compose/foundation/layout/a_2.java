// Stand-in for Compose's foundation layout modifiers (fillMaxSize, padding, size, height).
package androidx.compose.foundation.layout;

import app.ads.UiModifier;

public final class a_2 {
    // Modifier.fillMaxSize()
    public static final UiModifier a_3 = new UiModifier.FillMax();

    // Modifier.height(dp)
    public static UiModifier b(float dp) {
        return new UiModifier.Size(null, dp);
    }

    // modifier.padding(dp)
    public static UiModifier d(UiModifier modifier, float dp) {
        return modifier.then(new UiModifier.Padding(dp));
    }

    // Modifier.size(dp)
    public static UiModifier e(float dp) {
        return new UiModifier.Size(dp, dp);
    }
}
