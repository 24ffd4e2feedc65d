// Stand-in for Compose's ComposeUiNode.Companion: makes a layout node, whose view its policy makes.
package app.ads;

public final class NodeOps {
    public static final NodeFactory CONSTRUCTOR = context -> new UiComposer.Node(context, null);
    public static final NodeSetter SET_POLICY = (node, value) -> node.setPolicy((LayoutPolicy) value);
    public static final NodeSetter SET_LOCALS = (node, value) -> node.locals = value;
    public static final NodeSetter SET_KEY_HASH = (node, value) -> node.keyHash = (Integer) value;
}
