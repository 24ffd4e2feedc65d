// Stand-in for Compose's SaveableStateRegistry: values restored from the activity's saved state,
// and the providers whose values are saved into it (strings and other Serializable values).
package app.ads;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class SaveableRegistry {
    private final HashMap<String, Object> restored = new HashMap<>();
    private final HashMap<String, Function0> providers = new HashMap<>();

    SaveableRegistry(Bundle saved) {
        if (saved != null) {
            for (String key : saved.keySet()) {
                restored.put(key, saved.get(key));
            }
        }
    }

    public Object consume(String key) {
        return restored.remove(key);
    }

    void registerProvider(String key, Function0 provider) {
        providers.put(key, provider);
    }

    void unregisterProvider(String key, Function0 provider) {
        providers.remove(key, provider);
    }

    Bundle save() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Function0> entry : providers.entrySet()) {
            Object value = entry.getValue().invoke();
            // Parcelables and other non-Serializable values are dropped, where Compose on Android
            // saves Parcelables.
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(entry.getKey(), (Serializable) value);
            }
        }
        return bundle;
    }
}
