// Stand-in for Compose's Arrangement.Vertical, as an Android gravity and a spacing in dp.
package app.ads;

public final class VerticalArrangement {
    public final int gravity;
    public final float spacing;

    public VerticalArrangement(int gravity, float spacing) {
        this.gravity = gravity;
        this.spacing = spacing;
    }
}
