// Stand-in for Compose's PathNode.RelativeHorizontalTo.
package app.ads;

import android.graphics.Path;

public final class RelativeHorizontalTo implements PathNode.Step {
    public final float dx;

    public RelativeHorizontalTo(float dx) {
        this.dx = dx;
    }

    @Override
    public void addTo(Path path) {
        path.rLineTo(dx, 0);
    }
}
