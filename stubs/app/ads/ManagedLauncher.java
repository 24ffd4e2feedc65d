// Stand-in for androidx.activity.compose's ManagedActivityResultLauncher: launches through the
// holder's launcher; registration follows the composition.
package app.ads;

public final class ManagedLauncher extends ActivityResultLauncher {
    public final LauncherHolder holder;

    public ManagedLauncher(LauncherHolder holder) {
        this.holder = holder;
    }

    @Override
    public void launch(Object input) {
        if (holder.launcher == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
        holder.launcher.launch(input);
    }

    @Override
    public void unregister() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }
}
