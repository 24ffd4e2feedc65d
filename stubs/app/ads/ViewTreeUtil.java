// Stand-in for androidx.lifecycle's ViewTreeLifecycleOwner: the owner set on a view or its nearest
// ancestor. Kept beside the view (weakly) rather than in a tag, which would need a library id.
package app.ads;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTreeUtil {
    private static final WeakHashMap<View, WeakReference<LifecycleOwner>> OWNERS = new WeakHashMap<>();

    public static void setLifecycleOwner(View view, LifecycleOwner owner) {
        OWNERS.put(view, new WeakReference<>(owner));
    }

    public static LifecycleOwner getLifecycleOwner(View view) {
        for (Object current = view; current instanceof View; current = ((View) current).getParent()) {
            WeakReference<LifecycleOwner> owner = OWNERS.get(current);
            if (owner != null && owner.get() != null) {
                return owner.get();
            }
        }
        return null;
    }
}
