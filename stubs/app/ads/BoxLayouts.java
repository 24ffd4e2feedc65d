// Stand-in for Compose's Box measure policy: a box is a FrameLayout.
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class BoxLayouts {
    private static final LayoutPolicy BOX = new LayoutPolicy() {
        @Override
        View createView(Context context) {
            return new FrameLayout(context);
        }
    };

    public static LayoutPolicy boxPolicy(boolean propagateMinConstraints, UiComposer composer) {
        // propagateMinConstraints is ignored here; Compose would pass the box's minimum size on to
        // its children.
        return BOX;
    }
}
