// Stand-in for androidx.activity.compose's ActivityResultLauncherHolder: the launcher the current
// registration made.
package app.ads;

public final class LauncherHolder {
    public ActivityResultLauncher launcher;
}
