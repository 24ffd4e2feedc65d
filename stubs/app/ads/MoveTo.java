// Stand-in for Compose's PathNode.MoveTo.
package app.ads;

import android.graphics.Path;

public final class MoveTo implements PathNode.Step {
    public final float x;
    public final float y;

    public MoveTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void addTo(Path path) {
        path.moveTo(x, y);
    }
}
