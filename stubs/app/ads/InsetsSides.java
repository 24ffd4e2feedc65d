// Stand-in for the window-insets padding lambdas of Compose's foundation layout
// (statusBarsPadding, navigationBarsPadding): kind 1 pads for the status bars, kind 0 for the
// navigation bars.
package app.ads;

public final class InsetsSides {
    public final int kind;

    public InsetsSides(int arity, int kind) {
        this.kind = kind;
    }
}
