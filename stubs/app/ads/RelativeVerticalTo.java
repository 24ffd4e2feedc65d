// Stand-in for Compose's PathNode.RelativeVerticalTo.
package app.ads;

import android.graphics.Path;

public final class RelativeVerticalTo implements PathNode.Step {
    public final float dy;

    public RelativeVerticalTo(float dy) {
        this.dy = dy;
    }

    @Override
    public void addTo(Path path) {
        path.rLineTo(0, dy);
    }
}
