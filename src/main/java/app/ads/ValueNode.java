package app.ads;

/**
 * Guard wrapper around a message; adds nothing beyond the superclass.
 */
public final class ValueNode extends TaskGuard {
    public ValueNode(GuardMessage message) {
        super(message);
    }
}
