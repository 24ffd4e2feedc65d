// Stand-in for Compose's MutableState: a value whose change (by equals) makes every composition
// that read it compose again.
package app.ads;

import java.util.ArrayList;
import java.util.Objects;

public final class StateHolder implements MutableValue {
    private volatile Object value;
    private final ArrayList<UiComposer> readers = new ArrayList<>();

    public StateHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        UiComposer composer = UiComposer.composing;
        if (composer != null) {
            composer.recordRead(this);
        }
        return value;
    }

    public void setValue(Object value) {
        ArrayList<UiComposer> toNotify;
        synchronized (this) {
            if (Objects.equals(this.value, value)) {
                return;
            }
            this.value = value;
            toNotify = new ArrayList<>(readers);
        }
        for (UiComposer composer : toNotify) {
            composer.invalidate();
        }
    }

    synchronized void addReader(UiComposer composer) {
        readers.add(composer);
    }

    synchronized void removeReader(UiComposer composer) {
        readers.remove(composer);
    }
}
