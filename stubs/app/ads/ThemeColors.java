// Stand-in for Compose Material 3's ColorScheme (the default light scheme's colours that the
// filled button reads) with its cached default button colours.
package app.ads;

public final class ThemeColors {
    public final long primary = Colors.fromArgb(0xFF6750A4L);
    public final long onPrimary = Colors.fromArgb(0xFFFFFFFFL);
    public final long onSurface = Colors.fromArgb(0xFF1D1B20L);
    public ButtonColorSet buttonColorsCache;
}
