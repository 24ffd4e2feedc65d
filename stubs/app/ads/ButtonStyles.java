// Stand-in for Compose Material 3's ButtonDefaults.ContentPadding.
package app.ads;

public final class ButtonStyles {
    public static final PaddingValuesSpec DEFAULT_PADDING = new PaddingValuesSpec(24, 8, 24, 8);
}
