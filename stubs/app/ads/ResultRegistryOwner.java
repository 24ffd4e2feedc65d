// Stand-in for androidx.activity.result.ActivityResultRegistryOwner (HostActivity holds the registry).
package app.ads;

public interface ResultRegistryOwner {}
