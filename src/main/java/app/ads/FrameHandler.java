package app.ads;

/**
 * Base for frame handlers; kind and priority are fixed at construction.
 */
public abstract class FrameHandler {
    public final int kind;
    public final int priority;

    public FrameHandler(int kind, int priority) {
        this.kind = kind;
        this.priority = priority;
    }

    public abstract void handle(FrameData frame);
}
