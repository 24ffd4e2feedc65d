// Stand-in for a tagged marker object (such as Compose's Composer.Empty): equal only to itself.
package app.ads;

public final class TaggedObject {
    public final int tag;

    public TaggedObject(int tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "TaggedObject(" + tag + ")";
    }
}
