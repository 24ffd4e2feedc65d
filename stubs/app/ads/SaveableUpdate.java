// Stand-in for the side effect of Compose's rememberSaveable: brings the holder up to date, moving
// its provider when the registry or the key changed.
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SaveableUpdate implements Function0<Unit> {
    public final SaveableHolder holder;
    public final Saver saver;
    public final SaveableRegistry registry;
    public final String key;
    public final Object value;
    public final Object[] inputs;

    public SaveableUpdate(SaveableHolder holder, Saver saver, SaveableRegistry registry, String key, Object value, Object[] inputs) {
        this.holder = holder;
        this.saver = saver;
        this.registry = registry;
        this.key = key;
        this.value = value;
        this.inputs = inputs;
    }

    @Override
    public Unit invoke() {
        boolean moved = holder.registry != registry || !key.equals(holder.key);
        if (moved) {
            holder.unregister();
        }
        holder.saver = saver;
        holder.registry = registry;
        holder.key = key;
        holder.value = value;
        holder.inputs = inputs;
        if (moved) {
            holder.register();
        }
        return Unit.INSTANCE;
    }
}
