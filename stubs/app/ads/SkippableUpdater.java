// Stand-in for Compose's SkippableUpdater: the composer a node's modifier content runs against.
package app.ads;

public final class SkippableUpdater {
    public final UiComposer composer;

    public SkippableUpdater(UiComposer composer) {
        this.composer = composer;
    }
}
