// Stand-in for androidx.webkit's WebViewAssetLoader.PathMatcher: a path prefix on the app's asset
// host (the loader's domain) and the handler for it.
package app.ads;

public final class AssetRoute {
    public static final String ASSET_HOST = "appassets.androidapi.net";

    public final String authority;
    public final String pathPrefix;
    public final AssetRouteHandler handler;

    public AssetRoute(String pathPrefix, AssetRouteHandler handler) {
        this.authority = ASSET_HOST;
        this.pathPrefix = pathPrefix;
        this.handler = handler;
    }
}
