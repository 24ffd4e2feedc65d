// Stand-in for Compose's autoSaver: keeps the value as it is.
package app.ads;

public final class Savers {
    public static final Saver AUTO = new Saver();
}
