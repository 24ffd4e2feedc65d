// Stand-in for Compose's ScaleFactor constant Unspecified (both factors NaN, packed as
// AppUtils.packFloats packs them).
package app.ads;

public final class ScaleFactors {
    public static final long UNSPECIFIED = (long) Float.floatToRawIntBits(Float.NaN) << 32 | Float.floatToRawIntBits(Float.NaN) & 0xffffffffL;
}
