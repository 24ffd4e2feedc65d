// Stand-in for Compose's FontWeight (weight 1 to 1000) and FontWeight.Bold.
package app.ads;

public final class FontWeights {
    public static final FontWeights BOLD = new FontWeights(700);

    public final int weight;

    public FontWeights(int weight) {
        this.weight = weight;
    }
}
