/*
 * Builds, in one constructor, the graph of factory objects behind an ad renderer. It draws shared
 * services from CoreBindings and per-request values from RequestConfig and AppSettings, and
 * combines them into signal sets, setter maps, listener sets and a keyed map of renderers, keeping
 * selected nodes in public final fields. renderer() returns whatever adRendererProvider yields,
 * and that node ties together the ad loader, the signal pair, the setter maps, the ad component
 * factory and the renderer map. screenMode() and viewSettings() read straight from the request
 * config and the app settings the constructor keeps. All fields are final and set only in the
 * constructor, so each binding has to be created before any factory that takes it.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements ServiceProvider with three accessors. The other nodes of the graph are exposed as
 * public final fields, so outside code can reach a single node, such as webViewClientFactory,
 * without going through renderer().
 */
public final class AdRendererComponent implements ServiceProvider {
    /**
     * App-wide service bindings. The constructor reads dozens of its members (context, executor,
     * preferences, inspector and more) and passes them into many of the factories below.
     */
    public final CoreBindings appComponent;
    /**
     * Per-request configuration. screenMode() reads its screenMode field, and it also seeds
     * storage, cookieProvider, requestClockProvider, clockFactory and the three FallbackFactory
     * instances, which are built with 0, 1 and 2.
     */
    public final RequestConfig context;
    /**
     * App settings. viewSettings() returns its viewSettings field, and every ScopedFactory in the
     * constructor, listenerProvider and settingsListeners are built from it.
     */
    public final AppSettings scope;
    /**
     * Holds this same instance and is assigned before any factory is built.
     */
    public final AdRendererComponent self;
    /**
     * A ContextHolder around requestConfig. This one object is handed to RendererFactories, the
     * ConfigFactory and PolicyFactory instances, the ad loader, both PrivacySettings objects'
     * neighbours and the request factories, so they all share a single holder.
     */
    public final ContextHolder storage;
    /**
     * Built from appComponent.adConfig. The same reference goes to the ad loader, the signal flow,
     * rendererConfigProvider, the adapter and ad component factories and the network adapter
     * module.
     */
    public final ProviderRef adConfigProvider;
    /**
     * PolicyFactory over storage. It feeds rendererFactories, inspectorConfigProvider,
     * requestClockProvider, the renderer group and a keyed signal source, so it must be created
     * after storage and before all of them.
     */
    public final ProviderRef requestContextProvider;
    public final ProviderRef inspectorConfigProvider;
    public final ProviderRef packageInfoProvider;
    /**
     * ClockSource over requestConfig and the app context. It backs the cookie setter,
     * cookieSignals, the second RendererFactories, both BinderFactory objects that wrap this
     * component, the first-party request and renderer, and cookieListeners.
     */
    public final ProviderRef cookieProvider;
    /**
     * ClockSource over requestConfig and requestContextProvider. The cookie composite, the
     * recursive renderer, the ad component factory and adRendererProvider all take it.
     */
    public final ProviderRef requestClockProvider;
    /**
     * A set with one individual provider, SharedFactories.DEFAULT, and no collection providers. A
     * KeyedFactory built with 9 wraps it, and that wrapper joins the large signal set.
     */
    public final SetProvider defaultFactorySet;
    /**
     * A HeaderFactory pairing appSettings with a set of five individual and two collection
     * listener providers. The ad component factory receives it.
     */
    public final ProviderRef listenerProvider;
    /**
     * A second PrivacySettings, separate from the local one that joins the signal set. This one
     * takes the cookie composite, the FallbackFactory built with 1 and the default map, and is
     * shared by the adapter and ad component factories.
     */
    public final ProviderRef privacySettingsProvider;
    /**
     * TripleFactory of the app context, executor and adConfigProvider. Only the first-party
     * RequestFactory takes it inside the constructor.
     */
    public final ProviderRef rendererConfigProvider;
    /**
     * End node of the graph, which renderer() returns cast to AdRenderer. It is assigned only
     * after every binding it takes exists, including the ad loader, setterHeader,
     * adComponentFactory, requestFactory and adapterHeader.
     */
    public final ProviderRef adRendererProvider;
    /**
     * This field and every field below it are assigned after adRendererProvider, and no other
     * binding in this class reads them. They are reachable only through the public fields
     * themselves.
     */
    public final IndexedFactory webViewSignalFactory;
    public final SingletonFactory clickListeners;
    public final MappedFactory loaderEventSource;
    public final IndexedFactory webViewSettingsFactory;
    public final ScopedFactory appEventListeners;
    public final ClockFactory clockFactory;
    public final ScopedFactory adMetadataListeners;
    public final MappedFactory loaderClickSource;
    public final ProviderRef eventSourceProvider;
    public final IndexedFactory webViewListenerFactory;
    public final ScopedFactory videoListeners;
    public final SingletonFactory impressionListeners;
    public final ConfigSetter loaderConfigSetter;
    public final ProviderRef loaderNetworkProvider;
    public final IndexedFactory webViewLoaderFactory;
    public final ScopedFactory adOverlayListeners;
    public final SingletonFactory closeListeners;
    public final SingletonFactory openListeners;
    public final ScopedFactory reportingListeners;
    public final ProviderRef loaderStateProvider;
    public final ProviderRef rendererGroupProvider;
    public final ProviderRef eventHistoryProvider;
    public final ProviderRef viewabilityProvider;
    public final IndexedFactory webViewClientFactory;
    public final ScopedFactory adClickListeners;
    public final SingletonFactory settingsListeners;
    public final ProviderRef packageConfigProvider;
    public final ProviderRef adapterListenerProvider;
    public final ProviderRef webViewListenerSet;
    public final ScopedFactory adShownListeners;
    public final SingletonFactory loadListeners;
    public final ScopedFactory adFailedListeners;
    public final ProviderRef adLoadedListenerSet;
    public final SingletonFactory failureListeners;
    public final SingletonFactory paidEventListeners;

