/*
 * A WebViewClient that keeps a WebView on the app's bundled asset pages. It serves those pages
 * from the APK's assets and hands other https links to an outside activity. pageReady is updated
 * at page start and finish, according to whether the URL passes AppUtils.isTrustedAssetUrl. Once a
 * trusted page finishes, the view is given to MainActivity and the activity's deep link is sent
 * into it. Main-frame load errors set errorState to true, SSL errors cancel the load, and requests
 * that match an AssetRoute are answered from assets with no-cache headers.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvalor.app.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppWebViewClient extends WebViewClient {
	/**
	 * Shared with the caller; it is true only while the page currently loading or loaded has a
	 * trusted asset URL.
	 */
	public final AtomicBoolean pageReady;

	public final Context context;
	public final AssetLoader assetRoutes;
	public final MutableValue errorState;
	public final MainActivity activity;

	public AppWebViewClient(final AtomicBoolean pageReady, final Context context, final AssetLoader assetRoutes,
	                        final MutableValue errorState, MainActivity activity) {
		this.pageReady = pageReady;
		this.context = context;
		this.assetRoutes = assetRoutes;
		this.errorState = errorState;
		this.activity = activity;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		// For an untrusted URL, loading is stopped and the activity is not given the view.
		final boolean isAppAsset = AppUtils.isTrustedAssetUrl(url);
		this.pageReady.set(isAppAsset);
		if (!isAppAsset) {
			if (view != null) view.stopLoading();
			return;
		}
		if (view != null) {
			MainActivity activity = this.activity;
			if (activity != null) {
				// The view is stored on the activity before sendDeepLinkToWebView, so the deep
				// link goes to the view that just finished loading.
				activity.webView = view;
				activity.sendDeepLinkToWebView();
			}
		}
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		// The flag is set before super runs, so starting a navigation to an untrusted URL clears
		// it at once.
		this.pageReady.set(AppUtils.isTrustedAssetUrl(url));
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
		super.onReceivedError(view, request, error);
		// Only failures of the main frame flag the error; a failing subresource such as an image
		// leaves errorState unchanged.
		if (request != null && request.isForMainFrame()) this.errorState.setValue(Boolean.TRUE);
	}

	@Override
	public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
		// The request is cancelled on any SSL error; proceed is never called.
		if (handler != null) handler.cancel();
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
		if (request != null) {
			final Uri uri = request.getUrl();
			final ArrayList<AssetRoute> routes = this.assetRoutes.routes;
			final int size = routes.size();
			WebResourceResponse response = null;
			// The first route matching scheme, authority and path prefix serves the asset.
			for (int i = 0; i < size; i++) {
				final AssetRoute route = routes.get(i);
				final String pathPrefix = route.pathPrefix;
				final AssetRouteHandler handler;
				// A route is chosen only when the scheme is https (the first two checks reject
				// http and any other scheme), the authority equals the route's authority, and the
				// path starts with the route's prefix.
				if (uri.getScheme().equals("http")
						|| !uri.getScheme().equals("http") && !uri.getScheme().equals("https")
						|| !uri.getAuthority().equals(route.authority) || !uri.getPath().startsWith(pathPrefix)) {
					handler = null;
				} else {
					handler = route.handler;
				}
				if (handler == null) continue;
				// Example: with prefix "/assets/", the path "/assets/www/index.html" becomes
				// "www/index.html".
				final String path = uri.getPath().replaceFirst(pathPrefix, "");
				try {
					final AssetOpener opener = handler.opener;
					final String assetPath;
					// Exactly one leading slash is stripped when the path is longer than one
					// character, so "/index.html" opens "index.html", while a lone "/" is kept as
					// is.
					if (path.length() > 1 && path.charAt(0) == '/') {
						assetPath = path.substring(1);
					} else {
						assetPath = path;
					}
					final InputStream stream = opener.context.getAssets().open(assetPath, AssetManager.ACCESS_STREAMING);
					final InputStream body;
					try {
						// If building the wrapper stream throws, the opened asset stream is closed
						// before the exception goes to the outer handler.
						body = assetPath.endsWith("") ? new GZIPInputStream(stream) : stream;
					} catch (IOException e) {
						stream.close();
						throw e;
					}
					// The MIME type is guessed from the path after the prefix is removed but
					// before the slash is stripped.
					response = new WebResourceResponse(AssetOpener.guessMimeType(path), null, body);
				} catch (IOException e) {
					Log.e("WebViewAssetLoader", "Error opening asset path: " + path, e);
					// When the asset can't be opened, a response with no MIME type, encoding or
					// body is returned, so the request still does not reach the network.
					response = new WebResourceResponse(null, null, null);
				}
				// Only the first matching route is tried; a failure there does not fall through to
				// later routes.
				break;
			}
			if (response != null) {
				Map<String, String> headers = response.getResponseHeaders();
				if (headers == null) headers = new LinkedHashMap<String, String>();
				headers = MapsKt.toMutableMap(headers);
				// The headers are copied into a mutable map first; then the caching headers are
				// added so the WebView refetches assets on every load.
				headers.put("Cache-Control", "no-cache, no-store, must-revalidate");
				headers.put("Pragma", "no-cache");
				headers.put("Expires", "0");
				response.setResponseHeaders(headers);
				return response;
			}
		}
		return super.shouldInterceptRequest(view, request);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
		if (request != null) {
			final Uri url = request.getUrl();
			if (url != null) {
				// Trusted asset URLs return false so the WebView loads them itself. Other https
				// URLs are sent to an outside app with ACTION_VIEW, and FLAG_ACTIVITY_NEW_TASK
				// allows starting them from any Context. Any exception, such as no app being able
				// to handle the URL, is swallowed.
				if (AppUtils.isTrustedAssetUrl(url.toString())) return false;
				if (Intrinsics.areEqual(url.getScheme(), "https")) {
					try {
						final Intent intent = new Intent(Intent.ACTION_VIEW, url);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e) {}
				}
			}
		}
		// Every non-trusted URL is blocked inside the WebView, whether or not it was handed to
		// another app.
		return true;
	}
}
