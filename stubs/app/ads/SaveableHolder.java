// Stand-in for Compose's SaveableHolder (rememberSaveable): the value, and its provider in the
// registry while it is in the composition.
package app.ads;

import kotlin.jvm.functions.Function0;

public final class SaveableHolder implements UiComposer.Remembered {
    public Saver saver;
    public SaveableRegistry registry;
    public String key;
    public Object value;
    public Object[] inputs;
    private final Function0 provider = () -> saver.save(value);

    public SaveableHolder(Saver saver, SaveableRegistry registry, String key, Object value, Object[] inputs) {
        this.saver = saver;
        this.registry = registry;
        this.key = key;
        this.value = value;
        this.inputs = inputs;
    }

    void register() {
        if (registry != null) {
            registry.registerProvider(key, provider);
        }
    }

    void unregister() {
        if (registry != null) {
            registry.unregisterProvider(key, provider);
        }
    }

    @Override
    public void onRemembered() {
        register();
    }

    @Override
    public void onForgotten() {
        unregister();
    }
}
