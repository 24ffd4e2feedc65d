// Stand-in for Compose's row/column measure policy: a column is a vertical LinearLayout whose
// gravity follows the arrangement and the cross-axis alignment.
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class ColumnPolicy extends LayoutPolicy {
    public final VerticalArrangement verticalArrangement;
    public final CrossAxisAlignment crossAxis;

    public ColumnPolicy(int orientation, Object horizontalArrangement, VerticalArrangement verticalArrangement, float spacing,
                        CrossAxisAlignment crossAxis) {
        this.verticalArrangement = verticalArrangement;
        this.crossAxis = crossAxis;
    }

    @Override
    View createView(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    @Override
    void configure(View view) {
        ((LinearLayout) view).setGravity(verticalArrangement.gravity | crossAxis.alignment.gravity);
    }
}
