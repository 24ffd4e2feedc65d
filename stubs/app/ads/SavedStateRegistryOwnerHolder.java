// Stand-in for androidx.savedstate.SavedStateRegistryOwner (BaseActivity is one).
package app.ads;

public interface SavedStateRegistryOwnerHolder {}
