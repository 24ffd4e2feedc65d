// Stand-in for Compose's Shape; only RectangleShape is used.
package app.ads;

public final class Shapes {
    public static final Shapes RECTANGLE = new Shapes();

    private Shapes() {}
}
