// Stand-in for androidx.savedstate's ViewTreeSavedStateRegistryOwner.set: kept beside the view
// (weakly) rather than in a tag, which would need a library id; ViewTreeKeys.SAVED_STATE_OWNER reads it.
package app.ads;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTreeSavedStateOwner {
    private static final WeakHashMap<View, WeakReference<SavedStateRegistryOwnerHolder>> OWNERS = new WeakHashMap<>();

    public static void set(View view, SavedStateRegistryOwnerHolder owner) {
        OWNERS.put(view, new WeakReference<>(owner));
    }

    static SavedStateRegistryOwnerHolder get(View view) {
        WeakReference<SavedStateRegistryOwnerHolder> owner = OWNERS.get(view);
        return owner == null ? null : owner.get();
    }
}
