// Stand-in for androidx.lifecycle.ViewModelStoreOwner (BaseActivity is one).
package app.ads;

/**
 * No getViewModelStore here.
 */
public interface ViewModelStoreOwnerHolder {}