    /**
     * The defaults parameter is used only for webViewClientFactory, and mapper only inside the
     * cookie composite. eventSource and measurementSink go through OptionalFactory.ofNullable, so
     * either may be null.
     */
    public AdRendererComponent(CoreBindings appComponent, Defaults defaults, AppSettings appSettings,
                               RequestConfig requestConfig, Mapper mapper, EventSource eventSource,
                               MeasurementSink measurementSink) {
        this.self = this;
        this.appComponent = appComponent;
        this.context = requestConfig;
        this.scope = appSettings;
        // Later lines read this.storage through the qualified name. Java accepts such a read
        // before assignment and yields null, so this line has to stay ahead of every factory that
        // takes storage. The same holds for requestContextProvider, inspectorConfigProvider,
        // packageInfoProvider, cookieProvider and requestClockProvider.
        this.storage = new ContextHolder(requestConfig);
        this.adConfigProvider = ProviderRef.cached(new KeyedFactory(appComponent.adConfig, 29));
        this.requestContextProvider = ProviderRef.cached(new PolicyFactory(this.storage, 2));
        // Cached and shared by the ad loader, rendererTriple, flowFactory, the local
        // PrivacySettings, the first-party renderer and the ad component factory. It takes
        // requestContextProvider, so it must come after that field.
        ProviderRef rendererFactories = ProviderRef.cached(new RendererFactories(appComponent.context, appComponent.requestQueue, appComponent.sdkInfo, this.storage, this.requestContextProvider, SharedFactories.DEFAULT, appComponent.backgroundExecutor, appComponent.deviceInfo));
        ProviderRef clientConfigFactory = ProviderRef.cached(new ConfigFactory(appComponent.clientSettings, appComponent.sdkInfo, this.storage, 0));
        // Feeds MappedFactory views built with 3, 4, 0, 1 and 2, plus loaderNetwork, the local
        // PrivacySettings and loaderConfigSetter. All of them share this one cached instance.
        ProviderRef adLoaderConfig = ProviderRef.cached(new FunctionFactory(appComponent.clientSettings, clientConfigFactory, 10));
        MappedFactory adLoaderMapping = new MappedFactory(adLoaderConfig, 3);
        IndexedFactory contextFactory = new IndexedFactory(appComponent.context, 27);
        ProviderRef emptyHolder = ProviderRef.cached(EmptyHolder.FACTORY);
        // The casts set the static argument types, and through them which CompositeFactory
        // constructor overload applies. The result is shared by eventBinder, phaseHeader and the
        // first-party RequestFactory.
        ProviderRef eventComposite = ProviderRef.cached(new CompositeFactory((ValueSource) appComponent.context, (ValueFactory) contextFactory, (ValueSource) appComponent.appInfo, (ValueSource) StaticFactories.SHARED, (ValueSource) emptyHolder, 7));
        // Wrapping with ofNullable lets eventBinder and eventSourceEvents accept the eventSource
        // argument whether or not it is null.
        OptionalFactory eventSourceInstance = OptionalFactory.ofNullable(eventSource);
        // One cached binder backs IndexedFactory views built with 4, 0, 2, 1 and 3, and a
        // NetworkFactory built with 29.
        ProviderRef eventBinder = ProviderRef.cached(new BinderFactory(eventComposite, eventSourceInstance, 1));
        ProviderRef eventListenerFactory = ProviderRef.cached(new IndexedFactory(eventBinder, 4));
        ProviderRef rendererFactory = ProviderRef.cached(new RendererFactory(appComponent.context, this.storage, appComponent.appInfo, appComponent.preferences, appComponent.userAgent, appComponent.adConfig, appComponent.inspector));
        ProviderRef rendererMapping = ProviderRef.cached(new MappedFactory(rendererFactory, 28));
        ProviderRef crashMapping = ProviderRef.cached(new MappedFactory(appComponent.crashReporter, 26));
        ProviderRef rendererTriple = ProviderRef.cached(new TripleFactory(rendererFactories, appComponent.requestQueue, appComponent.context, 1));
        ProviderRef rendererListenerFactory = ProviderRef.cached(new IndexedFactory(rendererTriple, 5));
        ProviderRef webViewFunction = ProviderRef.cached(new FunctionFactory(appComponent.webViewFactory, appComponent.application, 25));
        IndexedFactory webViewListeners = new IndexedFactory(webViewFunction, 16);
        ScopedFactory scopedListeners = new ScopedFactory(appSettings, 11);
        this.inspectorConfigProvider = ProviderRef.cached(new ConfigFactory(appComponent.inspector, this.storage, this.requestContextProvider, 2));
        IndexedFactory inspectorListeners = new IndexedFactory(this.inspectorConfigProvider, 22);
        FunctionFactory identifierFunction = new FunctionFactory(appComponent.context, appComponent.adIdentifier, 29);
        ProviderRef identifierWrapper = ProviderRef.cached(new ProviderWrapper(19, identifierFunction));
        this.packageInfoProvider = ProviderRef.cached(new FunctionFactory(appComponent.context, appComponent.packageInfo, 27));
        ProviderRef packageListeners = ProviderRef.cached(new IndexedFactory(this.packageInfoProvider, 25));
        int setSizeHint = SetProvider.sizeHint;
        // The capacities 8 and 2 match the eight individual providers and two collection providers
        // added below. Adds to the two lists are interleaved, but each ArrayList keeps only its
        // own order, so the interleaving does not change either list.
        List loaderProviders = new ArrayList<>(8);
        List loaderCollections = new ArrayList<>(2);
        loaderProviders.add(adLoaderMapping);
        loaderProviders.add(eventListenerFactory);
        loaderProviders.add(rendererMapping);
        loaderProviders.add(crashMapping);
        loaderProviders.add(rendererListenerFactory);
        loaderCollections.add(webViewListeners);
        loaderCollections.add(scopedListeners);
        loaderProviders.add(inspectorListeners);
        loaderProviders.add(identifierWrapper);
        loaderProviders.add(packageListeners);
        SetProvider loaderSet = new SetProvider(loaderProviders, loaderCollections);
        // This same ListFactory goes into the ad loader and later into adapterHeader, without
        // being wrapped with ProviderRef.cached.
        ListFactory loaderListFactory = new ListFactory(loaderSet, 11);
        AdLoader adLoader = new AdLoader(appComponent.application, appComponent.context, appComponent.appInfo, this.storage, SharedFactories.DEFAULT, this.adConfigProvider, rendererFactories, appComponent.executor, appComponent.scheduler, loaderListFactory);
        ProviderRef signalsFactory = ProviderRef.cached(SignalsFactory.INSTANCE);
        ProviderRef lazyRenderer = ProviderRef.cached(LazyFactory.INSTANCE);
        int mapSizeHint = MapProvider.sizeHint;
        // Both providers pass Checks.requireNonNull before insertion. The LinkedHashMap keeps
        // insertion order, SIGNALS then RENDERER.
        LinkedHashMap phaseMap = MapFactories.newMap(2);
        Checks.requireNonNull(signalsFactory, "provider");
        phaseMap.put(RequestPhase.SIGNALS, signalsFactory);
        Checks.requireNonNull(lazyRenderer, "provider");
        phaseMap.put(RequestPhase.RENDERER, lazyRenderer);
        MapProvider phaseProviders = new MapProvider(phaseMap);
        HeaderFactory phaseHeader = new HeaderFactory(eventComposite, phaseProviders, 15);
        ProviderRef phaseWrapper = ProviderRef.cached(new ProviderWrapper(18, phaseHeader));
        List observerProviders = new ArrayList<>(2);
        // Collections.EMPTY_LIST is a shared immutable list, so this set has no collection
        // providers and only the two individual providers added below.
        List observerCollections = Collections.EMPTY_LIST;
        observerProviders.add(TopicsApi.INSTANCE);
        observerProviders.add(ObserverFactory.INSTANCE);
        SetProvider observerSet = new SetProvider(observerProviders, observerCollections);
        ProviderRef flowFactory = ProviderRef.cached(new FlowFactory(rendererFactories, observerSet, appComponent.clientSettings, 0));
        ProviderRef flowListeners = ProviderRef.cached(new IndexedFactory(flowFactory, 9));
        IndexedFactory webViewSignals = new IndexedFactory(webViewFunction, 20);
        ProviderRef flagStore = ProviderRef.cached(FlagDefaults.STORE);
        KeyedFactory contextKeyed = new KeyedFactory(appComponent.context, 4);
        // Three headers are chained: telemetryHeader wraps contextKeyed with telemetry, the next
        // adds preferences, and the last puts flagStore in front. telemetryHeader is reused on its
        // own later in requestComposite.
        HeaderFactory telemetryHeader = new HeaderFactory(contextKeyed, appComponent.telemetry, 20);
        HeaderFactory preferencesHeader = new HeaderFactory(telemetryHeader, appComponent.preferences, 22);
        HeaderFactory flagHeader = new HeaderFactory(flagStore, preferencesHeader, 23);
        ProviderRef flagWrapper = ProviderRef.cached(new ProviderWrapper(20, flagHeader));
        // Two individual providers (flowListeners, flagWrapper) and two collection providers
        // (phaseWrapper, webViewSignals). The ListFactory over this set is paired with the
        // executor in signalPair.
        List signalProviders = new ArrayList<>(2);
        List signalCollections = new ArrayList<>(2);
        signalCollections.add(phaseWrapper);
        signalProviders.add(flowListeners);
        signalCollections.add(webViewSignals);
        signalProviders.add(flagWrapper);
        SetProvider signalSet = new SetProvider(signalProviders, signalCollections);
        ListFactory signalListFactory = new ListFactory(signalSet, 25);
        // signalPair goes to cookieSignals, both RequestFactory objects that build requests, the
        // RTB and third-party renderer bindings, the ad component factory and adRendererProvider.
        ProviderRef signalPair = ProviderRef.cached(new PairFactory(appComponent.executor, signalListFactory, 10));
        ConfigSetter npaSetter = new ConfigSetter(appComponent.measurement, 14);
        ConfigSetter inspectorServerSetter = new ConfigSetter(appComponent.inspector, 9);
        ConfigSetter deviceTierSetter = new ConfigSetter(appComponent.deviceInfo, 12);
        // Three setters sit in this LinkedHashMap and eleven more in the MapBuilder below, and
        // setterHeader joins the two maps. Keys are stored exactly as written, including
        // capitalisation.
        LinkedHashMap setterMap = MapFactories.newMap(3);
        setterMap.put("setAppMeasurementNPA", npaSetter);
        setterMap.put("setInspectorServerData", inspectorServerSetter);
        setterMap.put("SetDeviceTier", deviceTierSetter);
        MapProvider setterProviders = new MapProvider(setterMap);
        this.cookieProvider = ProviderRef.cached(new ClockSource(requestConfig, appComponent.context, 1));
        ConfigSetter cookieSetter = new ConfigSetter(this.cookieProvider, 16);
        ConfigSetter browserSetter = new ConfigSetter(appComponent.browserSettings, 13);
        // This is the only setter map value wrapped with ProviderRef.cached. The other setters are
        // stored as created.
        ProviderRef urlOptOutSetter = ProviderRef.cached(new ConfigSetter(appComponent.preferences, 6));
        ConfigSetter verticalOptOutSetter = new ConfigSetter(appComponent.preferences, 7);
        ConfigSetter consentConfigSetter = new ConfigSetter(appComponent.context, 10);
        ConfigSetter inspectorGestureSetter = new ConfigSetter(appComponent.inspector, 8);
        ConfigSetter testModeSetter = new ConfigSetter(appComponent.inspector, 17);
        // Unlike its neighbours, this value is not a ConfigSetter but FlagDefaults.PRIVACY_CONSENT
        // passed through Wrappers.wrap.
        ValueSource privacyConsent = Wrappers.wrap(FlagDefaults.PRIVACY_CONSENT);
        // topicsKeyed is also passed to topicsModule, so the setter map and the signal set share
        // this instance.
        KeyedFactory topicsKeyed = new KeyedFactory(appComponent.context, 6);
        ProviderWrapper topicsWrapper = new ProviderWrapper(1, topicsKeyed);
        ConfigSetter inflightLimitSetter = new ConfigSetter(appComponent.preferences, 15);
        ConfigSetter queueCapacitySetter = new ConfigSetter(appComponent.preferences, 11);
        // Sized for the eleven put calls that follow. build() turns them into the second map that
        // setterHeader combines.
        MapBuilder setterBuilder = new MapBuilder(11);
        setterBuilder.put("setCookie", cookieSetter);
        setterBuilder.put("setRenderInBrowser", browserSetter);
        setterBuilder.put("contentUrlOptedOutSetting", urlOptOutSetter);
        setterBuilder.put("contentVerticalOptedOutSetting", verticalOptOutSetter);
        setterBuilder.put("setAppMeasurementConsentConfig", consentConfigSetter);
        setterBuilder.put("setInspectorGesture", inspectorGestureSetter);
        setterBuilder.put("setTestMode", testModeSetter);
        setterBuilder.put("setPrivacyPreservingApiConsent", privacyConsent);
        setterBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsWrapper);
        setterBuilder.put("setZenithTotalInflightAdLimit", inflightLimitSetter);
        setterBuilder.put("setZenithDefaultQueueCapacity", queueCapacitySetter);
        MapProvider moreSetterProviders = setterBuilder.build();
        HeaderFactory setterHeader = new HeaderFactory(setterProviders, moreSetterProviders, 1);
        TripleFactory cookieTriple = new TripleFactory(appComponent.cookieManager, appComponent.consentManager, appComponent.packageInfo, 2);
        // Takes requestContextProvider, which is assigned near the top, so this line may sit
        // anywhere after it but before the cookie composite that reads this field.
        this.requestClockProvider = ProviderRef.cached(new ClockSource(requestConfig, this.requestContextProvider, 0));
        // The only place the mapper parameter is used. Once wrapped with ProviderRef.cached, it is
        // shared by privacySettingsProvider, the recursive renderer, adapterFactory and
        // adComponentFactory.
        CompositeFactory cookieComposite = new CompositeFactory(mapper, appComponent.clientSettings, cookieTriple, this.requestClockProvider, appComponent.scheduler);
        ProviderRef cookieCompositeProvider = ProviderRef.cached(cookieComposite);
        // Shared by sdkInfoKeyed in the listener set and by the local PrivacySettings.
        ProviderRef sdkInfoPair = ProviderRef.cached(new DualFactory(appComponent.context, appComponent.sdkInfo, 8));
        KeyedFactory sdkInfoKeyed = new KeyedFactory(sdkInfoPair, 25);
        ProviderRef eventSourceListeners = ProviderRef.cached(new IndexedFactory(eventBinder, 0));
        ProviderRef rendererTripleListeners = ProviderRef.cached(new IndexedFactory(rendererTriple, 6));
        IndexedFactory webViewLoadListeners = new IndexedFactory(webViewFunction, 13);
        ScopedFactory scopedLoadListeners = new ScopedFactory(appSettings, 2);
        IndexedFactory inspectorLoadListeners = new IndexedFactory(this.inspectorConfigProvider, 23);
        // Combines signalPair with cookieProvider, and only requestFactory takes it.
        ProviderRef cookieSignals = ProviderRef.cached(new FunctionFactory(signalPair, this.cookieProvider, 28));

