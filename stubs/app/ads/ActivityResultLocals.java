// Stand-in for androidx.activity.compose's LocalActivityResultRegistryOwner; nothing provides it
// here, so the owner is found from the context.
package app.ads;

public final class ActivityResultLocals {
    public static final LocalKey OWNER = new LocalKey(null);
}
