// Stand-in for Compose's ComposeView: a FrameLayout whose content composes into it at once and
// again on every change of a state it read; the composition ends when the view leaves its window.
package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class ComposeView extends FrameLayout {
    private CompositionContext parentContext;
    private UiComposer composer;

    public ComposeView(Context context) {
        super(context);
    }

    public void setParentCompositionContext(CompositionContext parentContext) {
        this.parentContext = parentContext;
    }

    public void setContent(ComposableLambda content) {
        if (composer == null) {
            composer = new UiComposer(this, parentContext != null ? parentContext : new CompositionContext());
        }
        composer.setContent(content);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (composer != null) {
            composer.dispose();
            if (parentContext == null) {
                composer.parentContext.cancel();
            }
            composer = null;
        }
    }
}
