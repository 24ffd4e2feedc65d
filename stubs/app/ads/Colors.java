// Stand-in for Compose's Color(argb): packs an ARGB value as Compose packs an sRGB colour.
package app.ads;

public final class Colors {
    public static long fromArgb(long argb) {
        return (argb & 0xffffffffL) << 32;
    }
}
