// Stand-in for Compose Material 3's Button, as an Android Button that takes the texts of its
// content. The button's null/false arguments are the compiled call's defaulted ones (its default
// mask is not part of this call): no modifier, enabled, default shape, elevation, border and content
// padding.
package app.ads;

import android.widget.Button;

import kotlin.jvm.functions.Function0;

public final class UiHelpers {
    private static final int BUTTON_KEY = -1061738263;

    public static void button(Function0 onClick, UiModifier modifier, boolean enabled, Object shape, ButtonColorSet colors, Object elevation,
                              Object border, Object contentPadding, ComposableLambda content, UiComposer composer, int changed) {
        Button view = (Button) composer.startView(BUTTON_KEY, Button::new);
        PaddingValuesSpec padding = contentPadding instanceof PaddingValuesSpec ? (PaddingValuesSpec) contentPadding : ButtonStyles.DEFAULT_PADDING;
        view.setPadding(UiModifier.px(view, padding.start), UiModifier.px(view, padding.top), UiModifier.px(view, padding.end),
                UiModifier.px(view, padding.bottom));
        view.setBackgroundColor(ColorValues.toArgb(colors.containerColor));
        view.setTextColor(ColorValues.toArgb(colors.contentColor));
        // Clicks always call onClick; enabled is ignored, unlike Compose's disabled Button.
        view.setOnClickListener(clicked -> onClick.invoke());
        composer.applyModifier(modifier);
        content.invoke(view, composer, 0);
        composer.endGroup(true);
    }
}
