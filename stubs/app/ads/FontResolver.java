// Stand-in for Compose's FontFamilyResolver: its platform font loader and weight adjuster.
package app.ads;

public final class FontResolver {
    public final TaggedObject loader;
    public final FontWeightAdjuster adjuster;

    public FontResolver(TaggedObject loader, FontWeightAdjuster adjuster) {
        this.loader = loader;
        this.adjuster = adjuster;
    }
}