        // Signal sources, each bound to the shared executor.
        GroupFactory locationGroup = new GroupFactory(appComponent.signalCollector, this.storage, appComponent.context, appComponent.locationProvider);
        // Several sources here join a keyed or grouped source with appComponent.executor. The
        // QuadFactory sources take both scheduledExecutor and executor, while adapterSignals and
        // localeSignalSource take scheduledExecutor alone.
        HeaderFactory locationSignals = new HeaderFactory(locationGroup, appComponent.executor, 25);
        KeyedFactory contextSignalSource = new KeyedFactory(appComponent.context, 17);
        PairFactory contextSignals = new PairFactory(contextSignalSource, appComponent.executor, 5);
        TripleFactory httpTriple = new TripleFactory(appComponent.httpClient, appComponent.userAgent, appComponent.networkState, 3);
        HeaderFactory httpSignals = new HeaderFactory(httpTriple, appComponent.executor, 26);
        KeyedFactory appContextSource = new KeyedFactory(appComponent.context, 13);
        PairFactory appContextSignals = new PairFactory(appContextSource, appComponent.executor, 0);
        TripleFactory adapterSignals = new TripleFactory(appComponent.adapterRegistry, appComponent.adapterStatus, appComponent.scheduledExecutor, 7);
        QuadFactory deviceSignalSource = new QuadFactory(appComponent.deviceSignals, appComponent.deviceSignalCache, appComponent.scheduledExecutor, appComponent.executor, 4);
        QuadFactory audioSignalSource = new QuadFactory(appComponent.audioSignals, appComponent.audioSignalCache, appComponent.scheduledExecutor, appComponent.executor, 6);
        DualFactory collectorSignals = new DualFactory(appComponent.signalCollector, appComponent.executor, 5);
        QuadFactory batterySignalSource = new QuadFactory(appComponent.batterySignals, appComponent.batterySignalCache, appComponent.scheduledExecutor, appComponent.executor, 7);
        DualFactory displaySignals = new DualFactory(appComponent.displayInfo, appComponent.executor, 4);
        TripleFactory storageInfoSignals = new TripleFactory(appComponent.storageInfo, appComponent.scheduledExecutor, appComponent.executor, 6);
        KeyedFactory memorySource = new KeyedFactory(appComponent.memoryInfo, 18);
        PairFactory memorySignals = new PairFactory(memorySource, appComponent.executor, 6);
        DualFactory identifierPair = new DualFactory(appComponent.adIdentifier, appComponent.context, 6);
        PairFactory identifierSignals = new PairFactory(identifierPair, appComponent.executor, 8);
        KeyedFactory executorSignals = new KeyedFactory(appComponent.executor, 12);
        KeyedFactory browserSource = new KeyedFactory(appComponent.browserSettings, 16);
        PairFactory browserSignals = new PairFactory(browserSource, appComponent.executor, 4);
        QuadFactory networkSignalSource = new QuadFactory(appComponent.networkSignals, appComponent.networkSignalCache, appComponent.scheduledExecutor, appComponent.executor, 2);
        KeyedFactory packageSource = new KeyedFactory(appComponent.context, 20);
        PairFactory packageSignals = new PairFactory(packageSource, appComponent.executor, 9);
        // measurementSink may be null. ofNullable lets EventFactory take it either way.
        OptionalFactory measurementSinkInstance = OptionalFactory.ofNullable(measurementSink);
        EventFactory measurementEvents = new EventFactory(measurementSinkInstance, 2);
        HeaderFactory measurementSignals = new HeaderFactory(measurementEvents, appComponent.executor, 28);
        ConfigFactory adIdConfig = new ConfigFactory(appComponent.attributionInfo, this.storage, SharedFactories.DEFAULT, 4);
        HeaderFactory adIdSignals = new HeaderFactory(adIdConfig, appComponent.executor, 29);
        KeyedFactory executorCollection = new KeyedFactory(appComponent.executor, 11);
        KeyedFactory inspectorSource = new KeyedFactory(appComponent.inspector, 15);
        PairFactory inspectorSignals = new PairFactory(inspectorSource, appComponent.executor, 3);
        PolicyFactory storagePolicy = new PolicyFactory(this.storage, 4);
        PairFactory policySignals = new PairFactory(storagePolicy, appComponent.executor, 2);
        ObserverBinder visibilityObserver = new ObserverBinder(this.storage, appComponent.viewTracker, 1);
        HeaderFactory visibilitySignals = new HeaderFactory(visibilityObserver, appComponent.executor, 24);
        TripleFactory localeSignalSource = new TripleFactory(appComponent.localeSignals, appComponent.localeSignalCache, appComponent.scheduledExecutor, 5);
        ConfigFactory appInfoConfig = new ConfigFactory(appComponent.context, this.storage, appComponent.appInfo, 6);
        PairFactory appInfoSignals = new PairFactory(appInfoConfig, appComponent.executor, 7);
        QuadFactory screenSignalSource = new QuadFactory(appComponent.screenSignals, appComponent.screenSignalCache, appComponent.scheduledExecutor, appComponent.executor, 3);
        KeyedFactory contextCollectionSource = new KeyedFactory(appComponent.context, 14);
        // Paired with the app context rather than an executor. It and executorCollection are the
        // two entries added to the signal set as collection providers.
        PairFactory contextCollection = new PairFactory(contextCollectionSource, appComponent.context, 1);
        QuadFactory appSetSignalSource = new QuadFactory(appComponent.appSetSignals, appComponent.appSetSignalCache, appComponent.scheduledExecutor, appComponent.executor, 5);
        KeyedFactory displayContextSource = new KeyedFactory(appComponent.context, 10);
        HeaderFactory displayContextSignals = new HeaderFactory(displayContextSource, appComponent.executor, 27);
        NetworkFactory loaderNetwork = new NetworkFactory(adLoaderConfig, 2);
        // A local PrivacySettings added to the signal set, separate from the
        // privacySettingsProvider field built later with other inputs.
        PrivacySettings privacySettings = new PrivacySettings(appComponent.context, loaderNetwork, appComponent.adRequestTracker, adLoaderConfig, sdkInfoPair, this.storage, rendererFactories, appComponent.rendererRegistry, appComponent.requestIdGenerator);
        ConfigFactory requestIdConfig = new ConfigFactory(appComponent.clientSettings, this.storage, appComponent.requestIdGenerator, 3);
        List defaultProviders = new ArrayList<>(1);
        List defaultCollections = Collections.EMPTY_LIST;
        defaultProviders.add(SharedFactories.DEFAULT);
        this.defaultFactorySet = new SetProvider(defaultProviders, defaultCollections);
        KeyedFactory defaultFactorySource = new KeyedFactory(this.defaultFactorySet, 9);
        FallbackFactory requestFallback = new FallbackFactory(requestConfig, 0);
        ProviderWrapper fallbackWrapper = new ProviderWrapper(21, requestFallback);
        EventFactory eventSourceEvents = new EventFactory(eventSourceInstance, 3);
        ObserverBinder sdkInfoObserver = new ObserverBinder(this.storage, appComponent.sdkInfo, 2);
        // executorGroup is cached, then paired with the executor before it joins the signal set.
        ProviderRef executorGroup = ProviderRef.cached(new GroupFactory(appComponent.backgroundExecutor, appComponent.context, this.storage, appComponent.requestIdGenerator, 1));
        DualFactory executorGroupSignals = new DualFactory(executorGroup, appComponent.executor, 1);
        ProviderRef httpClientProvider = ProviderRef.cached(new KeyedFactory(appComponent.httpClient, 7));
        // A second RendererFactories with different inputs from rendererFactories. It is added to
        // the signal set instead of being shared.
        RendererFactories webViewRendererFactories = new RendererFactories(appComponent.executor, SharedFactories.DEFAULT, appComponent.webViewSettings, this.cookieProvider, this.storage, httpClientProvider, appComponent.httpClient, appComponent.cacheManager);
        KeyedFactory requestContextSource = new KeyedFactory(this.requestContextProvider, 19);
        TripleFactory locationTriple = new TripleFactory(appComponent.context, appComponent.locationProvider, appComponent.executor, 4);
        // As with eventComposite, the casts decide which ModuleFactory overload applies.
        ModuleFactory topicsModule = new ModuleFactory((ValueSource) appComponent.preferences, (ValueSource) appComponent.context, (ValueSource) appComponent.executor, (ValueFactory) topicsKeyed, (ValueFactory) this.storage, (ValueSource) appComponent.appInfo, 5);
        // Counting the calls below gives 39 addProvider and 2 addCollectionProvider
        // (executorCollection and contextCollection), matching these sizes. Adding or removing an
        // entry means changing the matching number.
        SetBuilder signalBuilder = new SetBuilder(39, 2);
        signalBuilder.addProvider(locationSignals);
        signalBuilder.addProvider(contextSignals);
        signalBuilder.addProvider(httpSignals);
        signalBuilder.addProvider(appContextSignals);
        signalBuilder.addProvider(adapterSignals);
        signalBuilder.addProvider(deviceSignalSource);
        signalBuilder.addProvider(audioSignalSource);
        signalBuilder.addProvider(collectorSignals);
        signalBuilder.addProvider(batterySignalSource);
        signalBuilder.addProvider(displaySignals);
        signalBuilder.addProvider(storageInfoSignals);
        signalBuilder.addProvider(memorySignals);
        signalBuilder.addProvider(identifierSignals);
        signalBuilder.addProvider(executorSignals);
        signalBuilder.addProvider(browserSignals);
        signalBuilder.addProvider(networkSignalSource);
        signalBuilder.addProvider(packageSignals);
        signalBuilder.addProvider(measurementSignals);
        signalBuilder.addProvider(adIdSignals);
        signalBuilder.addCollectionProvider(executorCollection);
        signalBuilder.addProvider(inspectorSignals);
        signalBuilder.addProvider(policySignals);
        signalBuilder.addProvider(visibilitySignals);
        signalBuilder.addProvider(localeSignalSource);
        signalBuilder.addProvider(appInfoSignals);
        signalBuilder.addProvider(screenSignalSource);
        signalBuilder.addCollectionProvider(contextCollection);
        signalBuilder.addProvider(appSetSignalSource);
        signalBuilder.addProvider(displayContextSignals);
        signalBuilder.addProvider(privacySettings);
        signalBuilder.addProvider(requestIdConfig);
        signalBuilder.addProvider(defaultFactorySource);
        signalBuilder.addProvider(fallbackWrapper);
        signalBuilder.addProvider(eventSourceEvents);
        signalBuilder.addProvider(sdkInfoObserver);
        signalBuilder.addProvider(executorGroupSignals);
        // The only signal provider taken straight from appComponent. All the others are locals
        // built above.
        signalBuilder.addProvider(appComponent.extraSignalSource);
        signalBuilder.addProvider(webViewRendererFactories);
        signalBuilder.addProvider(requestContextSource);
        signalBuilder.addProvider(locationTriple);
        signalBuilder.addProvider(topicsModule);
        SetProvider allSignals = signalBuilder.build();
        // Joins the context, every signal source and adConfigProvider. requestFactory is its only
        // consumer.
        FlowFactory signalFlow = new FlowFactory(appComponent.context, allSignals, this.adConfigProvider, 1);

