// Stand-in for Compose's VectorPath: path steps filled with a brush.
package app.ads;

import android.graphics.Path;

import java.util.List;

public final class PathNode {
    // One step of a path (Compose's PathNode), drawn onto an Android Path.
    public interface Step {
        void addTo(Path path);
    }

    public final List steps;
    public final SolidBrush fill;

    public PathNode(List steps, SolidBrush fill) {
        this.steps = steps;
        this.fill = fill;
    }

    void addTo(Path path) {
        for (Object step : steps) {
            ((Step) step).addTo(path);
        }
    }
}
