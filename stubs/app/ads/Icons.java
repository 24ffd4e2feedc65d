// Stand-in for Compose Material's Icon: an ImageView drawing the vector's paths as one plain shape
// in the tint colour (the paths' own brush colour when the tint is unspecified).
package app.ads;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.widget.ImageView;

public final class Icons {
    private static final int ICON_KEY = -2142452357;

    public static void icon(VectorIcon icon, String contentDescription, UiModifier modifier, long tint, UiComposer composer, int changed) {
        ImageView view = (ImageView) composer.startView(ICON_KEY, ImageView::new);
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(icon.toPath(), icon.viewportWidth, icon.viewportHeight));
        drawable.setIntrinsicWidth(UiModifier.px(view, icon.defaultWidth));
        drawable.setIntrinsicHeight(UiModifier.px(view, icon.defaultHeight));
        drawable.getPaint().setColor(ColorValues.toArgb(tint != ColorValues.UNSPECIFIED ? tint : icon.fillColor()));
        view.setImageDrawable(drawable);
        view.setContentDescription(contentDescription);
        composer.applyModifier(modifier);
        composer.endGroup(true);
    }
}
