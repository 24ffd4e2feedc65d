// Stand-in for Compose's Spacer: an Android Space sized by its modifier.
package app.ads;

import android.widget.Space;

public final class Spacers {
    private static final int SPACER_KEY = -72882467;

    public static void spacer(UiComposer composer, UiModifier modifier) {
        composer.startView(SPACER_KEY, Space::new);
        composer.applyModifier(modifier);
        composer.endGroup(true);
    }
}
