// Stand-in for Compose Material 3's FilledButtonTokens.
package app.ads;

public final class FilledButtonTokens {
    public static final float CONTAINER_ELEVATION = 0f;
    public static final int LABEL_COLOR = ThemeColorTokens.ON_PRIMARY;
    public static final int DISABLED_CONTAINER_COLOR = ThemeColorTokens.ON_SURFACE;
    public static final int DISABLED_LABEL_COLOR = ThemeColorTokens.ON_SURFACE;
}
