// Stand-in for Compose's SolidColor brush.
package app.ads;

public final class SolidBrush {
    public final long color;

    public SolidBrush(long color) {
        this.color = color;
    }
}
