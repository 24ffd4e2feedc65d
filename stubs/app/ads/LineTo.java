// Stand-in for Compose's PathNode.LineTo.
package app.ads;

import android.graphics.Path;

public final class LineTo implements PathNode.Step {
    public final float x;
    public final float y;

    public LineTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void addTo(Path path) {
        path.lineTo(x, y);
    }
}
