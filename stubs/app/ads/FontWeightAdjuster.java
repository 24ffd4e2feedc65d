// Stand-in for Compose's AndroidFontResolveInterceptor, made from the system's font weight adjustment.
package app.ads;

public final class FontWeightAdjuster {
    public FontWeightAdjuster(int adjustment) {
    }
}
