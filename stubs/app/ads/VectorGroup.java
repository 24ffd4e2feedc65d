// Stand-in for Compose's VectorGroup: its children, paths or groups (the clip path is unused here).
package app.ads;

import android.graphics.Path;

import java.util.List;

public final class VectorGroup {
    public final List children;

    public VectorGroup(List clipPath, List children) {
        this.children = children;
    }

    void addTo(Path path) {
        for (Object child : children) {
            if (child instanceof PathNode) {
                ((PathNode) child).addTo(path);
            } else if (child instanceof VectorGroup) {
                ((VectorGroup) child).addTo(path);
            }
        }
    }

    PathNode firstPath() {
        for (Object child : children) {
            PathNode found = child instanceof PathNode ? (PathNode) child : child instanceof VectorGroup ? ((VectorGroup) child).firstPath() : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
