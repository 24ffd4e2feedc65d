// Stand-in for the view-tree lambdas of androidx.lifecycle and androidx.savedstate: a view's parent
// (when it is a view), and the owner a view carries: the view-model store owner in the app's
// view_tree_view_model_store_owner tag, the saved-state owner from ViewTreeSavedStateOwner.
package app.ads;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewTreeKeys {
    public static final Function1<View, View> VIEW_MODEL_PARENT = ViewTreeKeys::parentOf;
    public static final Function1<View, Object> VIEW_MODEL_OWNER = view -> {
        int id = view.getResources().getIdentifier("view_tree_view_model_store_owner", "id", view.getContext().getPackageName());
        return id == 0 ? null : view.getTag(id);
    };
    public static final Function1<View, View> SAVED_STATE_PARENT = ViewTreeKeys::parentOf;
    public static final Function1<View, Object> SAVED_STATE_OWNER = ViewTreeSavedStateOwner::get;

    private static View parentOf(View view) {
        return view.getParent() instanceof View ? (View) view.getParent() : null;
    }
}
