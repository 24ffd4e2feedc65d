// Stand-in for Compose's units and lambda helpers: TextUnit in sp (packed as Compose packs it, 0 is
// unspecified) and composableLambda.
package app.ads;

public final class ComposeUnits {
    static final long SP = 1L << 32;

    public static long sp(float value) {
        return SP | Float.floatToRawIntBits(value) & 0xffffffffL;
    }

    public static ComposableLambda composableLambda(UiComposer composer, int key, Object block) {
        return new ComposableLambda(key, true, block);
    }
}
