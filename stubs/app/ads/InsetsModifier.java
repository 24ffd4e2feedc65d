// Stand-in for Compose's window-insets padding modifier: pads the view by the system bar it names,
// as far as the window reports it (nothing where the decor view already fits the system windows).
package app.ads;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsModifier extends UiModifier {
    public final InsetsSides sides;

    public InsetsModifier(InsetsSides sides) {
        this.sides = sides;
    }

    @Override
    void applyTo(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        if (insets == null) {
            return;
        }
        if (sides.kind == 1) {
            int top = insets.getInsets(WindowInsets.Type.statusBars()).top;
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        } else {
            int bottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        }
    }
}
