// Stand-in for Compose's Color constants and Color.copy(alpha); colours are packed as Colors.fromArgb packs them.
package app.ads;

public final class ColorValues {
    public static final long UNSPECIFIED = 16L;
    public static final long BLACK = Colors.fromArgb(0xFF000000L);
    public static final long WHITE = Colors.fromArgb(0xFFFFFFFFL);

    public static long withAlpha(long color, float alpha) {
        long argb = color >>> 32 & 0xffffffL | (long) Math.round(alpha * 255) << 24;
        return Colors.fromArgb(argb);
    }

    static int toArgb(long color) {
        return (int) (color >>> 32);
    }
}
