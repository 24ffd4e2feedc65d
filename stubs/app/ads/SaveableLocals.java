// Stand-in for Compose's LocalSaveableStateRegistry; the ComposeView provides its activity's registry.
package app.ads;

public final class SaveableLocals {
    public static final LocalKey REGISTRY = new LocalKey(null);
}
