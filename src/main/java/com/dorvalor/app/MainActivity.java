/*
 * Hosts the app's Compose UI, which contains a WebView, and starts services in onCreate: the
 * consent request, Firebase analytics and the push-token fetch, the billing connection, and window
 * styling. Deep links from the launching intent or a later intent are parsed into pendingDeepLink
 * and posted to the WebView as JSON with code and error fields. initializeAds sets up the ads SDK
 * at most once per activity instance, and only with consent. A pending camera image URI survives
 * recreation through the saved state, and file chooser results come back through a launcher
 * registered in the constructor.
 */
package com.dorvalor.app;

import app.ads.ActivityCallback;
import app.ads.ActivityResultHandler;
import app.ads.ActivityResultLauncher;
import app.ads.AdLoader;
import app.ads.AdType;
import app.ads.AdsFlags;
import app.ads.AdsRegistry;
import app.ads.AnalyticsEvent;
import app.ads.AnalyticsImpl;
import app.ads.Api30WindowController;
import app.ads.Api35WindowController;
import app.ads.BackgroundInitTask;
import app.ads.BaseActivity;
import app.ads.BillingClientBase;
import app.ads.BillingClientBuilder;
import app.ads.BillingClientImpl;
import app.ads.CacheKey;
import app.ads.ComposableLambda;
import app.ads.ComposeContent;
import app.ads.ComposeLayout;
import app.ads.ComposeView;
import app.ads.ConsentCallbackStub;
import app.ads.ConsentFactory;
import app.ads.ConsentInfoImpl;
import app.ads.ConsentRequestTask;
import app.ads.CoroutineLauncher;
import app.ads.OAuthCallbackParser;
import app.ads.OAuthCallbackResult;
import app.ads.EmptyListener;
import app.ads.ExecutorsCompat;
import app.ads.FcmTokenTask;
import app.ads.FirebaseAppUtil;
import app.ads.FlagsHolder;
import app.ads.InitCallback;
import app.ads.InitListener;
import app.ads.LegacyWindowController;
import app.ads.ListenerAdapter;
import app.ads.Logger;
import app.ads.MeasurementClient;
import app.ads.MobileAdsManager;
import app.ads.MobileAdsSettings;
import app.ads.PendingPurchasesSupport;
import app.ads.PendingTask;
import app.ads.PurchaseHandler;
import app.ads.SignalFactories;
import app.ads.TaskSource;
import app.ads.ViewTreeKeys;
import app.ads.ViewTreeSavedStateOwner;
import app.ads.ViewTreeUtil;
import app.ads.WebViewPoster;
import app.ads.WindowUtil;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.net.URI;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class MainActivity extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;
    public ConsentInfoImpl consentInformation;
    /**
     * Most recent parsed callback; each successful parseDeepLink replaces it.
     */
    public OAuthCallbackResult pendingDeepLink;
    /**
     * Restored in onCreate and written in onSaveInstanceState, so a capture still in progress
     * survives recreation.
     */
    public Uri pendingCameraImageUri;
    /**
     * sendDeepLinkToWebView skips delivery while this is null, and onDestroy clears it.
     */
    public WebView webView;
    public ValueCallback fileChooserCallback;
    public static final int STABLE = 0;
    public PurchaseHandler billingClient;
    /**
     * One-way flag. compareAndSet lets only the first initializeAds call proceed, even under
     * concurrent calls.
     */
    public final AtomicBoolean isAdsInitializing = new AtomicBoolean(false);
    /**
     * Activity result launchers must be registered before the activity reaches STARTED, which is
     * why this is done at construction.
     */
    public final ActivityResultLauncher fileChooserLauncher;

    public MainActivity() {
        CoroutineLauncher coroutineLauncher = new CoroutineLauncher(1);
        this.fileChooserLauncher = registerForActivityResult(new ActivityResultHandler(this), coroutineLauncher);
    }

    /**
     * Returns true only when the intent's data URI parses into a callback. A null intent, missing
     * or blank data, or any parse exception (URI.create rejects characters such as spaces) returns
     * false and leaves pendingDeepLink unchanged.
     */
    public final boolean parseDeepLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        OAuthCallbackResult link = null;
        if (data != null) {
            String dataStr = data.toString();
            if (dataStr != null && !StringsKt.isBlank(dataStr)) {
                try {
                    link = OAuthCallbackParser.parseCallback(URI.create(dataStr));
                } catch (Exception e) {
                }
            }
        }
        if (link == null) {
            return false;
        }
        this.pendingDeepLink = link;
        return true;
    }

    /**
     * Builds JSON such as {"code":"abc","error":null}, because JSONObject.NULL serializes as a
     * literal null. It posts the delivery to the WebView's UI thread, and returns silently when
     * there is no link or no WebView.
     */
    public final void sendDeepLinkToWebView() {
        try {
            OAuthCallbackResult link = this.pendingDeepLink;
            if (link == null) {
                return;
            }
            WebView webView = this.webView;
            if (webView == null) {
                return;
            }
            String js = new JSONObject().put("code", link.code == null ? JSONObject.NULL : link.code).put("error", link.error == null ? JSONObject.NULL : link.error).toString();
            Intrinsics.checkNotNullExpressionValue(js, "toString(...)");
            WebViewPoster poster = new WebViewPoster(webView, js, this, link);
            webView.post(poster);
        } catch (Throwable thrown) {
            // Rethrows checked JSON exceptions unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Requires onCreate to have set consentInformation, or it throws. It continues only when
     * consent allows ad requests and this instance has not already started setup.
     */
    public final void initializeAds() {
        ConsentInfoImpl consentInformation = this.consentInformation;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        if (consentInformation.canRequestAds() && this.isAdsInitializing.compareAndSet(false, true)) {
            InitCallback callback = new InitCallback(this);
            MobileAdsManager instance = MobileAdsManager.getInstance();
            // Under the manager's lock, a call during initialization only queues its callback, and
            // a call after initialization gets the status at once. Otherwise this call marks
            // initialization as started and performs it below.
            synchronized (instance.lock) {
                if (instance.isInitializing) {
                    instance.initListeners.add(callback);
                    return;
                }
                if (instance.isInitialized) {
                    callback.onComplete(instance.getInitStatus());
                    return;
                }
                instance.isInitializing = true;
                instance.initListeners.add(callback);
            }
            synchronized (instance.initLock) {
                try {
                    instance.initialize(this);
                    MobileAdsSettings mobileAdsSettings = instance.settingsService;
                    if (mobileAdsSettings != null) {
                        mobileAdsSettings.setListener(new InitListener(1, instance));
                        instance.settingsService.setOptions(new EmptyListener());
                    }
                    instance.requestConfiguration.getClass();
                    instance.requestConfiguration.getClass();
                } catch (RemoteException e) {
                    Logger.error("MobileAdsSettingManager initialization failed", e);
                }
                AdsRegistry.register(this);
                // Feature flags choose the thread: a background executor, the default executor, or
                // the calling thread, which is the fallback when neither flag path applies.
                if (AdsFlags.bgThreadInit.get() && FlagsHolder.INSTANCE.registry.get(AdsRegistry.BG_INIT_FLAG)) {
                    Logger.info("Initializing on bg thread");
                    AnalyticsImpl.BACKGROUND_EXECUTOR.execute(new BackgroundInitTask(instance, 1));
                } else if (AdsFlags.executorInit.get()) {
                    if (FlagsHolder.INSTANCE.registry.get(AdsRegistry.BG_INIT_FLAG)) {
                        AnalyticsImpl.DEFAULT_EXECUTOR.execute(new BackgroundInitTask(instance, 0));
                    } else {
                        Logger.info("Initializing on calling thread");
                        instance.initializeNow();
                    }
                } else {
                    Logger.info("Initializing on calling thread");
                    instance.initializeNow();
                }
                // The three ad loaders are created after initialization has started, still inside
                // initLock.
                instance.interstitialLoader = new AdLoader(this, AdType.INTERSTITIAL);
                instance.rewardedLoader = new AdLoader(this, AdType.REWARDED);
                instance.appOpenLoader = new AdLoader(this, AdType.APP_OPEN_AD);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = null;
        // A missing or blank saved value leaves the URI null.
        if (savedInstanceState != null) {
            String string = savedInstanceState.getString("pending_camera_image_uri");
            if (string != null && !StringsKt.isBlank(string)) {
                uri = Uri.parse(string);
            }
        }
        this.pendingCameraImageUri = uri;
        WindowUtil.setFitsSystemWindows(getWindow(), true);
        // Both system bars get the same dark color, rgb(15, 23, 42).
        getWindow().setStatusBarColor(Color.rgb(15, 23, 42));
        getWindow().setNavigationBarColor(Color.rgb(15, 23, 42));
        Window window = getWindow();
        getWindow().getDecorView();
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new Api35WindowController(window) : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new Api30WindowController(window) : new LegacyWindowController(window)).applyAppearance();
        // The parsed link is only stored here, because webView is still null at this point in
        // onCreate.
        parseDeepLink(getIntent());
        ConsentInfoImpl consentInformation = (ConsentInfoImpl) ConsentFactory.from(this).consentHolder.get();
        Intrinsics.checkNotNullExpressionValue(consentInformation, "getConsentInformation(...)");
        this.consentInformation = consentInformation;
        CacheKey cacheKey = new CacheKey();
        ActivityResultHandler activityResultHandler = new ActivityResultHandler(this);
        ConsentCallbackStub listener = new ConsentCallbackStub(18);
        // Marks consent as gathered under its lock and records the request time before the request
        // task is queued.
        synchronized (consentInformation.lock) {
            consentInformation.gathered = true;
        }
        consentInformation.requestParameters = cacheKey;
        ((Queue) consentInformation.store.requestTimes.get()).add(Long.valueOf(System.currentTimeMillis()));
        ConsentFactory consentFactory = consentInformation.factory;
        consentFactory.getClass();
        ConsentRequestTask requestTask = new ConsentRequestTask(consentFactory, this, cacheKey, activityResultHandler, listener, 9, false);
        // The consent request runs on the factory's executor, not on the main thread.
        consentFactory.executor.execute(requestTask);
        // Analytics and messaging are set up only when Firebase initialization returns an app.
        // Otherwise firebaseAnalytics stays null and the launch event below is skipped.
        if (FirebaseAppUtil.initialize(this) != null) {
            // Double-checked locking: the analytics instance is created once and shared through
            // SignalFactories.
            if (SignalFactories.analyticsInstance == null) {
                synchronized (SignalFactories.analyticsLock) {
                    if (SignalFactories.analyticsInstance == null) {
                        FirebaseAppUtil app = FirebaseAppUtil.getInstance();
                        app.checkNotDeleted();
                        SignalFactories.analyticsInstance = FirebaseAnalytics.getInstance(app.context);
                    }
                }
            }
            FirebaseAnalytics firebaseAnalytics = SignalFactories.analyticsInstance;
            Intrinsics.checkNotNull(firebaseAnalytics);
            this.firebaseAnalytics = firebaseAnalytics;
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(FirebaseAppUtil.getInstance());
            }
            messaging.getClass();
            TaskSource taskSource = new TaskSource();
            // The token fetch runs on the messaging executor, and its result reaches
            // ActivityCallback on the main executor.
            messaging.initExecutor.execute(new FcmTokenTask(messaging, 5, taskSource));
            PendingTask tokenTask = taskSource.task;
            ActivityCallback tokenCallback = new ActivityCallback(this, 0);
            ListenerAdapter listenerAdapter = new ListenerAdapter(6, tokenCallback);
            tokenTask.getClass();
            tokenTask.addListener(ExecutorsCompat.MAIN, listenerAdapter);
        }
        try {
            // Disables remote WebView debugging. A failure is printed and startup goes on.
            WebView.setWebContentsDebuggingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("platform", "android");
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            MeasurementClient measurementClient = analytics.measurementClient;
            measurementClient.getClass();
            measurementClient.enqueue(new AnalyticsEvent(measurementClient, null, "app_launch", bundle, false));
        }
        // The purchase handler starts with empty product and token values, and the billing client
        // reports purchase updates to it.
        ActivityCallback purchaseResultHandler = new ActivityCallback(this, 1);
        PurchaseHandler purchaseHandler = new PurchaseHandler();
        purchaseHandler.activity = this;
        purchaseHandler.resultCallback = purchaseResultHandler;
        purchaseHandler.productId = "";
        purchaseHandler.purchaseToken = "";
        BillingClientBuilder builder = new BillingClientBuilder(this);
        builder.listener = purchaseHandler;
        builder.pendingPurchases = new PendingPurchasesSupport(4);
        builder.enabled = true;
        // The builder requires both a purchases listener and pending-purchase support, and throws
        // IllegalArgumentException without them.
        if (builder.listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (builder.pendingPurchases == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        builder.pendingPurchases.getClass();
        BillingClientBase billingClientBase;
        if (builder.listener != null) {
            PendingPurchasesSupport pendingPurchases = builder.pendingPurchases;
            PurchaseHandler builderListener = builder.listener;
            // The extended client is used when the builder reports it enabled, otherwise the base
            // client.
            billingClientBase = builder.isExtendedClientEnabled() ? new BillingClientImpl(pendingPurchases, this, builderListener, builder) : new BillingClientBase(pendingPurchases, this, builderListener, builder);
        } else {
            PendingPurchasesSupport pendingPurchases = builder.pendingPurchases;
            billingClientBase = builder.isExtendedClientEnabled() ? new BillingClientImpl(pendingPurchases, this, builder) : new BillingClientBase(pendingPurchases, this, builder);
        }
        purchaseHandler.billingClient = billingClientBase;
        // The connection started here is ended in onDestroy.
        purchaseHandler.startConnection();
        this.billingClient = purchaseHandler;
        ComposeContent composeContent = new ComposeContent(this, 1, (byte) 0);
        ComposableLambda composableLambda = new ComposableLambda(145978570, true, composeContent);
        // An existing ComposeView at the content root is reused, and only its content is replaced.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView;
        if (childAt instanceof ComposeView) {
            existingView = (ComposeView) childAt;
        } else {
            existingView = null;
        }
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(composableLambda);
        } else {
            ComposeView composeView = new ComposeView(this);
            composeView.setParentCompositionContext(null);
            composeView.setContent(composableLambda);
            View decorView = getWindow().getDecorView();
            // Compose looks up the lifecycle, ViewModel store and saved-state owners from the view
            // tree. Each owner is set on the decor view only when none is found, so existing
            // owners are kept.
            if (ViewTreeUtil.getLifecycleOwner(decorView) == null) {
                ViewTreeUtil.setLifecycleOwner(decorView, this);
            }
            if (SequencesKt.firstOrNull(SequencesKt.mapNotNull(SequencesKt.generateSequence(decorView, ViewTreeKeys.VIEW_MODEL_PARENT), ViewTreeKeys.VIEW_MODEL_OWNER)) == null) {
                decorView.setTag(com.dorvalor.app.R.id.view_tree_view_model_store_owner, this);
            }
            if (SequencesKt.firstOrNull(SequencesKt.mapNotNull(SequencesKt.generateSequence(decorView, ViewTreeKeys.SAVED_STATE_PARENT), ViewTreeKeys.SAVED_STATE_OWNER)) == null) {
                ViewTreeSavedStateOwner.set(decorView, this);
            }
            setContentView(composeView, ComposeLayout.DEFAULT_PARAMS);
        }
    }

    @Override
    public final void onDestroy() {
        PurchaseHandler purchaseHandler = this.billingClient;
        if (purchaseHandler != null) {
            purchaseHandler.billingClient.endConnection();
        }
        this.billingClient = null;
        this.webView = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent. A link that parses is
        // delivered at once, because the WebView may already exist.
        setIntent(intent);
        if (parseDeepLink(intent)) {
            sendDeepLinkToWebView();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        Uri uri = this.pendingCameraImageUri;
        if (uri != null) {
            outState.putString("pending_camera_image_uri", uri.toString());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The cast to the type parameter T is erased, so any Throwable, checked or not, is thrown
     * unchanged without being declared. The return type lets callers write "throw
     * sneakyThrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
