// Stand-in for androidx.lifecycle.LifecycleOwner (an activity or the process).
package app.ads;

public interface LifecycleOwner {}
