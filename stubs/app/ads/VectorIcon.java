// Stand-in for Compose's ImageVector: its size, viewport and root group, turned into one Android Path.
package app.ads;

import android.graphics.Path;

public final class VectorIcon {
    public final float defaultWidth;
    public final float defaultHeight;
    public final float viewportWidth;
    public final float viewportHeight;
    public final VectorGroup root;

    /**
     * Name, tint colour and blend mode are dropped; ImageVector keeps them.
     */
    public VectorIcon(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight, VectorGroup root,
                      long tintColor, int tintBlendMode) {
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.root = root;
    }

    Path toPath() {
        Path path = new Path();
        root.addTo(path);
        return path;
    }

    // The colour of the first filled path, black when there is none.
    long fillColor() {
        PathNode first = root.firstPath();
        return first != null && first.fill != null ? first.fill.color : ColorValues.BLACK;
    }
}
