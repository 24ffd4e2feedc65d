// Stand-in for the modifier content of Compose's Layout (materializerOf): applies the modifier to
// the current node's view.
package app.ads;

public final class SkippableContent {
    public final UiModifier modifier;

    public SkippableContent(UiModifier modifier) {
        this.modifier = modifier;
    }

    public void invoke(SkippableUpdater updater, UiComposer composer, Integer changed) {
        updater.composer.applyModifier(modifier);
    }
}
