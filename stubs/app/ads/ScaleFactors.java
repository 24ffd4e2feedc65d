// Stand-in for Compose's ScaleFactor constants: Unspecified (both factors NaN, packed as
// AppUtils.packFloats packs them) and the marker read when a ScaleFactor is packed.
package app.ads;

public final class ScaleFactors {
    public static final int MARKER = 0;
    public static final long UNSPECIFIED = (long) Float.floatToRawIntBits(Float.NaN) << 32 | Float.floatToRawIntBits(Float.NaN) & 0xffffffffL;
}
