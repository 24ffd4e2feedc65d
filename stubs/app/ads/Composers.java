// Stand-in for Compose's Composer.Companion: the marker of a slot that holds nothing yet.
package app.ads;

public final class Composers {
    public static final TaggedObject EMPTY = new TaggedObject(0);
}
