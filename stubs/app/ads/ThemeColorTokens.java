// Stand-in for Compose Material 3's LocalColorScheme and ColorScheme.fromToken.
package app.ads;

public final class ThemeColorTokens {
    public static final int ON_PRIMARY = 17;
    public static final int ON_SURFACE = 19;
    public static final int PRIMARY = 26;
    public static final LocalKey LOCAL_COLORS = new LocalKey(new ThemeColors());

    public static long fromToken(ThemeColors theme, int token) {
        switch (token) {
            case PRIMARY:
                return theme.primary;
            case ON_PRIMARY:
                return theme.onPrimary;
            case ON_SURFACE:
                return theme.onSurface;
            // Other tokens give Unspecified here, while Compose maps every token.
            default:
                return ColorValues.UNSPECIFIED;
        }
    }
}
