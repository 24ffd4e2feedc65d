// Stand-in for Compose's FontFamilyResolver, made from its platform font loader and weight adjuster.
package app.ads;

public final class FontResolver {
    public FontResolver(TaggedObject loader, FontWeightAdjuster adjuster) {
    }
}
