// Stand-in for Compose's vector defaults: the default fill type (PathFillType.NonZero).
package app.ads;

public final class VectorDefaults {
    public static final int DEFAULT_FILL_TYPE = 0;
}
