// Stand-in for Compose Material's Text: a TextView. Arguments left at zero or null are the
// compiled call's defaulted ones (its default mask is not part of this call) and keep the
// TextView's own defaults.
package app.ads;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public final class Texts {
    private static final int TEXT_KEY = -1186827822;

    /**
     * Ignores letterSpacing, lineHeight, overflow, softWrap and style, all of which Compose's Text
     * applies.
     */
    public static void text(String text, UiModifier modifier, long color, long fontSize, FontWeights fontWeight, long letterSpacing,
                            TextAlignment textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
                            Object style, UiComposer composer, int changed, int defaults) {
        TextView view = (TextView) composer.startView(TEXT_KEY, TextView::new);
        view.setText(text);
        if (color != ColorValues.UNSPECIFIED) {
            view.setTextColor(ColorValues.toArgb(color));
        }
        if (fontSize != 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.intBitsToFloat((int) fontSize));
        }
        if (fontWeight != null) {
            view.setTypeface(Typeface.create(Typeface.DEFAULT, fontWeight.weight, false));
        }
        if (textAlign != null) {
            view.setGravity(textAlign.gravity());
        }
        if (maxLines > 0) {
            view.setMaxLines(maxLines);
        }
        if (minLines > 0) {
            view.setMinLines(minLines);
        }
        composer.applyModifier(modifier);
        composer.endGroup(true);
    }
}
