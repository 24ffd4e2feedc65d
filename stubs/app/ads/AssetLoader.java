// Stand-in for androidx.webkit's WebViewAssetLoader: its routes, each a path prefix on the asset
// host with the handler that serves it (AppWebViewClient does the matching and the reading).
package app.ads;

import java.util.ArrayList;

public final class AssetLoader {
    public final ArrayList<AssetRoute> routes;

    public AssetLoader(ArrayList<AssetRoute> routes) {
        this.routes = routes;
    }
}