        // Cached. A MappedFactory built with 6 goes into rendererGroupSet, and one built with 5
        // becomes the rendererGroupProvider field.
        ProviderRef rendererGroup = ProviderRef.cached(new GroupFactory(appComponent.clientSettings, appComponent.rendererRegistry, this.storage, this.requestContextProvider, 0));
        ProviderRef rendererGroupMapping = ProviderRef.cached(new MappedFactory(rendererGroup, 6));
        // This set has no individual providers and a single collection provider, the mapped
        // renderer group.
        List rendererGroupProviders = Collections.EMPTY_LIST;
        List rendererGroupCollections = new ArrayList<>(1);
        rendererGroupCollections.add(rendererGroupMapping);
        SetProvider rendererGroupSet = new SetProvider(rendererGroupProviders, rendererGroupCollections);
        ProviderRef rendererGroupList = ProviderRef.cached(new ListFactory(rendererGroupSet, 16));
        // Takes eleven inputs. This same uncached instance goes into requestComposite and into
        // adRendererProvider.
        RequestFactory requestFactory = new RequestFactory(signalPair, appComponent.appInfo, appComponent.impressionTracker, contextFactory, appComponent.clickTracker, cookieSignals, appComponent.preferences, emptyHolder, signalFlow, this.storage, rendererGroupList);
        CompositeFactory requestComposite = new CompositeFactory(appComponent.context, requestFactory, flagStore, telemetryHeader, appComponent.preferences, 8);
        // requestHeader is cached. A KeyedFactory built with 2 joins the listener set, and one
        // built with 3 becomes adapterListenerProvider.
        ProviderRef requestHeader = ProviderRef.cached(new HeaderFactory(requestComposite, appComponent.preferences, 21));
        ProviderRef requestSource = ProviderRef.cached(new KeyedFactory(requestHeader, 2));
        // Capacities 5 and 2 match the five individual and two collection listener providers added
        // below.
        List listenerProviders = new ArrayList<>(5);
        List listenerCollections = new ArrayList<>(2);
        listenerProviders.add(sdkInfoKeyed);
        listenerProviders.add(eventSourceListeners);
        listenerProviders.add(rendererTripleListeners);
        listenerCollections.add(webViewLoadListeners);
        listenerCollections.add(scopedLoadListeners);
        listenerProviders.add(inspectorLoadListeners);
        listenerProviders.add(requestSource);
        SetProvider listenerSet = new SetProvider(listenerProviders, listenerCollections);
        this.listenerProvider = ProviderRef.cached(new HeaderFactory(appSettings, listenerSet, 8));
        FallbackFactory secondaryFallback = new FallbackFactory(requestConfig, 1);
        ProviderRef defaultMapProvider = ProviderRef.cached(MapFactories.DEFAULT);
        this.privacySettingsProvider = ProviderRef.cached(new PrivacySettings(cookieCompositeProvider, appComponent.appInfo, loaderNetwork, appComponent.adRequestTracker, appComponent.context, secondaryFallback, defaultMapProvider, appComponent.clientSettings, appComponent.backgroundExecutor));
        // Wraps this component with OptionalFactory.of, since this is never null. cookieBinder,
        // thirdPartyBinder and firstPartyRenderer receive it.
        OptionalFactory componentInstance = OptionalFactory.of(this);
        BinderFactory cookieBinder = new BinderFactory(this.cookieProvider, componentInstance, 3);
        DualFactory httpPair = new DualFactory(httpClientProvider, appComponent.httpClient, 0);
        RendererBinding rtbRenderer = new RendererBinding(signalPair, appComponent.rtbAdapter, cookieBinder, httpPair, 2);
        this.rendererConfigProvider = ProviderRef.cached(new TripleFactory(appComponent.context, appComponent.executor, this.adConfigProvider, 0));
        NetworkFactory clientNetwork = new NetworkFactory(appComponent.clientConfig, 1);
        // One of three RequestFactory objects, each built from a different argument list. This one
        // feeds only firstPartyRenderer.
        ProviderRef firstPartyRequest = ProviderRef.cached(new RequestFactory(this.cookieProvider, appComponent.backgroundExecutor, this.rendererConfigProvider, appComponent.appInfo, appComponent.logger, eventComposite, clientNetwork, appComponent.activityTracker, appComponent.visibilityMonitor, appComponent.packageInfo, appComponent.installReferrer, 5));
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(componentInstance, this.cookieProvider, appComponent.appState, firstPartyRequest, this.storage, appComponent.appInfo, appComponent.activityTracker, rendererFactories, appComponent.packageInfo);
        FallbackFactory recursiveFallback = new FallbackFactory(requestConfig, 2);
        ScopedFactory recursiveListeners = new ScopedFactory(appSettings, 14);
        CompositeFactory recursiveRenderer = new CompositeFactory(appComponent.application, recursiveFallback, recursiveListeners, cookieCompositeProvider, this.requestClockProvider, 10);
        BinderFactory thirdPartyBinder = new BinderFactory(this.cookieProvider, componentInstance, 2);
        RendererBinding thirdPartyRenderer = new RendererBinding(signalPair, appComponent.rtbAdapter, appComponent.mediationAdapter, thirdPartyBinder, 11);
        // Renderers keyed by the source of the app open interstitial.
        LinkedHashMap rendererMap = MapFactories.newMap(4);
        // The four renderer bindings are kept in insertion order. The map is wrapped with
        // ProviderWrapper and cached, then handed to both adapterFactory and adComponentFactory.
        rendererMap.put("RtbRendererAppOpenInterstitial", rtbRenderer);
        rendererMap.put("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        rendererMap.put("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
        rendererMap.put("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
        MapProvider rendererProviders = new MapProvider(rendererMap);
        ProviderRef rendererWrapper = ProviderRef.cached(new ProviderWrapper(8, rendererProviders));
        // adComponentFactory is its only consumer.
        AdapterFactory adapterFactory = new AdapterFactory(appComponent.context, this.adConfigProvider, appComponent.executor, rendererWrapper, cookieCompositeProvider, this.privacySettingsProvider, 1);
        AdComponentFactory adComponentFactory = new AdComponentFactory(appComponent.context, signalPair, cookieCompositeProvider, this.listenerProvider, this.privacySettingsProvider, appComponent.scheduler, rendererWrapper, appComponent.executor, this.requestClockProvider, this.adConfigProvider, adapterFactory, rendererFactories);
        MappedFactory loaderMapping = new MappedFactory(adLoaderConfig, 4);
        ProviderRef eventBinderListeners = ProviderRef.cached(new IndexedFactory(eventBinder, 2));
        List loaderListenerProviders = new ArrayList<>(2);
        List loaderListenerCollections = Collections.EMPTY_LIST;
        loaderListenerProviders.add(loaderMapping);
        loaderListenerProviders.add(eventBinderListeners);
        SetProvider loaderListenerSet = new SetProvider(loaderListenerProviders, loaderListenerCollections);
        // Two individual providers, a MappedFactory over adLoaderConfig built with 4 and an
        // eventBinder view built with 2, and no collection providers.
        ProviderRef loaderListeners = ProviderRef.cached(new ListFactory(loaderListenerSet, 15));
        KeyedFactory contextSource = new KeyedFactory(appComponent.context, 0);
        KeyedFactory networkConfigSource = new KeyedFactory(appComponent.networkConfig, 1);
        // networkModule is shared by networkHeader and cookieNetworkHeader. The latter then feeds
        // networkAdapterModule.
        ModuleFactory networkModule = new ModuleFactory(appComponent.context, appComponent.storage, networkConfigSource, appComponent.fileCache, appComponent.adConfig, appComponent.downloadManager);
        HeaderFactory networkHeader = new HeaderFactory(contextSource, networkModule, 19);
        IndexedFactory cookieListeners = new IndexedFactory(this.cookieProvider, 28);
        HeaderFactory cookieNetworkHeader = new HeaderFactory(cookieListeners, networkModule, 17);
        ModuleFactory networkAdapterModule = new ModuleFactory(appComponent.context, this.storage, cookieNetworkHeader, appComponent.executor, flagStore, this.adConfigProvider, 1);
        // A single key, Network. This is the only map here wrapped in LazyMapProvider rather than
        // MapProvider, and adapterHeader pairs it with loaderListFactory.
        LinkedHashMap adapterMap = MapFactories.newMap(1);
        adapterMap.put("Network", networkAdapterModule);
        LazyMapProvider adapterProviders = new LazyMapProvider(adapterMap);
        HeaderFactory adapterHeader = new HeaderFactory(adapterProviders, loaderListFactory, 18);
        // Built last among the renderer pieces because it takes the ad loader, signalPair,
        // setterHeader, adComponentFactory, loaderListeners, networkHeader, requestFactory,
        // adapterHeader and requestClockProvider. OptionalFactory.ABSENT fills one slot.
        this.adRendererProvider = ProviderRef.cached(new RequestFactory(adLoader, this.storage, signalPair, setterHeader, adComponentFactory, loaderListeners, OptionalFactory.ABSENT, networkHeader, requestFactory, adapterHeader, this.requestClockProvider));
        this.webViewSignalFactory = new IndexedFactory(webViewFunction, 14);
        this.clickListeners = new SingletonFactory(20);
        this.loaderEventSource = new MappedFactory(adLoaderConfig, 0);
        this.webViewSettingsFactory = new IndexedFactory(webViewFunction, 12);
        this.appEventListeners = new ScopedFactory(appSettings, 5);
        this.clockFactory = new ClockFactory(requestConfig);
        this.adMetadataListeners = new ScopedFactory(appSettings, 10);
        this.loaderClickSource = new MappedFactory(adLoaderConfig, 1);
        this.eventSourceProvider = ProviderRef.cached(new IndexedFactory(eventBinder, 1));
        this.webViewListenerFactory = new IndexedFactory(webViewFunction, 19);
        this.videoListeners = new ScopedFactory(appSettings, 4);
        this.impressionListeners = new SingletonFactory(22);
        this.loaderConfigSetter = new ConfigSetter(adLoaderConfig, 29);
        this.loaderNetworkProvider = ProviderRef.cached(new NetworkFactory(eventBinder, 29));
        this.webViewLoaderFactory = new IndexedFactory(webViewFunction, 18);
        this.adOverlayListeners = new ScopedFactory(appSettings, 1);
        this.closeListeners = new SingletonFactory(24);
        this.openListeners = new SingletonFactory(26);
        this.reportingListeners = new ScopedFactory(appSettings, 13);
        this.loaderStateProvider = ProviderRef.cached(new MappedFactory(adLoaderConfig, 2));
        this.rendererGroupProvider = ProviderRef.cached(new MappedFactory(rendererGroup, 5));
        this.eventHistoryProvider = ProviderRef.cached(new IndexedFactory(eventBinder, 3));
        this.viewabilityProvider = ProviderRef.cached(new IndexedFactory(rendererTriple, 7));
        // The only use of the defaults parameter. Unlike the other IndexedFactory instances, it is
        // built from two objects instead of an integer.
        this.webViewClientFactory = new IndexedFactory(defaults, webViewFunction);
        this.adClickListeners = new ScopedFactory(appSettings, 6);
        // Built from appSettings, whereas the other SingletonFactory fields take only an integer.
        this.settingsListeners = new SingletonFactory(appSettings);
        this.packageConfigProvider = ProviderRef.cached(new IndexedFactory(this.packageInfoProvider, 24));
        this.adapterListenerProvider = ProviderRef.cached(new KeyedFactory(requestHeader, 3));
        IndexedFactory webViewCollection = new IndexedFactory(webViewFunction, 17);
        ScopedFactory scopedCollection = new ScopedFactory(appSettings, 12);
        // No individual providers, two collection providers. The ListFactory over it becomes
        // webViewListenerSet.
        SetBuilder webViewSetBuilder = SetProvider.builder(0, 2);
        webViewSetBuilder.addCollectionProvider(webViewCollection);
        webViewSetBuilder.addCollectionProvider(scopedCollection);
        SetProvider webViewSet = webViewSetBuilder.build();
        this.webViewListenerSet = ProviderRef.cached(new ListFactory(webViewSet, 14));
        this.adShownListeners = new ScopedFactory(appSettings, 0);
        this.loadListeners = new SingletonFactory(27);
        this.adFailedListeners = new ScopedFactory(appSettings, 3);
        ScopedFactory loadedCollection = new ScopedFactory(appSettings, 8);
        // No individual providers and one collection provider, loadedCollection.
        SetBuilder loadedSetBuilder = SetProvider.builder(0, 1);
        loadedSetBuilder.addCollectionProvider(loadedCollection);
        SetProvider loadedSet = loadedSetBuilder.build();
        this.adLoadedListenerSet = ProviderRef.cached(new ListFactory(loadedSet, 7));
        this.failureListeners = new SingletonFactory(25);
        this.paidEventListeners = new SingletonFactory(23);
    }

    @Override
    public final AdRenderer renderer() {
        // Delegates on each call to adRendererProvider.get(). The cast throws ClassCastException
        // if that provider yields something other than an AdRenderer.
        return (AdRenderer) this.adRendererProvider.get();
    }

    @Override
    public final ScreenMode screenMode() {
        // The value must pass Checks.requireProvided before it is returned. viewSettings() has no
        // such check and passes its field through as it is.
        ScreenMode screenMode = this.context.screenMode;
        Checks.requireProvided(screenMode);
        return screenMode;
    }

    @Override
    public final ViewSettings viewSettings() {
        // Returns the settings field directly, with no check, so a null stored there reaches the
        // caller.
        return this.scope.viewSettings;
    }
}
