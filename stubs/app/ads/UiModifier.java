// Stand-in for Compose's Modifier: a chain of elements, each applied to a plain Android view.
package app.ads;

import android.view.View;
import android.view.ViewGroup;

public class UiModifier {
    private final UiModifier first;
    private final UiModifier second;

    public UiModifier() {
        this(null, null);
    }

    private UiModifier(UiModifier first, UiModifier second) {
        this.first = first;
        this.second = second;
    }

    public UiModifier then(UiModifier other) {
        return other == null ? this : new UiModifier(this, other);
    }

    void applyTo(View view) {
        if (first != null) {
            first.applyTo(view);
        }
        if (second != null) {
            second.applyTo(view);
        }
    }

    static int px(View view, float dp) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }

    static void layoutSize(View view, Integer width, Integer height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width != null) {
            params.width = width;
        }
        if (height != null) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    // fillMaxSize()
    public static final class FillMax extends UiModifier {
        @Override
        void applyTo(View view) {
            layoutSize(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    // padding(all)
    public static final class Padding extends UiModifier {
        final float dp;

        public Padding(float dp) {
            this.dp = dp;
        }

        @Override
        void applyTo(View view) {
            int padding = px(view, dp);
            // Sets the view's own padding and replaces any earlier padding, whereas chained
            // Compose padding modifiers add up.
            view.setPadding(padding, padding, padding, padding);
        }
    }

    // size(width, height); a null side is left as it is, so height(dp) is Size(null, dp).
    public static final class Size extends UiModifier {
        final Float width;
        final Float height;

        public Size(Float width, Float height) {
            this.width = width;
            this.height = height;
        }

        @Override
        void applyTo(View view) {
            layoutSize(view, width == null ? null : px(view, width), height == null ? null : px(view, height));
        }
    }

    // background(color, shape): every shape here is the rectangle.
    public static final class Background extends UiModifier {
        final long color;

        public Background(long color) {
            this.color = color;
        }

        @Override
        void applyTo(View view) {
            view.setBackgroundColor(ColorValues.toArgb(color));
        }
    }
}
