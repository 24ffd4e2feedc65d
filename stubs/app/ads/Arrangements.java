// Stand-in for Compose's Arrangement.Top and Arrangement.Center.
package app.ads;

import android.view.Gravity;

public final class Arrangements {
    public static final VerticalArrangement TOP = new VerticalArrangement(Gravity.TOP, 0);
    public static final VerticalArrangement CENTER = new VerticalArrangement(Gravity.CENTER_VERTICAL, 0);
}
