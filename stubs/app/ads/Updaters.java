// Stand-in for Compose's Updater.set: applies a value to the current node when it is new or changed.
package app.ads;

import java.util.Objects;

public final class Updaters {
    public static void set(UiComposer composer, NodeSetter setter, Object value) {
        if (composer.inserting || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.applyValue(value, setter);
        }
    }
}
