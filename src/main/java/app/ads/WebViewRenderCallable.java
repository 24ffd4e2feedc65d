/*
 * Turns a finished ad response and a ready web view engine into a native ad. call blocks on both
 * futures, then builds a large provider graph from the app and root components plus per-request
 * modules. It groups listener providers into one set per kind (render, event, click, ad, unload,
 * overlay, lifecycle, load, adapter, visibility) and wires them into renderer, component and
 * native ad factories. Before returning the ad, it attaches listener bundles to the engine and to
 * the render context's native listener holder, and registers active-view and custom-click handlers
 * on the response's views. Timing marks are recorded at three checkpoints when the render-timing
 * flag is on.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * One-shot task whose result, typed only as Object because Callable is raw here, is the NativeAd
 * resolved at the end of call. All inputs are final fields set by the constructor; call reads them
 * and never reassigns them.
 */
public final class WebViewRenderCallable implements Callable {
    public final RenderContext renderContext;
    public final ResponseFuture responseFuture;
    public final Observable webViewFuture;
    public final RequestInfo requestInfo;
    public final AdRequest adRequest;
    public final JSONObject jsonParams;
    public final Listener listener;
    public final Callbacks callbacks;

    /**
     * The callbacks parameter is declared as DefaultCallbacks but stored in a field typed
     * Callbacks, so call only sees it through that wider type when it packs it into the
     * ConfigBundle.
     */
    public WebViewRenderCallable(RenderContext renderContext, ResponseFuture responseFuture, Observable webViewFuture, RequestInfo requestInfo, AdRequest adRequest, JSONObject jsonParams, Listener listener, DefaultCallbacks callbacks) {
        this.renderContext = renderContext;
        this.responseFuture = responseFuture;
        this.webViewFuture = webViewFuture;
        this.requestInfo = requestInfo;
        this.adRequest = adRequest;
        this.jsonParams = jsonParams;
        this.listener = listener;
        this.callbacks = callbacks;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        RenderContext renderContext = this.renderContext;
        ResponseFuture responseFuture = this.responseFuture;
        Observable webViewFuture = this.webViewFuture;
        RequestInfo requestInfo = this.requestInfo;
        AdRequest adRequest = this.adRequest;
        JSONObject jsonParams = this.jsonParams;
        Listener listener = this.listener;
        Callbacks callbacks = this.callbacks;
        // Waits for the ad response before the engine, so the webview-creation-end mark below is
        // taken only after both futures have produced values. If either future fails, call ends
        // here and none of the graph is built.
        AdResponse adResponse = (AdResponse) responseFuture.get();
        WebViewEngine engine = (WebViewEngine) webViewFuture.get();
        Flag timingFlag = Flags.RENDER_TIMING;
        Settings settings = Settings.INSTANCE;
        // The render-timing flag is read again at each of the three checkpoints rather than cached
        // in a local, so each mark depends on the flag's value at the moment it is reached.
        if ((Boolean) settings.flags.getValue(timingFlag)) {
            TimingUtil.recordNow(CoreRuntime.INSTANCE.clock, renderContext.timingRecorder, "rendering-webview-creation-end");
        }
        AdComponent component = renderContext.component;
        // One request module backs four RequestModuleFactory instances that differ only in their
        // integer argument (0, 1, 2 and 3). Those four instances are passed to many of the
        // factories below.
        RequestModule requestModule = new RequestModule(requestInfo, adRequest, null);
        AdContext adContext = new AdContext(25, adResponse);
        // The per-call inputs (JSON params, engine, listener, callbacks) are packed into one
        // bundle. BundleFactory instances 0 to 3 later expose this bundle to the graph.
        ConfigBundle configBundle = new ConfigBundle(jsonParams, engine, listener, callbacks, 9);
        AppComponent app = component.appComponent;
        AdComponent root = component.rootComponent;

        // Provider graph for the ad's web view and its listener sets
        ProviderRef webViewFactory = ProviderRef.of(new ConfigSetter(app.webViewFactoryProvider, 18));
        RequestModuleFactory requestModuleFactory = new RequestModuleFactory(requestModule, 0);
        BundleFactory bundleFactory = new BundleFactory(configBundle, 0);
        // Joins the request module and the config bundle into one provider. Through pairIndex and
        // wrappedPair it feeds the context triple, the render chains, the asset listener bundle
        // and the native ad factory.
        ProviderRef pairProvider = ProviderRef.of(new PairFactory(requestModuleFactory, bundleFactory, 10));
        IndexedFactory pairIndex = new IndexedFactory(pairProvider, 19);
        ProviderRef wrappedPair = ProviderRef.of(new ProviderWrapper(12, pairIndex));
        ConstantFactory defaultFactory = SharedFactories.defaultFactory;
        // The context triple feeds two chains, one with app settings and one with the web view
        // factory. Both chains, plus the background and scheduled executors, go into
        // renderProvider.
        ProviderRef contextTriple = ProviderRef.of(new TripleFactory(app.contextModule, wrappedPair, defaultFactory, 1));
        ProviderRef settingsChain = ProviderRef.of(new ChainFactory(app.settingsModule, contextTriple, 3));
        ProviderRef webViewChain = ProviderRef.of(new ChainFactory(contextTriple, webViewFactory, 4));
        // renderProvider is reused as the source of three chains with wrappedPair (tags 6, 5 and
        // 7). These join the render, ad and visibility listener sets, and renderProvider is also
        // passed straight to the native component factory.
        ProviderRef renderProvider = ProviderRef.of(new ProviderFactory(webViewFactory, settingsChain, app.backgroundExecutorProvider, webViewChain, app.scheduledExecutorProvider, 0));
        ProviderRef renderChain = ProviderRef.of(new ChainFactory(renderProvider, wrappedPair, 6));
        ConstantFactory constant3 = new ConstantFactory(3);
        RequestModuleFactory requestModuleFactory3 = new RequestModuleFactory(requestModule, 3);
        // Per-request web view config, shared by the render (24), ad (23) and lifecycle (25)
        // listener sets through MappedFactory wrappers with different integer tags.
        ProviderRef webViewConfig = ProviderRef.of(new WebViewConfigFactory(root.contextProvider, requestModuleFactory, constant3, requestModuleFactory3, app.scheduledExecutorProvider, app.configProvider, app.configHolder));
        ProviderRef webViewConfigEntry = ProviderRef.of(new MappedFactory(webViewConfig, 24));
        int typeTag = ProviderSet.typeTag;
        // Each listener kind follows one pattern: a list of single providers and a list that takes
        // the root's listener-set providers, combined into a ProviderSet and exposed through a
        // ListFactory. For render, the single list gets the web view config entry, and the
        // collection list gets two root sets plus renderChain.
        List renderIndividual = new ArrayList<>(1);
        List renderCollections = new ArrayList<>(3);
        renderCollections.add(root.renderListenerSet);
        renderCollections.add(root.extraRenderListenerSet);
        renderCollections.add(renderChain);
        renderIndividual.add(webViewConfigEntry);
        ProviderSet renderSet = new ProviderSet(renderIndividual, renderCollections);
        ProviderRef renderListeners = ProviderRef.of(new ListFactory(renderSet, 3));
        // A single timestamp provider is chained with the background executor under different tags
        // (14, 19, 13, 16, 20, 18, 15). Each chain goes into a different listener set, so every
        // kind gets its own instance built from the same source.
        ProviderRef timestamp = ProviderRef.of(BaseProviders.timestamp);
        ProviderRef timestampChain14 = ProviderRef.of(new ChainFactory(timestamp, app.backgroundExecutorProvider, 14));
        RequestModuleFactory requestModuleFactory2 = new RequestModuleFactory(requestModule, 2);
        ProviderRef settingsReader = ProviderRef.of(new SettingsReaderFactory(app.settingsModule, 5));
        ProviderRef viewIds = ProviderRef.of(ViewProviders.viewIds);
        // Threading is built from settings, thread module, a settings reader, view ids, logger and
        // UI thread. It is later passed to the network factory, the web view listener bundle, the
        // active view provider and the native listener provider.
        ProviderRef threading = ProviderRef.of(new ThreadingFactory(app.settingsModule, app.threadModule, settingsReader, viewIds, app.loggerProvider, app.uiThreadProvider, 0));
        ProviderRef network = ProviderRef.of(new NetworkFactory(app.adMetadataProvider, app.networkProvider, requestModuleFactory, requestModuleFactory2, threading, root.uiExecutorProvider));
        ConstantFactory constant5 = new ConstantFactory(5);
        ProviderRef timestampChain19 = ProviderRef.of(new ChainFactory(timestamp, app.backgroundExecutorProvider, 19));
        ProviderRef resources = ProviderRef.of(ResourceProviders.resources);
        IndexedFactory resourcesIndex = new IndexedFactory(resources, 23);
        List readyIndividual = new ArrayList<>(2);
        List readyCollections = new ArrayList<>(1);
        readyCollections.add(root.readyListenerSet);
        readyIndividual.add(timestampChain19);
        readyIndividual.add(resourcesIndex);
        ProviderSet readySet = new ProviderSet(readyIndividual, readyCollections);
        // Combines the ready listener set with two request module factories. The result is
        // consumed by web view setup, by a ConfigSetter in the ad listener set and by the native
        // component factory.
        ProviderRef readyTriple = ProviderRef.of(new TripleFactory(readySet, requestModuleFactory, requestModuleFactory3, 5));
        ProviderRef moduleWrapper = ProviderRef.of(new ProviderWrapper(9, requestModuleFactory3));
        // One web view setup provider serves several listener kinds. MappedFactory wrappers tag it
        // 9 for events, 8 for clicks, 11 for ad, 12 for lifecycle, 14 for unload and 10 for the
        // pending-click list.
        WebViewSetupFactory webViewSetupFactory = new WebViewSetupFactory(app.settingsModule, app.backgroundExecutorProvider, app.uiThreadProvider, requestModuleFactory3, requestModuleFactory, root.layoutProvider, network, constant5, constant3, app.displayMetricsProvider, root.displayProvider, root.uiExecutorProvider, root.viewBinder, readyTriple, moduleWrapper, root.interceptorSet);
        ProviderRef webViewSetup = ProviderRef.of(webViewSetupFactory);
        MappedFactory webViewSetupEntry9 = new MappedFactory(webViewSetup, 9);
        ProviderRef packageConfig = ProviderRef.of(new PackageFactory(requestModuleFactory, app.packageModule, 0));
        IndexedFactory packageIndex = new IndexedFactory(packageConfig, 0);
        List eventIndividual = new ArrayList<>(4);
        List eventCollections = new ArrayList<>(2);
        eventIndividual.add(root.eventListener);
        eventCollections.add(root.eventListenerSet);
        eventCollections.add(root.extraEventListenerSet);
        eventIndividual.add(timestampChain14);
        eventIndividual.add(webViewSetupEntry9);
        eventIndividual.add(packageIndex);
        ProviderSet eventSet = new ProviderSet(eventIndividual, eventCollections);
        // eventListeners is reached three ways: through a ConfigSetter inside the load listener
        // set, directly through the web view listener bundle, and directly through the native
        // listener provider.
        ProviderRef eventListeners = ProviderRef.of(new ListFactory(eventSet, 4));
        // Pool-backed web view config, shared through MappedFactory wrappers: tag 20 goes into the
        // click set and tag 21 into the ad set.
        ProviderRef webViewPoolConfig = ProviderRef.of(new WebViewConfigFactory(app.settingsModule, app.webViewPoolProvider, app.configProvider, requestModuleFactory3, requestModuleFactory, app.analyticsProvider, defaultFactory));
        ProviderRef poolEntry20 = ProviderRef.of(new MappedFactory(webViewPoolConfig, 20));
        ProviderRef timestampChain13 = ProviderRef.of(new ChainFactory(timestamp, app.backgroundExecutorProvider, 13));
        // Storage combined with the root ad config is added to the click set's collection list
        // rather than its single list, so it is treated like the root click listener sets.
        ProviderRef storageChain = ProviderRef.of(new ChainFactory(app.storageProvider, root.adConfig, 11));
        ProviderRef storageEntry = ProviderRef.of(new MappedFactory(storageChain, 18));
        MappedFactory webViewSetupEntry8 = new MappedFactory(webViewSetup, 8);
        List clickIndividual = new ArrayList<>(5);
        List clickCollections = new ArrayList<>(3);
        clickIndividual.add(root.clickListener);
        clickIndividual.add(root.delegateClickListener);
        clickCollections.add(root.clickListenerSet);
        clickCollections.add(root.extraClickListenerSet);
        clickIndividual.add(poolEntry20);
        clickIndividual.add(timestampChain13);
        clickCollections.add(storageEntry);
        clickIndividual.add(webViewSetupEntry8);
        ProviderSet clickSet = new ProviderSet(clickIndividual, clickCollections);
        // clickListeners feeds the native component factory, the web view listener bundle and the
        // native listener provider, so all three draw on the same click set definition.
        ProviderRef clickListeners = ProviderRef.of(new ListFactory(clickSet, 0));
        ProviderRef renderChain5 = ProviderRef.of(new ChainFactory(renderProvider, wrappedPair, 5));
        ProviderRef poolEntry21 = ProviderRef.of(new MappedFactory(webViewPoolConfig, 21));
        ProviderRef webViewConfigEntry23 = ProviderRef.of(new MappedFactory(webViewConfig, 23));
        ProviderRef timestampChain16 = ProviderRef.of(new ChainFactory(timestamp, app.backgroundExecutorProvider, 16));
        ProviderRef gestureEntry = ProviderRef.of(new MappedFactory(root.gestureProvider, 22));
        ConfigSetter readySetter = new ConfigSetter(readyTriple, 27);
        MappedFactory webViewSetupEntry11 = new MappedFactory(webViewSetup, 11);
        // Wraps the AdContext that holds the ad response. This wrapper is passed to the state
        // factory, the asset and quad factories, the asset listener bundle and the native ad
        // factory.
        ProviderWrapper contextWrapper = new ProviderWrapper(14, adContext);
        ProviderRef contextTriple7 = ProviderRef.of(new TripleFactory(contextWrapper, pairIndex, app.backgroundExecutorProvider, 7));
        IndexedFactory contextIndex = new IndexedFactory(contextTriple7, 22);
        // The ad listener set has the most members: two root listeners, pool config 21, web view
        // config 23, a timestamp chain, a gesture entry, the ready setter, web view setup 11 and
        // the context index. Its collection list holds two root sets and renderChain5. Only the
        // native component factory consumes it.
        List adIndividual = new ArrayList<>(9);
        List adCollections = new ArrayList<>(3);
        adIndividual.add(root.adListener);
        adIndividual.add(root.delegateAdListener);
        adCollections.add(root.adListenerSet);
        adCollections.add(root.extraAdListenerSet);
        adCollections.add(renderChain5);
        adIndividual.add(poolEntry21);
        adIndividual.add(webViewConfigEntry23);
        adIndividual.add(timestampChain16);
        adIndividual.add(gestureEntry);
        adIndividual.add(readySetter);
        adIndividual.add(webViewSetupEntry11);
        adIndividual.add(contextIndex);
        ProviderSet adSet = new ProviderSet(adIndividual, adCollections);
        ProviderRef adListeners = ProviderRef.of(new ListFactory(adSet, 2));
        MappedFactory webViewSetupEntry14 = new MappedFactory(webViewSetup, 14);
        List unloadIndividual = new ArrayList<>(1);
        List unloadCollections = new ArrayList<>(1);
        unloadCollections.add(root.unloadListenerSet);
        unloadIndividual.add(webViewSetupEntry14);
        ProviderSet unloadSet = new ProviderSet(unloadIndividual, unloadCollections);
        // The unload, render, lifecycle and adapter listener lists are used only by
        // rendererFactory, which reaches the native ad only through NativeAdFactory.
        ProviderRef unloadListeners = ProviderRef.of(new ListFactory(unloadSet, 19));
        ProviderRef metadataPackage = ProviderRef.of(new PackageFactory(requestModuleFactory, app.adMetadataProvider, 1));
        MappedFactory metadataEntry = new MappedFactory(metadataPackage, 7);
        List pendingIndividual = new ArrayList<>(1);
        new ArrayList<>(1).add(root.pendingListenerSet);
        pendingIndividual.add(metadataEntry);
        typeTag = ProviderSet.typeTag;
        ProviderRef timestampChain20 = ProviderRef.of(new ChainFactory(timestamp, app.backgroundExecutorProvider, 20));
        List overlayIndividual = new ArrayList<>(1);
        List overlayCollections = new ArrayList<>(1);
        overlayCollections.add(root.overlayListenerSet);
        overlayIndividual.add(timestampChain20);
        ProviderSet overlaySet = new ProviderSet(overlayIndividual, overlayCollections);
        // The overlay listener list is consumed by the native component factory and by the native
        // listener provider.
        ProviderRef overlayListeners = ProviderRef.of(new ListFactory(overlaySet, 20));
        ProviderRef webViewConfigEntry25 = ProviderRef.of(new MappedFactory(webViewConfig, 25));
        MappedFactory webViewSetupEntry12 = new MappedFactory(webViewSetup, 12);
        // Lifecycle combines five root listeners (general, activity, view, pause, resume) and four
        // root sets with web view config 25 and web view setup 12.
        List lifecycleIndividual = new ArrayList<>(7);
        List lifecycleCollections = new ArrayList<>(4);
        lifecycleIndividual.add(root.lifecycleListener);
        lifecycleCollections.add(root.lifecycleListenerSet);
        lifecycleIndividual.add(root.activityLifecycleListener);
        lifecycleIndividual.add(root.viewLifecycleListener);
        lifecycleCollections.add(root.activityLifecycleListenerSet);
        lifecycleCollections.add(root.viewLifecycleListenerSet);
        lifecycleCollections.add(root.extraLifecycleListenerSet);
        lifecycleIndividual.add(root.pauseListener);
        lifecycleIndividual.add(root.resumeListener);
        lifecycleIndividual.add(webViewConfigEntry25);
        lifecycleIndividual.add(webViewSetupEntry12);
        ProviderSet lifecycleSet = new ProviderSet(lifecycleIndividual, lifecycleCollections);
        ProviderRef lifecycleListeners = ProviderRef.of(new ListFactory(lifecycleSet, 5));
        // Load listeners include the event listener list through a ConfigSetter (entry 16), so
        // load listeners are built on top of the event set instead of on a separate copy.
        ProviderRef eventSetter = ProviderRef.of(new ConfigSetter(eventListeners, 26));
        MappedFactory eventSetterEntry = new MappedFactory(eventSetter, 16);
        ProviderRef timestampChain18 = ProviderRef.of(new ChainFactory(timestamp, app.backgroundExecutorProvider, 18));
        List loadIndividual = new ArrayList<>(2);
        List loadCollections = new ArrayList<>(1);
        loadCollections.add(root.loadListenerSet);
        loadIndividual.add(eventSetterEntry);
        loadIndividual.add(timestampChain18);
        ProviderSet loadSet = new ProviderSet(loadIndividual, loadCollections);
        ProviderRef loadListeners = ProviderRef.of(new ListFactory(loadSet, 9));
        List emptyIndividual = Collections.EMPTY_LIST;
        new ArrayList<>(1).add(root.pendingEventListenerSet);
        typeTag = ProviderSet.typeTag;
        ProviderRef poolEntry19 = ProviderRef.of(new MappedFactory(webViewPoolConfig, 19));
        List poolIndividual = new ArrayList<>(1);
        List poolCollections = Collections.EMPTY_LIST;
        poolIndividual.add(poolEntry19);
        typeTag = ProviderSet.typeTag;
        ProviderRef timestampChain15 = ProviderRef.of(new ChainFactory(timestamp, app.backgroundExecutorProvider, 15));
        MappedFactory webViewSetupEntry10 = new MappedFactory(webViewSetup, 10);
        List pendingClickIndividual = new ArrayList<>(2);
        new ArrayList<>(1).add(root.pendingClickListenerSet);
        pendingClickIndividual.add(timestampChain15);
        pendingClickIndividual.add(webViewSetupEntry10);
        typeTag = ProviderSet.typeTag;
        ProviderRef poolEntry15 = ProviderRef.of(new MappedFactory(webViewPoolConfig, 15));
        List poolIndividual15 = new ArrayList<>(1);
        List poolCollections15 = Collections.EMPTY_LIST;
        poolIndividual15.add(poolEntry15);
        typeTag = ProviderSet.typeTag;
        RequestModuleFactory requestModuleFactory1 = new RequestModuleFactory(requestModule, 1);
        // The image factory draws on request module factories 0, 1 and 2 together with the root's
        // image loader and font providers, and is consumed only by rendererFactory.
        ImageFactory imageFactory = new ImageFactory(requestModuleFactory, requestModuleFactory1, root.imageLoaderProvider, requestModuleFactory2, root.fontProvider);
        List adapterIndividual = new ArrayList<>(1);
        List adapterCollections = new ArrayList<>(1);
        adapterCollections.add(root.adapterListenerSet);
        adapterIndividual.add(root.adapterListener);
        ProviderSet adapterSet = new ProviderSet(adapterIndividual, adapterCollections);
        ListFactory adapterListeners = new ListFactory(adapterSet, 6);
        // Assembles rendering from the render, lifecycle, adapter and unload listener lists plus
        // the asset loader, images, timestamp and cache. The resulting factory is one input of
        // NativeAdFactory.
        RendererFactory rendererFactory = new RendererFactory(requestModuleFactory3, requestModuleFactory, renderListeners, lifecycleListeners, root.assetLoader, imageFactory, timestamp, adapterListeners, unloadListeners, moduleWrapper, app.cacheProvider);
        BundleFactory bundleFactory1 = new BundleFactory(configBundle, 1);
        ProviderRef bundleOverlay = ProviderRef.of(new OverlayFactory(bundleFactory1, app.scheduledExecutorProvider));
        ProviderRef renderChain7 = ProviderRef.of(new ChainFactory(renderProvider, wrappedPair, 7));
        List visibilityIndividual = Collections.EMPTY_LIST;
        List visibilityCollections = new ArrayList<>(2);
        visibilityCollections.add(root.visibilityListenerSet);
        visibilityCollections.add(renderChain7);
        // The visibility set has no single providers; its collection list holds the root
        // visibility set and renderChain7. It reaches the native component factory through
        // visibilityTriple.
        ProviderSet visibilitySet = new ProviderSet(visibilityIndividual, visibilityCollections);
        ProviderRef visibilityTriple = ProviderRef.of(new TripleFactory(root.contextProvider, visibilitySet, requestModuleFactory, 6));
        ProviderRef bundleProvider2 = ProviderRef.of(new BundleFactory(configBundle, 2));
        ProviderRef bundleProvider3 = ProviderRef.of(new BundleFactory(configBundle, 3));
        AdStateHolder adState = root.adState;
        // The native component factory takes the ad, click and overlay listener lists,
        // renderProvider, the visibility triple and bundle factories 0 to 3. It is exposed through
        // nativeComponentIndex to overlayQuad and NativeAdFactory.
        NativeComponentFactory componentFactory = new NativeComponentFactory(root.contextProvider, adState, bundleFactory, bundleFactory1, contextWrapper, app.displayMetricsProvider, adListeners, clickListeners, overlayListeners, requestModuleFactory, app.contextModule, root.adConfig, renderProvider, bundleOverlay, app.scheduledExecutorProvider, visibilityTriple, app.adMetadataProvider, root.uiExecutorProvider, app.permissionProvider,
                viewIds, app.offlineProvider, readyTriple, bundleProvider2, bundleProvider3, moduleWrapper);
        ProviderRef nativeComponent = ProviderRef.of(componentFactory);
        IndexedFactory nativeComponentIndex = new IndexedFactory(nativeComponent, 20);
        ProviderRef contextIndex21 = ProviderRef.of(new IndexedFactory(app.contextModule, 21));
        // viewProvider is shared by overlayQuad, which is part of the asset listener bundle, and
        // by activeViewProvider, which is resolved later for active-view tracking.
        ProviderRef viewProvider = ProviderRef.of(new ViewFactory(contextIndex21, app.backgroundExecutorProvider, root.contextProvider, app.scheduledExecutorProvider, 1));
        QuadFactory overlayQuad = new QuadFactory(root.overlayProvider, bundleFactory1, viewProvider, nativeComponentIndex);
        OverlayFactory overlayFactory = new OverlayFactory(root.overlayProvider, bundleFactory1);
        StateFactory stateFactory = new StateFactory(contextWrapper, 0);
        ProviderRef stateWrapper = ProviderRef.of(new ProviderWrapper(13, stateFactory));
        ListenerBundleFactory assetBundleFactory = new ListenerBundleFactory(app.threadModule, root.adConfig, pairIndex, contextWrapper, overlayQuad, overlayFactory, app.backgroundExecutorProvider, stateWrapper);
        // Filled in below once the native ad factory exists
        DelegatingProvider nativeAdProvider = new DelegatingProvider();
        ProviderRef assetProvider1 = ProviderRef.of(new AssetFactory(requestModuleFactory1, nativeAdProvider, contextWrapper, 1));
        ProviderRef assetProvider0 = ProviderRef.of(new AssetFactory(requestModuleFactory1, nativeAdProvider, contextWrapper, 0));
        ProviderRef nativeAdQuad = ProviderRef.of(new QuadFactory(requestModuleFactory1, nativeAdProvider, contextWrapper, app.configProvider, 7));
        ProviderRef nativeAdPair = ProviderRef.of(new PairFactory(nativeAdProvider, contextWrapper, 13));
        ProviderRef settingsQuad = ProviderRef.of(new QuadFactory(app.settingsModule, contextWrapper, assetBundleFactory, nativeAdProvider, 6));
        MediaViewFactory mediaViewFactory = new MediaViewFactory(app.settingsModule, root.adConfig);
        // The delegate is set before any provider in this method is resolved with get. The final
        // get on nativeAdProvider therefore goes through NativeAdFactory.
        DelegatingProvider.setDelegate(nativeAdProvider,
                ProviderRef.of(new NativeAdFactory(rendererFactory, app.backgroundExecutorProvider, contextWrapper, nativeComponentIndex, assetBundleFactory, pairIndex, adState, assetProvider1, assetProvider0, nativeAdQuad, nativeAdPair, settingsQuad, mediaViewFactory, app.displayMetricsProvider, app.contextModule, app.settingsModule,
                stateWrapper, resources, app.paidEventProvider)));
        ProviderRef impressionListeners = root.impressionListeners;
        ProviderRef appEventListeners = root.appEventListeners;
        // Combines the click, event, impression, load and app-event listeners for the web view
        // engine. It comes with request module factories 0 and 2 and the threading provider.
        ProviderRef listenerBundle = ProviderRef.of(new ListenerBundleFactory(clickListeners, eventListeners, impressionListeners, loadListeners, appEventListeners, requestModuleFactory, requestModuleFactory2, threading));
        ProviderRef contextPackage = ProviderRef.of(new PackageFactory(root.contextProvider, requestModuleFactory, 2));
        ProviderRef activeViewProvider = ProviderRef.of(new ProviderFactory(app.backgroundExecutorProvider, viewProvider, contextPackage, threading, moduleWrapper, 1));
        ProviderRef nativeListenerProvider = ProviderRef.of(new NativeListenerFactory(clickListeners, eventListeners, impressionListeners, loadListeners, appEventListeners, overlayListeners, app.configProvider, app.adMetadataProvider, app.analyticsProvider, threading));
        // Both marks share one System.currentTimeMillis value, so component-creation-end and
        // configure-webview-start are equal. The other two checkpoints go through recordNow with
        // the runtime clock.
        if ((Boolean) settings.flags.getValue(timingFlag)) {
            long now = System.currentTimeMillis();
            TimingRecorder timingRecorder = renderContext.timingRecorder;
            timingRecorder.record("rendering-ad-component-creation-end", now);
            timingRecorder.record("rendering-configure-webview-start", now);
        }

        // Custom click handling on the web view
        CustomClickDispatcher clickDispatcher = (CustomClickDispatcher) root.parent.customClickDispatcher;
        // The dispatcher, response and engine are checked for null before the handler is built, so
        // a missing dispatcher fails here instead of inside the handler.
        Checks.requireNonNull(clickDispatcher);
        Checks.requireNonNull(adResponse);
        Checks.requireNonNull(engine);
        // settingsQuad is passed lazily, so the handler holds a reference to it without resolving
        // it while the graph is being configured.
        LazyRef lazySettingsQuad = ProviderRef.lazyOf(settingsQuad);
        CustomClickHandler customClickHandler = new CustomClickHandler(clickDispatcher, adResponse, engine, lazySettingsQuad);
        // The "/nativeAdCustomClick" route is registered on the engine only when the handler has a
        // click listener; otherwise no custom click route is added.
        if (customClickHandler.clickListener != null) {
            customClickHandler.engine.addHandler("/nativeAdCustomClick", customClickHandler);
        }

        // Listeners of the web view
        ListenerBundle bundle = (ListenerBundle) listenerBundle.get();
        WebViewListeners webViewListeners = engine.listeners;
        EventListenerAdapter eventAdapter = new EventListenerAdapter(0, bundle.eventListener);
        // All five listener slots are written under the listeners object's monitor, so code that
        // also synchronizes on that object sees either none or all of the new listeners.
        synchronized (webViewListeners) {
            webViewListeners.clickListener = bundle.clickListener;
            webViewListeners.impressionListener = bundle.impressionListener;
            webViewListeners.loadListener = bundle.loadListener;
            webViewListeners.appEventListener = bundle.appEventListener;
            webViewListeners.eventAdapter = eventAdapter;
        }
        AdRequest bundleRequest = bundle.adRequest;
        ResponseInfo responseInfo = bundle.responseInfo;
        ClickHandler clickHandler = bundle.clickHandler;
        // loadFuture is read under the engine's lock. If a load is pending, the completion task
        // runs on the engine's executor when that load finishes. If loadFuture is null, no
        // completion task is attached here.
        synchronized (engine) {
            PendingResult loadFuture = engine.loadFuture;
            if (loadFuture != null) {
                LoadCompletionTask completionTask = new LoadCompletionTask(engine, bundleRequest, responseInfo, clickHandler, 10, false);
                Executor executor = engine.executor;
                loadFuture.addListener(new CallbackRunnable(loadFuture, 0, completionTask), executor);
            }
        }

        // Active view tracking on the primary view
        ActiveViewTracker tracker = (ActiveViewTracker) activeViewProvider.get();
        WebContentView primaryView = adResponse.getPrimaryView();
        // Active-view tracking is set up only when the response has a primary view. Without one,
        // the tracker is still resolved but never attached to a view.
        if (primaryView != null) {
            ViewabilityMonitor monitor = tracker.viewabilityMonitor;
            monitor.setView(primaryView.getView());
            ViewabilityListener viewabilityListener = new ViewabilityListener(primaryView, 1);
            Executor trackerExecutor = tracker.executor;
            // Three listeners share the tracker's executor: two ViewabilityListener instances
            // built with 1 and 0, and the tracker's visibility observer. The observer's view field
            // is assigned right after it is added.
            monitor.addListener(viewabilityListener, trackerExecutor);
            monitor.addListener(new ViewabilityListener(primaryView, 0), trackerExecutor);
            VisibilityObserver visibilityObserver = tracker.visibilityObserver;
            monitor.addListener(visibilityObserver, trackerExecutor);
            visibilityObserver.view = primaryView;
            WebViewClientAdapter client = primaryView.getClientAdapter();
            // With the active-view-click flag on and a client present, the "/click" route is
            // removed before the adapter is added, so the route ends up on the tracker's click
            // handler; the tracker's handler is also set as the client's click handler.
            if ((Boolean) settings.flags.getValue(Flags.ACTIVE_VIEW_CLICK) && client != null) {
                ClickHandler trackerClickHandler = tracker.clickHandler;
                client.removeHandler("/click");
                ActivityTracker activityTracker = client.activityTracker;
                ClickGuard defaultGuard = ClickGuards.DEFAULT;
                client.addHandler("/click", new ClickHandlerAdapter(activityTracker, 0, trackerClickHandler));
                client.setClickHandlers(trackerClickHandler, null, null);
            }
            // The track and untrack routes share one tracker and differ only in the
            // ActiveViewHandler mode argument (0 and 1).
            primaryView.registerHandler("/trackActiveViewUnit", new ActiveViewHandler(tracker, 0));
            primaryView.registerHandler("/untrackActiveViewUnit", new ActiveViewHandler(tracker, 1));
            // The tracker's click delegate is installed whenever a client exists, independent of
            // the active-view-click flag checked above.
            if (client != null) {
                client.clickDelegate = tracker.clickDelegate;
            }
        }

        // Listeners of the native ad and its secondary view
        NativeListenerBundle nativeBundle = (NativeListenerBundle) nativeListenerProvider.get();
        NativeListenerHolder holder = renderContext.nativeListenerHolder;
        WebContentView secondaryView = adResponse.getSecondaryView();
        NativeListeners nativeListeners = holder.listeners;
        EventListenerAdapter nativeEventAdapter = new EventListenerAdapter(1, nativeBundle.eventListener);
        // Java monitors are reentrant, so the inner block on the same object does not wait. The
        // five listener slots and the video listener are all written while this thread holds the
        // lock.
        synchronized (nativeListeners) {
            synchronized (nativeListeners) {
                nativeListeners.clickListener = nativeBundle.clickListener;
                nativeListeners.impressionListener = nativeBundle.impressionListener;
                nativeListeners.loadListener = nativeBundle.loadListener;
                nativeListeners.appEventListener = nativeBundle.appEventListener;
                nativeListeners.eventAdapter = nativeEventAdapter;
            }
            nativeListeners.videoListener = nativeBundle.videoListener;
        }
        // Secondary-view handlers are installed only when the native-view-handlers flag is on and
        // the secondary view exists with a client adapter.
        if ((Boolean) settings.flags.getValue(Flags.NATIVE_VIEW_HANDLERS) && secondaryView != null && secondaryView.getClientAdapter() != null) {
            WebViewClientAdapter secondaryClient = secondaryView.getClientAdapter();
            ClickHandler nativeClickHandler = nativeBundle.clickHandler;
            EventTracker eventTracker = nativeBundle.eventTracker;
            // Event and click handlers share the native click handler and event tracker, but each
            // gets its own reporter from the native bundle.
            secondaryClient.setEventHandlers(nativeClickHandler, eventTracker, nativeBundle.eventReporter);
            secondaryClient.setClickHandlers(nativeClickHandler, eventTracker, nativeBundle.clickReporter);
        }
        if ((Boolean) settings.flags.getValue(timingFlag)) {
            TimingUtil.recordNow(CoreRuntime.INSTANCE.clock, renderContext.timingRecorder, "rendering-configure-webview-end");
        }
        // Resolving the native ad goes through the delegate set earlier, so NativeAdFactory builds
        // the ad that becomes this Callable's result.
        return (NativeAd) nativeAdProvider.get();
    }
}
