// Stand-in for Compose's node constructor (ComposeUiNode.Constructor).
package app.ads;

import android.content.Context;

public interface NodeFactory {
    UiComposer.Node create(Context context);
}
