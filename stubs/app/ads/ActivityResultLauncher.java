// Stand-in for androidx.activity.result.ActivityResultLauncher.
package app.ads;

public abstract class ActivityResultLauncher {
    public abstract void launch(Object input);

    public abstract void unregister();
}
