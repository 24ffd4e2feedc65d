// Stand-in for Compose's AndroidFontResolveInterceptor: the system's font weight adjustment.
package app.ads;

public final class FontWeightAdjuster {
    public final int adjustment;

    public FontWeightAdjuster(int adjustment) {
        this.adjustment = adjustment;
    }
}
