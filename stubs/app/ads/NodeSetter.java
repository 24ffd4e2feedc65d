// Stand-in for Compose's node updater blocks (ComposeUiNode.SetMeasurePolicy and the like).
package app.ads;

public interface NodeSetter {
    void set(UiComposer.Node node, Object value);
}
