// Stand-in for Compose's Size accessors: width and height of a Size packed as LayoutUtils.size
// packs it (width in the high 32 bits).
package app.ads;

public final class Sizes {
    public static float width(long size) {
        return Float.intBitsToFloat((int) (size >> 32));
    }

    public static float height(long size) {
        return Float.intBitsToFloat((int) (size & 0xffffffffL));
    }
}
