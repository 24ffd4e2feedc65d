package app.ads;

/**
 * Builder wrapper exposing the label of the wrapped message.
 */
public final class LabelledNode extends LiteMessageBuilder {
    public final String getLabel() {
        return ((LabelMessage) this.instance).getLabel();
    }

    public LabelledNode(LiteMessage message) {
        super(message);
    }
}
