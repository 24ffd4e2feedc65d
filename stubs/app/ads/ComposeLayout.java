// Stand-in for Compose's DefaultActivityContentLayoutParams.
package app.ads;

import android.view.ViewGroup;

public final class ComposeLayout {
    public static final ViewGroup.LayoutParams DEFAULT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
}
