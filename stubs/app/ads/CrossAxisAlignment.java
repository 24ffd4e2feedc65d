// Stand-in for Compose's CrossAxisAlignment built from a horizontal alignment.
package app.ads;

public final class CrossAxisAlignment {
    public final HorizontalAlign alignment;

    public CrossAxisAlignment(HorizontalAlign alignment) {
        this.alignment = alignment;
    }
}
