package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorvalor.app.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/**
 * Makes the screen's WebView: JavaScript and DOM storage on, AppWebViewClient serving the app's
 * assets, a chrome client for the page's file chooser and location prompts, and the JsBridge as
 * "Android", gated by the same page-ready flag as the client. Then loads the page.
 */
public final class WebViewFactory implements Function1<Object, View> {
    public static final String PAGE_URL = "https://appassets.androidapi.net/index.html";

    public final Context context;
    public final CoroutineScope scope;
    public final StateHolder pageUrl;
    public final StateHolder pendingRequest;
    public final StateHolder pageLoaded;
    public final ScreenState screenState;
    public final MainActivity activity;
    public final ActivityResultLauncher launcher;
    public final FusedLocationClient client;
    public final StateHolder locationState;
    public final StateHolder webViewState;
    public final StateHolder hasLocationPermission;
    public final AssetLoader assetLoader;
    public final StateHolder showError;

    public WebViewFactory(Context context, CoroutineScope scope, StateHolder pageUrl, StateHolder pendingRequest, StateHolder pageLoaded,
                          ScreenState screenState, MainActivity activity, ActivityResultLauncher launcher, FusedLocationClient client,
                          StateHolder locationState, StateHolder webViewState, StateHolder hasLocationPermission, AssetLoader assetLoader,
                          StateHolder showError) {
        this.context = context;
        this.scope = scope;
        this.pageUrl = pageUrl;
        this.pendingRequest = pendingRequest;
        this.pageLoaded = pageLoaded;
        this.screenState = screenState;
        this.activity = activity;
        this.launcher = launcher;
        this.client = client;
        this.locationState = locationState;
        this.webViewState = webViewState;
        this.hasLocationPermission = hasLocationPermission;
        this.assetLoader = assetLoader;
        this.showError = showError;
    }

    @Override
    public View invoke(Object viewContext) {
        // The view is built on the context passed in. The bridge below gets the application
        // context instead.
        WebView webView = new WebView((Context) viewContext);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // One flag shared by the client and the bridge, so both see the same page-ready state. It
        // starts false for every new WebView.
        AtomicBoolean pageReady = new AtomicBoolean(false);
        webView.setWebViewClient(new AppWebViewClient(pageReady, context, assetLoader, showError, activity));
        webView.setWebChromeClient(new ChromeClient(activity, hasLocationPermission));
        Context appContext = context.getApplicationContext();
        // Each role is its own RouteComponent, picked by kind.
        webView.addJavascriptInterface(new JsBridge(pageReady, webView, appContext, new SessionStore(), new RouteComponent(RouteComponent.RECORDER),
                new RouteComponent(RouteComponent.TRACKING_SYNC), new RouteComponent(RouteComponent.FLUSH), new RadarApi(), activity,
                new LocationModel(locationState, webViewState), client, new RouteComponent(RouteComponent.ROUTE_COUNT),
                new RouteComponent(RouteComponent.LAST_METRICS), new RouteComponent(RouteComponent.HAVERSINE)), "Android");
        // Stored before loading, so effects reading webViewState already find this view.
        webViewState.setValue(webView);
        pageUrl.setValue(PAGE_URL);
        // Loaded after the clients and bridge are set, because an added JavaScript interface only
        // reaches pages loaded afterwards.
        webView.loadUrl(PAGE_URL);
        return webView;
    }

    /**
     * The page's file chooser goes through the activity's chooser launcher, its callback kept in
     * the activity until the answer: a camera capture into a new image entry when the input asks
     * for capture, else the picker for the input's types. A page location prompt is granted when
     * the app holds location permission.
     */
    static final class ChromeClient extends WebChromeClient {
        private final MainActivity activity;
        private final StateHolder hasLocationPermission;

        ChromeClient(MainActivity activity, StateHolder hasLocationPermission) {
            this.activity = activity;
            this.hasLocationPermission = hasLocationPermission;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            // A chooser still waiting is answered with null, so the page's earlier request ends
            // before the new callback replaces it.
            if (activity.fileChooserCallback != null) {
                activity.fileChooserCallback.onReceiveValue(null);
            }
            activity.fileChooserCallback = filePathCallback;
            try {
                Intent intent = null;
                if (params.isCaptureEnabled()) {
                    // An empty entry in the shared images store receives the capture. If the
                    // insert gives null, the picker is used instead.
                    Uri imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                    if (imageUri != null) {
                        activity.pendingCameraImageUri = imageUri;
                        // The camera app writes into imageUri, so it is granted write permission
                        // on it.
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
                if (intent == null) {
                    intent = Intent.createChooser(params.createIntent(), params.getTitle());
                }
                activity.fileChooserLauncher.launch(intent);
                return true;
            } catch (RuntimeException e) {
                activity.fileChooserCallback = null;
                activity.pendingCameraImageUri = null;
                return false;
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Granted only while the app holds location permission, and not retained, so each
            // prompt asks again.
            callback.invoke(origin, (Boolean) hasLocationPermission.getValue(), false);
        }
    }
}
