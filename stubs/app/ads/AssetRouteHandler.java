// Stand-in for androidx.webkit's WebViewAssetLoader.AssetsPathHandler: serves the app's assets
// through its opener.
package app.ads;

import android.content.Context;

public final class AssetRouteHandler {
    public final AssetOpener opener;

    public AssetRouteHandler(Context context) {
        this.opener = new AssetOpener(context);
    }
}
