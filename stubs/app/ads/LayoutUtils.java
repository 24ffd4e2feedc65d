// Stand-in for Compose's layout helpers: a node's modifier content, and a Size packed from two floats.
package app.ads;

public final class LayoutUtils {
    public static SkippableContent modifierContent(UiModifier modifier) {
        return new SkippableContent(modifier);
    }

    public static long size(float width, float height) {
        return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
    }
}
