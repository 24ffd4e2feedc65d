// Stand-in for Compose's AndroidCompositionLocals: LocalContext, provided by the ComposeView.
package app.ads;

public final class AndroidLocals {
    public static final LocalKey LOCAL_CONTEXT = new LocalKey(null);
}
