// Stand-in for Compose's MeasurePolicy: here it picks the Android view group a layout node becomes.
package app.ads;

import android.content.Context;
import android.view.View;

public abstract class LayoutPolicy {
    abstract View createView(Context context);

    void configure(View view) {}
}
