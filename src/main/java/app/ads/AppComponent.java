/*
 * Builds the whole ad object graph in one constructor pass and publishes the nodes other code
 * needs as public final fields. Shared sources come from CoreBindings and the constructor
 * arguments. They are wrapped in factory nodes, grouped into provider sets and string-keyed maps
 * (collectors, listeners, setters, signal collectors, renderers), and those groups feed higher
 * nodes such as listenerDispatcher, signalInjector and pipelineStage, ending in pageLoader.
 * Several nodes are built once and handed to many consumers, for example tuple, mapper, renderers,
 * adFormatFunction, backoffFunction, listenerDispatcher and taskTuple. Statement order matters
 * because each node takes earlier ones, and some fields are assigned mid-way so later lines can
 * read them back.
 */
package app.ads;

import java.util.LinkedHashMap;

/**
 * Dependency graph for the ad components: builds and holds the providers.
 */
public final class AppComponent {
  /**
   * Set by a field initializer, which runs before the constructor body, so it already refers to
   * this instance while the graph is being built.
   */
  public final AppComponent selfRef = this;
  /**
   * Most shared sources are read from this object's fields during construction. Many are read
   * several times under different local names, one per section of the constructor.
   */
  public final CoreBindings coreBindings;
  public final AppContext context;
  /**
   * Built from requestConfig and passed, under the local name holder, into most factories below.
   * It is created first for that reason.
   */
  public final ContextHolder contextHolder;
  /**
   * Built from the log sink in coreBindings. The constructor reads it back as the local signals,
   * which feeds requestGraph, the signal processor, adSettings, pipeline, pipelineStage and
   * networkAdapter.
   */
  public final ProviderRef signalsSource;
  public final ProviderRef configSource;
  /**
   * Also used for indexedRequest in the collector set and, through requestFactoryRef, for
   * ttlProvider at the end of the constructor.
   */
  public final ProviderRef requestFactory;
  /**
   * Read back as the local cookies and passed into the cookie setter, cookieListener,
   * featureCollector, the renderer bindings, adLoader, loaderInjector, rendererCore and
   * cookieIndex.
   */
  public final ProviderRef cookieManager;
  /**
   * Read back as the local registry and used in taskTuple, pipelineStage and pageLoader.
   */
  public final ProviderRef rendererRegistry;
  /**
   * Created from context. The same instance is placed into enabledFeatures through a
   * ProviderWrapper and into rendererTuple as store.
   */
  public final ConfigStore configStore;
  /**
   * Built from the configStore wrapper, added as a collection, plus the CryptoHelpers pool, added
   * as a single entry.
   */
  public final ProviderSet enabledFeatures;
  /**
   * Combines appSettings with the event set. It is read back as eventBusRef for pipelineStage.
   */
  public final ProviderRef eventBus;
  public final ProviderRef adCache;
  public final ProviderRef adSettings;
  public final ProviderRef adLoader;
  /**
   * The last composite node built. It takes requestGraph, listenerDispatcher, allSetters,
   * pipelineStage, backoffList, the network nodes, signalInjector, adapterCollector and registry.
   */
  public final ProviderRef pageLoader;
  /**
   * The fields from here down are assigned at the end of the constructor. Most are further views
   * on shared bases such as adFormatFunction, backoffFunction, mapper or appSettings, and they
   * differ only in the integer argument.
   */
  public final IndexedFactory sessionTimer;
  public final SingletonFactory backoffPolicy;
  public final MappedFactory nonceProvider;
  public final IndexedFactory clockWrapper;
  public final ScopedFactory appStateFlow;
  public final ClockFactory networkClock;
  public final ScopedFactory taskQueue;
  public final ConfigSetter logSink;
  public final ProviderRef debugFlags;
  public final IndexedFactory idProvider;
  public final ScopedFactory eventLogger;
  public final MappedFactory throttler;
  public final ProviderRef scheduleProvider;
  public final IndexedFactory timeoutPolicy;
  public final ScopedFactory retryPolicy;
  public final SingletonFactory bufferPool;
  public final SingletonFactory cachePool;
  public final ScopedFactory metricsSink;
  public final ProviderRef mediaLoader;
  public final ProviderRef adFormatProvider;
  public final ProviderRef viewabilityProvider;
  public final ProviderRef prefetchProvider;
  public final IndexedFactory layoutFactory;
  public final ScopedFactory clickHandler;
  public final SingletonFactory impressionTracker;
  public final ProviderRef ttlProvider;
  public final ProviderRef hostProvider;
  public final ProviderRef rawProvider;
  public final ScopedFactory pingSender;
  public final SingletonFactory jitterPolicy;
  public final ScopedFactory offlineStore;
  public final LifecycleHook lifecycleHook;
  public final ScopedFactory compressor;
  public final IndexedFactory dedupeFilter;
  public final SingletonFactory limiter;
  public final ProviderRef fingerprintProvider;
  public final SingletonFactory warmupPolicy;

  /**
   * Only paramSet, environment, taskRunner, appCoroutineScopeSource and measurementSink are used
   * in one place each, respectively in paramWrapper, layoutFactory, taskTuple, scopeHolder and
   * measurementHolder. appSettings and requestConfig feed many nodes.
   */
  public AppComponent(CoreBindings coreBindings, ParamSet paramSet, AppContext context, Environment environment, AppSettings appSettings, RequestConfig requestConfig, TaskRunner taskRunner, EventSource appCoroutineScopeSource, MeasurementSink measurementSink) {
    this.coreBindings = coreBindings;
    this.context = context;
    this.contextHolder = new ContextHolder(requestConfig);
    ProviderRef logSinkSource = coreBindings.logSink;
    this.signalsSource = ProviderRef.of(new IntFactory(logSinkSource, 29));
    this.configSource = ProviderRef.of(new PairFactory(this.contextHolder, 2));
    ServiceGraph serviceGraph = coreBindings.serviceGraph;
    ProviderRef busSource = coreBindings.eventBus;
    SchedulerHolder schedulerHolder = coreBindings.schedulerHolder;
    SizedPool pool = CryptoHelpers.pool;
    ProviderRef clockProvider = coreBindings.clockProvider;
    ProviderRef settingsProvider = coreBindings.settingsProvider;
    // These locals alias fields assigned just above. Each field must be assigned before its alias
    // is taken, because Java rejects reading a blank final field before it is definitely assigned.
    ProviderRef signals = this.signalsSource;
    ContextHolder holder = this.contextHolder;
    ProviderRef config = this.configSource;
    // One shared renderers node. It is consumed by busTriple, elementProcessor, requestGraph,
    // responseCollector, loaderInjector, rendererCore, rendererCoreCombined, rendererCoreMerged,
    // firstPartyRenderer and pipelineStage.
    ProviderRef renderers = ProviderRef.of(new RendererFactories(serviceGraph, busSource, schedulerHolder, holder, config, pool, clockProvider, settingsProvider));
    ProviderRef sharedConfigSource = coreBindings.configSource;
    // backoff takes sharedConfigSource, and backoffFunction then combines sharedConfigSource again
    // with backoff. That makes backoffFunction the base for the MappedFactory views (3, 4, 0, 1,
    // 2), the logSink setter and backoffNode.
    ProviderRef backoff = ProviderRef.of(new ConfigFactory(sharedConfigSource, schedulerHolder, holder, 0));
    ProviderRef backoffFunction = ProviderRef.of(new FunctionFactory(sharedConfigSource, backoff, 10));
    MappedFactory mappedBackoff = new MappedFactory(backoffFunction, 3);
    // Kept as a bare IndexedFactory rather than a ProviderRef. The same instance goes into tuple
    // and signalInjector.
    IndexedFactory graphIndex = new IndexedFactory(serviceGraph, 27);
    // Passed both into tuple and into signalInjector.
    ProviderRef empty = ProviderRef.of(EmptyHolder.empty);
    HttpClient httpClient = coreBindings.httpClient;
    SizedPool flags = Flags.flagSource;
    // The casts fix the static argument types, and Java uses those static types when it chooses
    // the TupleFactory constructor. tuple is shared by mapper, tupleSignals, adLoader and
    // rendererCore.
    ProviderRef tuple = ProviderRef.of(new TupleFactory((RawProvider) serviceGraph, (RawFactory) graphIndex, (RawProvider) httpClient, (RawProvider) flags, (RawProvider) empty, 7));
    // Also read by scopeFactory in the signal collector set.
    InstanceHolder scopeHolder = InstanceHolder.of(appCoroutineScopeSource);
    // Shared base for the IndexedFactory views 4, 0, 2, 1 and 3 and for debugFlags. Each of those
    // views calls into this same mapper instance.
    ProviderRef mapper = ProviderRef.of(new MapperFactory(tuple, scopeHolder, 1));
    ProviderRef indexedMapper = ProviderRef.of(new IndexedFactory(mapper, 4));
    ThreadPool threadPool = coreBindings.threadPool;
    ProviderRef debugFlagsProvider = coreBindings.debugFlagsProvider;
    ProviderRef inspectorData = coreBindings.inspectorData;
    ProviderRef rendererFactory = ProviderRef.of(new RendererFactory(serviceGraph, holder, httpClient, threadPool, debugFlagsProvider, logSinkSource, inspectorData));
    ProviderRef mappedRenderer = ProviderRef.of(new MappedFactory(rendererFactory, 28));
    ProviderRef retryProvider = coreBindings.retryProvider;
    ProviderRef mappedRetry = ProviderRef.of(new MappedFactory(retryProvider, 26));
    // busTriple feeds indexedBus here, busEvents for the event set and prefetchProvider at the
    // end.
    ProviderRef busTriple = ProviderRef.of(new TripleFactory(renderers, busSource, serviceGraph, 1));
    ProviderRef indexedBus = ProviderRef.of(new IndexedFactory(busTriple, 5));
    ProviderRef adFormatSource = coreBindings.adFormatSource;
    InstanceHolder appStateHolder = coreBindings.appStateHolder;
    // adFormatFunction is reused by at least nine IndexedFactory views, with integers 16, 20, 13,
    // 14, 12, 18, 19 and 17 plus layoutFactory. Some of these are added to sets as collections and
    // others become fields.
    ProviderRef adFormatFunction = ProviderRef.of(new FunctionFactory(adFormatSource, appStateHolder, 25));
    IndexedFactory adFormatCollectors = new IndexedFactory(adFormatFunction, 16);
    ScopedFactory settingsCollectors = new ScopedFactory(appSettings, 11);
    ProviderRef inspectorConfig = ProviderRef.of(new ConfigFactory(inspectorData, holder, config, 2));
    // inspectorConfig is reused for inspectorEvents (23) and for the dedupeFilter field (21).
    IndexedFactory inspectorCollectors = new IndexedFactory(inspectorConfig, 22);
    ProviderRef idSource = coreBindings.idSource;
    // Left unwrapped and handed to ProviderWrapper with 19, whose result is what enters the
    // collector set.
    FunctionFactory idFunction = new FunctionFactory(serviceGraph, idSource, 29);
    ProviderRef idWrapper = ProviderRef.of(new ProviderWrapper(19, idFunction));
    ProviderRef adCacheSource = coreBindings.adCacheSource;
    // Assigned here because indexedRequest on the next line and requestFactoryRef read it.
    this.requestFactory = ProviderRef.of(new FunctionFactory(serviceGraph, adCacheSource, 27));
    ProviderRef indexedRequest = ProviderRef.of(new IndexedFactory(this.requestFactory, 25));
    ProviderRef requestFactoryRef = this.requestFactory;
    // The two builder counts equal the calls that follow: eight add calls and two addCollection
    // calls. Every other ProviderSet.builder call in this constructor follows the same pattern.
    SetBuilder collectorSetBuilder = ProviderSet.builder(8, 2);
    collectorSetBuilder.add(mappedBackoff);
    collectorSetBuilder.add(indexedMapper);
    collectorSetBuilder.add(mappedRenderer);
    collectorSetBuilder.add(mappedRetry);
    collectorSetBuilder.add(indexedBus);
    collectorSetBuilder.addCollection(adFormatCollectors);
    collectorSetBuilder.addCollection(settingsCollectors);
    collectorSetBuilder.add(inspectorCollectors);
    collectorSetBuilder.add(idWrapper);
    collectorSetBuilder.add(indexedRequest);
    ProviderSet collectorSet = collectorSetBuilder.build();
    // collectorList is consumed twice: by requestGraph and later by adapterCollector.
    ListFactory collectorList = new ListFactory(collectorSet, 11);
    ProviderRef dispatcher = coreBindings.dispatcherProvider;
    ProviderRef impressionSource = coreBindings.impressionSource;
    // requestGraph is not wrapped in ProviderRef.of. It is consumed only by pageLoader.
    RequestGraphFactory requestGraph = new RequestGraphFactory(appStateHolder, serviceGraph, httpClient, holder, pool, signals, renderers, dispatcher, impressionSource, collectorList);
    ProviderRef signalsFactory = ProviderRef.of(SignalsSourceFactory.instance);
    ProviderRef rendererSourceFactory = ProviderRef.of(RendererSourceFactory.instance);
    int capacity = ProviderMap.capacity;
    // LinkedHashMap keeps insertion order, so SIGNALS stays ahead of RENDERER. requireNonNull
    // rejects a null provider before it is stored, using the message "provider".
    LinkedHashMap signalMap = MapFactories.newMap(2);
    NullChecks.requireNonNull(signalsFactory, "provider");
    signalMap.put(SignalKey.SIGNALS, signalsFactory);
    NullChecks.requireNonNull(rendererSourceFactory, "provider");
    signalMap.put(SignalKey.RENDERER, rendererSourceFactory);
    ProviderMap signalProviders = new ProviderMap(signalMap);
    // Pairs tuple with the two-entry signal map. The result enters the listener set as a
    // collection through ProviderWrapper 18.
    CombinedFactory tupleSignals = new CombinedFactory(tuple, signalProviders, 15);
    ProviderRef signalsWrapper = ProviderRef.of(new ProviderWrapper(18, tupleSignals));
    SetBuilder elementSetBuilder = ProviderSet.builder(2, 0);
    elementSetBuilder.add(PrimaryElementFactory.instance);
    elementSetBuilder.add(SecondaryElementFactory.instance);
    ProviderSet elementSet = elementSetBuilder.build();
    ProviderRef elementProcessor = ProviderRef.of(new SetProcessorFactory(renderers, elementSet, sharedConfigSource, 0));
    ProviderRef indexedElements = ProviderRef.of(new IndexedFactory(elementProcessor, 9));
    IndexedFactory adFormatListeners = new IndexedFactory(adFormatFunction, 20);
    ProviderRef defaultState = ProviderRef.of(Defaults.defaultState);
    // Chain: the service graph IntFactory is combined with executorProvider, then with threadPool,
    // then with defaultState. The intermediate graphExecutor is reused later in signalTuple.
    IntFactory graphExecutorSource = new IntFactory(serviceGraph, 4);
    ProviderRef executorProvider = coreBindings.executorProvider;
    CombinedFactory graphExecutor = new CombinedFactory(graphExecutorSource, executorProvider, 20);
    CombinedFactory graphExecutorPool = new CombinedFactory(graphExecutor, threadPool, 22);
    CombinedFactory stateExecutor = new CombinedFactory(defaultState, graphExecutorPool, 23);
    ProviderRef stateWrapper = ProviderRef.of(new ProviderWrapper(20, stateExecutor));
    // Counts match two collection entries (signalsWrapper, adFormatListeners) and two single
    // entries (indexedElements, stateWrapper).
    SetBuilder listenerSetBuilder = ProviderSet.builder(2, 2);
    listenerSetBuilder.addCollection(signalsWrapper);
    listenerSetBuilder.add(indexedElements);
    listenerSetBuilder.addCollection(adFormatListeners);
    listenerSetBuilder.add(stateWrapper);
    ProviderSet listenerSet = listenerSetBuilder.build();
    ListFactory listenerList = new ListFactory(listenerSet, 25);
    // Binds the core dispatcher to the listener list. The result is shared by cookieListener,
    // signalInjector, both RendererEntryFactory renderers, pipelineStage and pageLoader.
    ProviderRef listenerDispatcher = ProviderRef.of(new BoundFactory(dispatcher, listenerList, 10));
    SettingsSource settingsSource = coreBindings.appSettings;
    ConfigSetter npaSetter = new ConfigSetter(settingsSource, 14);
    ConfigSetter inspectorSetter = new ConfigSetter(inspectorData, 9);
    ProviderRef tierSettingsProvider = coreBindings.settingsProvider;
    ConfigSetter tierSetter = new ConfigSetter(tierSettingsProvider, 12);
    // The keys are the setter names. The map size passed to newMap matches the three entries.
    LinkedHashMap setterMap = MapFactories.newMap(3);
    setterMap.put("setAppMeasurementNPA", npaSetter);
    setterMap.put("setInspectorServerData", inspectorSetter);
    setterMap.put("SetDeviceTier", tierSetter);
    ProviderMap setterProviders = new ProviderMap(setterMap);
    ServiceGraph settingsGraph = coreBindings.serviceGraph;
    // Must come before cookieSetter and the cookies alias, which both read this field.
    this.cookieManager = ProviderRef.of(new RequestConfigFactory(requestConfig, settingsGraph, 1));
    ConfigSetter cookieSetter = new ConfigSetter(this.cookieManager, 16);
    ProviderRef rendererRegistrySource = coreBindings.rendererRegistry;
    ConfigSetter renderInBrowserSetter = new ConfigSetter(rendererRegistrySource, 13);
    ThreadPool settingsThreadPool = coreBindings.threadPool;
    // The only setter in either map wrapped with ProviderRef.of. The others are stored as bare
    // ConfigSetter or wrapped instances.
    ProviderRef urlOptOutSetter = ProviderRef.of(new ConfigSetter(settingsThreadPool, 6));
    ConfigSetter verticalOptOutSetter = new ConfigSetter(settingsThreadPool, 7);
    ConfigSetter consentSetter = new ConfigSetter(settingsGraph, 10);
    ProviderRef settingsInspectorData = coreBindings.inspectorData;
    ConfigSetter gestureSetter = new ConfigSetter(settingsInspectorData, 8);
    ProviderRef cookies = this.cookieManager;
    ConfigSetter testModeSetter = new ConfigSetter(settingsInspectorData, 17);
    // Unlike its neighbours, this entry wraps a fixed default config rather than a ConfigSetter
    // over a binding.
    RawProvider privacyConsent = Wrappers.wrap(Defaults.defaultConfig);
    // topicsFactory is passed again, as a RawFactory, into paramCollector.
    IntFactory topicsFactory = new IntFactory(settingsGraph, 6);
    ProviderWrapper topicsWrapper = new ProviderWrapper(1, topicsFactory);
    ConfigSetter inflightLimitSetter = new ConfigSetter(settingsThreadPool, 15);
    ConfigSetter queueCapacitySetter = new ConfigSetter(settingsThreadPool, 11);
    // The capacity of 11 matches the eleven put calls below.
    MapBuilder flagSetters = new MapBuilder(11);
    flagSetters.put("setCookie", cookieSetter);
    flagSetters.put("setRenderInBrowser", renderInBrowserSetter);
    flagSetters.put("contentUrlOptedOutSetting", urlOptOutSetter);
    flagSetters.put("contentVerticalOptedOutSetting", verticalOptOutSetter);
    flagSetters.put("setAppMeasurementConsentConfig", consentSetter);
    flagSetters.put("setInspectorGesture", gestureSetter);
    flagSetters.put("setTestMode", testModeSetter);
    flagSetters.put("setPrivacyPreservingApiConsent", privacyConsent);
    flagSetters.put("invokeGetTopicsApiWithRecordObservation", topicsWrapper);
    flagSetters.put("setZenithTotalInflightAdLimit", inflightLimitSetter);
    flagSetters.put("setZenithDefaultQueueCapacity", queueCapacitySetter);
    ProviderMap flagSetterProviders = flagSetters.build();
    // Merges the three-entry setter map with the eleven-entry flag map into one node for
    // pageLoader.
    CombinedFactory allSetters = new CombinedFactory(setterProviders, flagSetterProviders, 1);
    ProviderRef fetchProvider = coreBindings.fetchProvider;
    ProviderRef sessionSource = coreBindings.sessionSource;
    TripleFactory fetchTriple = new TripleFactory(fetchProvider, sessionSource, adCacheSource, 2);
    // Same factory type as cookieManager, but it takes config rather than the service graph.
    this.rendererRegistry = ProviderRef.of(new RequestConfigFactory(requestConfig, config, 0));
    ProviderRef taskConfigSource = coreBindings.configSource;
    ProviderRef taskImpressionSource = coreBindings.impressionSource;
    ProviderRef registry = this.rendererRegistry;
    // taskTuple is shared by adCache, both NativeRendererFactory nodes, pipeline and
    // pipelineStage.
    ProviderRef taskTuple = ProviderRef.of(new TupleFactory(taskRunner, taskConfigSource, fetchTriple, registry, taskImpressionSource));
    SchedulerHolder graphSchedulerHolder = coreBindings.schedulerHolder;
    // graphScheduler also feeds responseCollector in the signal collector set.
    ProviderRef graphScheduler = ProviderRef.of(new LinkedFactory(settingsGraph, graphSchedulerHolder, 8));
    IntFactory schedulerEvents = new IntFactory(graphScheduler, 25);
    ProviderRef mapperEvents = ProviderRef.of(new IndexedFactory(mapper, 0));
    ProviderRef busEvents = ProviderRef.of(new IndexedFactory(busTriple, 6));
    IndexedFactory adFormatEvents = new IndexedFactory(adFormatFunction, 13);
    ScopedFactory settingsEvents = new ScopedFactory(appSettings, 2);
    IndexedFactory inspectorEvents = new IndexedFactory(inspectorConfig, 23);
    // Needs both listenerDispatcher and cookies, so it must follow both. signalInjector is its
    // only consumer.
    ProviderRef cookieListener = ProviderRef.of(new FunctionFactory(listenerDispatcher, cookies, 28));
    ProviderRef signalStore = coreBindings.signalStore;
    ProviderRef timeSource = coreBindings.timeSource;
    CompositeFactory signalComposite = new CompositeFactory(signalStore, holder, settingsGraph, timeSource);
    ProviderRef signalDispatcher = coreBindings.dispatcherProvider;
    // Signal collectors
    CombinedFactory storeCollector = new CombinedFactory(signalComposite, signalDispatcher, 25);
    IntFactory graphSignalFactory = new IntFactory(settingsGraph, 17);
    BoundFactory graphSignalCollector = new BoundFactory(graphSignalFactory, signalDispatcher, 5);
    ProviderRef requestQueue = coreBindings.requestQueue;
    ProviderRef queueDebugFlags = coreBindings.debugFlagsProvider;
    ProviderRef eventStore = coreBindings.eventStore;
    TripleFactory queueTriple = new TripleFactory(requestQueue, queueDebugFlags, eventStore, 3);
    CombinedFactory queueCollector = new CombinedFactory(queueTriple, signalDispatcher, 26);
    IntFactory graphStateFactory = new IntFactory(settingsGraph, 13);
    BoundFactory graphStateCollector = new BoundFactory(graphStateFactory, signalDispatcher, 0);
    AppSignalSource appSignalSource = coreBindings.appSignalSource;
    ProviderRef appSignalCache = coreBindings.appSignalCache;
    ProviderRef signalExecutor = coreBindings.signalExecutor;
    // Like displaySignalCollector, this one gets no dispatcher argument.
    TripleFactory appSignalCollector = new TripleFactory(appSignalSource, appSignalCache, signalExecutor, 7);
    DeviceSignalSource deviceSignalSource = coreBindings.deviceSignalSource;
    ProviderRef deviceSignalCache = coreBindings.deviceSignalCache;
    ChainedFactory deviceSignalCollector = new ChainedFactory(deviceSignalSource, deviceSignalCache, signalExecutor, signalDispatcher, 4);
    NetworkSignalSource networkSignalSource = coreBindings.networkSignalSource;
    ProviderRef networkSignalCache = coreBindings.networkSignalCache;
    ChainedFactory networkSignalCollector = new ChainedFactory(networkSignalSource, networkSignalCache, signalExecutor, signalDispatcher, 6);
    LinkedFactory storeLink = new LinkedFactory(signalStore, signalDispatcher, 5);
    SdkSignalSource sdkSignalSource = coreBindings.sdkSignalSource;
    ProviderRef sdkSignalCache = coreBindings.sdkSignalCache;
    ChainedFactory sdkSignalCollector = new ChainedFactory(sdkSignalSource, sdkSignalCache, signalExecutor, signalDispatcher, 7);
    ProviderRef verificationSource = coreBindings.verificationSource;
    LinkedFactory verificationCollector = new LinkedFactory(verificationSource, signalDispatcher, 4);
    ProviderRef usageSource = coreBindings.usageSource;
    TripleFactory usageCollector = new TripleFactory(usageSource, signalExecutor, signalDispatcher, 6);
    ProviderRef storageSource = coreBindings.storageSource;
    IntFactory storageFactory = new IntFactory(storageSource, 18);
    BoundFactory storageCollector = new BoundFactory(storageFactory, signalDispatcher, 6);
    LinkedFactory idLink = new LinkedFactory(idSource, settingsGraph, 6);
    BoundFactory idCollector = new BoundFactory(idLink, signalDispatcher, 8);
    // Added as a single entry, while dispatcherCollectionFactory (11) below is added with
    // addCollection.
    IntFactory dispatcherSignalFactory = new IntFactory(signalDispatcher, 12);
    IntFactory registryFactory = new IntFactory(rendererRegistrySource, 16);
    BoundFactory registryCollector = new BoundFactory(registryFactory, signalDispatcher, 4);
    MediaSignalSource mediaSignalSource = coreBindings.mediaSignalSource;
    ProviderRef mediaSignalCache = coreBindings.mediaSignalCache;
    ChainedFactory mediaSignalCollector = new ChainedFactory(mediaSignalSource, mediaSignalCache, signalExecutor, signalDispatcher, 2);
    IntFactory graphInfoFactory = new IntFactory(settingsGraph, 20);
    BoundFactory graphInfoCollector = new BoundFactory(graphInfoFactory, signalDispatcher, 9);
    // measurementSink enters the graph only through this holder.
    InstanceHolder measurementHolder = InstanceHolder.of(measurementSink);
    HolderFactory measurementFactory = new HolderFactory(measurementHolder, 2);
    CombinedFactory measurementCollector = new CombinedFactory(measurementFactory, signalDispatcher, 28);
    ProviderRef appIdSource = coreBindings.appIdSource;
    ConfigFactory appIdConfig = new ConfigFactory(appIdSource, holder, pool, 4);
    CombinedFactory appIdCollector = new CombinedFactory(appIdConfig, signalDispatcher, 29);
    IntFactory dispatcherCollectionFactory = new IntFactory(signalDispatcher, 11);
    IntFactory inspectorFactory = new IntFactory(settingsInspectorData, 15);
    BoundFactory inspectorCollector = new BoundFactory(inspectorFactory, signalDispatcher, 3);
    PairFactory holderPair = new PairFactory(holder, 4);
    BoundFactory holderCollector = new BoundFactory(holderPair, signalDispatcher, 2);
    ProviderRef signalFlags = coreBindings.signalFlags;
    ContextFactory flagContext = new ContextFactory(holder, signalFlags, 1);
    CombinedFactory flagCollector = new CombinedFactory(flagContext, signalDispatcher, 24);
    DisplaySignalSource displaySignalSource = coreBindings.displaySignalSource;
    ProviderRef displaySignalCache = coreBindings.displaySignalCache;
    TripleFactory displaySignalCollector = new TripleFactory(displaySignalSource, displaySignalCache, signalExecutor, 5);
    HttpClient signalHttpClient = coreBindings.httpClient;
    ConfigFactory httpConfig = new ConfigFactory(settingsGraph, holder, signalHttpClient, 6);
    BoundFactory httpCollector = new BoundFactory(httpConfig, signalDispatcher, 7);
    PlatformSignalSource platformSignalSource = coreBindings.platformSignalSource;
    ProviderRef platformSignalCache = coreBindings.platformSignalCache;
    ChainedFactory platformSignalCollector = new ChainedFactory(platformSignalSource, platformSignalCache, signalExecutor, signalDispatcher, 3);
    IntFactory graphLocalFactory = new IntFactory(settingsGraph, 14);
    // Bound to settingsGraph rather than signalDispatcher, and added to the set as a collection.
    BoundFactory graphLocalCollector = new BoundFactory(graphLocalFactory, settingsGraph, 1);
    StoreSignalSource storeSignalSource = coreBindings.storeSignalSource;
    ProviderRef storeSignalCache = coreBindings.storeSignalCache;
    ChainedFactory storeSignalCollector = new ChainedFactory(storeSignalSource, storeSignalCache, signalExecutor, signalDispatcher, 5);
    IntFactory graphMetaFactory = new IntFactory(settingsGraph, 10);
    CombinedFactory graphMetaCollector = new CombinedFactory(graphMetaFactory, signalDispatcher, 27);
    ProviderRef adapterRegistry = coreBindings.adapterRegistry;
    ConfigFactory adapterConfig = new ConfigFactory(holder, adapterRegistry, settingsThreadPool);
    // paramSet enters the graph only here, as the first input of featureCollector.
    ProviderWrapper paramWrapper = new ProviderWrapper(2, paramSet);
    // Must be assigned before storeWrapper and the store alias read it.
    this.configStore = new ConfigStore(context);
    ProviderWrapper storeWrapper = new ProviderWrapper(11, this.configStore);
    ConfigStore store = this.configStore;
    SetBuilder featureSetBuilder = ProviderSet.builder(1, 1);
    featureSetBuilder.addCollection(storeWrapper);
    featureSetBuilder.add(pool);
    // Assigned before featureCollector and featureFactory read it.
    this.enabledFeatures = featureSetBuilder.build();
    MergedFactory featureCollector = new MergedFactory(paramWrapper, cookies, this.enabledFeatures, 26);
    // backoffNode is shared by responseCollector and adCache.
    NodeFactory backoffNode = new NodeFactory(backoffFunction, 2);
    ServiceGraph collectorGraph = coreBindings.serviceGraph;
    ProviderRef requestStore = coreBindings.requestStore;
    ProviderRef responseStore = coreBindings.responseStore;
    ProviderRef responseParser = coreBindings.responseParser;
    // Reads graphScheduler, backoffFunction and backoffNode, so it depends on nodes from three
    // earlier sections.
    ResponseFactory responseCollector = new ResponseFactory(collectorGraph, backoffNode, requestStore, backoffFunction, graphScheduler, holder, renderers, responseStore, responseParser);
    ConfigFactory parserConfig = new ConfigFactory(sharedConfigSource, holder, responseParser, 3);
    IntFactory featureFactory = new IntFactory(this.enabledFeatures, 9);
    // The three RequestConfigProvider instances (0, 1, 2) all wrap the same requestConfig. Only
    // this one goes into the signal set.
    RequestConfigProvider scopedRequestConfig = new RequestConfigProvider(requestConfig, 0);
    ProviderWrapper requestConfigWrapper = new ProviderWrapper(21, scopedRequestConfig);
    HolderFactory scopeFactory = new HolderFactory(scopeHolder, 3);
    ContextFactory schedulerContext = new ContextFactory(holder, graphSchedulerHolder, 2);
    ProviderRef collectorClock = coreBindings.clockProvider;
    ProviderRef clockComposite = ProviderRef.of(new CompositeFactory(collectorClock, collectorGraph, holder, responseParser, 1));
    ProviderRef collectorDispatcher = coreBindings.dispatcherProvider;
    LinkedFactory clockCollector = new LinkedFactory(clockComposite, collectorDispatcher, 1);
    ProviderRef collectorRequestQueue = coreBindings.requestQueue;
    // queueIndex is shared by bidRenderers and by queueLink for the RTB renderer.
    ProviderRef queueIndex = ProviderRef.of(new IntFactory(collectorRequestQueue, 7));
    ProviderRef bidSource = coreBindings.bidSource;
    ProviderRef mediationSource = coreBindings.mediationSource;
    SizedPool bidPool = CryptoHelpers.pool;
    // Same type as the shared renderers node but with different arguments. It is a separate entry
    // in the signal set.
    RendererFactories bidRenderers = new RendererFactories(collectorDispatcher, bidPool, bidSource, cookies, holder, queueIndex, collectorRequestQueue, mediationSource);
    IntFactory configIndex = new IntFactory(config, 19);
    TripleFactory clockTriple = new TripleFactory(collectorGraph, timeSource, collectorDispatcher, 4);
    ThreadPool paramThreadPool = coreBindings.threadPool;
    HttpClient paramHttpClient = coreBindings.httpClient;
    ParamFactory paramCollector = new ParamFactory((RawProvider) paramThreadPool, (RawProvider) collectorGraph, (RawProvider) collectorDispatcher, (RawFactory) topicsFactory, (RawFactory) holder, (RawProvider) paramHttpClient, 5);
    SetBuilder signalSetBuilder = ProviderSet.builder(41, 2);
    signalSetBuilder.add(storeCollector);
    signalSetBuilder.add(graphSignalCollector);
    signalSetBuilder.add(queueCollector);
    signalSetBuilder.add(graphStateCollector);
    signalSetBuilder.add(appSignalCollector);
    signalSetBuilder.add(deviceSignalCollector);
    signalSetBuilder.add(networkSignalCollector);
    signalSetBuilder.add(storeLink);
    signalSetBuilder.add(sdkSignalCollector);
    signalSetBuilder.add(verificationCollector);
    signalSetBuilder.add(usageCollector);
    signalSetBuilder.add(storageCollector);
    signalSetBuilder.add(idCollector);
    signalSetBuilder.add(dispatcherSignalFactory);
    signalSetBuilder.add(registryCollector);
    signalSetBuilder.add(mediaSignalCollector);
    signalSetBuilder.add(graphInfoCollector);
    signalSetBuilder.add(measurementCollector);
    signalSetBuilder.add(appIdCollector);
    signalSetBuilder.addCollection(dispatcherCollectionFactory);
    signalSetBuilder.add(inspectorCollector);
    signalSetBuilder.add(holderCollector);
    signalSetBuilder.add(flagCollector);
    signalSetBuilder.add(displaySignalCollector);
    signalSetBuilder.add(httpCollector);
    signalSetBuilder.add(platformSignalCollector);
    signalSetBuilder.addCollection(graphLocalCollector);
    signalSetBuilder.add(storeSignalCollector);
    signalSetBuilder.add(graphMetaCollector);
    signalSetBuilder.add(adapterConfig);
    signalSetBuilder.add(featureCollector);
    signalSetBuilder.add(responseCollector);
    signalSetBuilder.add(parserConfig);
    signalSetBuilder.add(featureFactory);
    signalSetBuilder.add(requestConfigWrapper);
    signalSetBuilder.add(scopeFactory);
    signalSetBuilder.add(schedulerContext);
    signalSetBuilder.add(clockCollector);
    // Taken straight from coreBindings without wrapping.
    signalSetBuilder.add(coreBindings.extraSignalCollector);
    signalSetBuilder.add(bidRenderers);
    signalSetBuilder.add(configIndex);
    signalSetBuilder.add(clockTriple);
    signalSetBuilder.add(paramCollector);
    ProviderSet signalCollectors = signalSetBuilder.build();
    // Processes the 43-entry signal set together with settingsGraph and signals. signalInjector is
    // its only consumer.
    SetProcessorFactory signalProcessor = new SetProcessorFactory(settingsGraph, signalCollectors, signals, 1);
    ProviderRef compositeResponseStore = coreBindings.responseStore;
    ProviderRef responseComposite = ProviderRef.of(new CompositeFactory(sharedConfigSource, compositeResponseStore, holder, config, 0));
    // responseComposite is also the base for the adFormatProvider field (5).
    ProviderRef mappedResponse = ProviderRef.of(new MappedFactory(responseComposite, 6));
    SetBuilder responseSetBuilder = ProviderSet.builder(0, 1);
    responseSetBuilder.addCollection(mappedResponse);
    ProviderSet responseSet = responseSetBuilder.build();
    ProviderRef responseList = ProviderRef.of(new ListFactory(responseSet, 16));
    HttpClient injectorHttpClient = coreBindings.httpClient;
    ProviderRef viewProvider = coreBindings.viewProvider;
    ProviderRef injectorAdapters = coreBindings.adapterRegistry;
    ThreadPool injectorThreadPool = coreBindings.threadPool;
    // signalInjector is shared by signalTuple and pageLoader.
    InjectorFactory signalInjector = new InjectorFactory(listenerDispatcher, injectorHttpClient, viewProvider, graphIndex, injectorAdapters, cookieListener, injectorThreadPool, empty, signalProcessor, holder, responseList);
    ServiceGraph injectorGraph = coreBindings.serviceGraph;
    TupleFactory signalTuple = new TupleFactory(injectorGraph, signalInjector, defaultState, graphExecutor, injectorThreadPool, 8);
    // signalCombined has two IntFactory views: 2 for signalEvents and 3 for the hostProvider
    // field.
    ProviderRef signalCombined = ProviderRef.of(new CombinedFactory(signalTuple, injectorThreadPool, 21));
    ProviderRef signalEvents = ProviderRef.of(new IntFactory(signalCombined, 2));
    // Five single entries and two collections: adFormatEvents and settingsEvents.
    SetBuilder eventSetBuilder = ProviderSet.builder(5, 2);
    eventSetBuilder.add(schedulerEvents);
    eventSetBuilder.add(mapperEvents);
    eventSetBuilder.add(busEvents);
    eventSetBuilder.addCollection(adFormatEvents);
    eventSetBuilder.addCollection(settingsEvents);
    eventSetBuilder.add(inspectorEvents);
    eventSetBuilder.add(signalEvents);
    ProviderSet eventSet = eventSetBuilder.build();
    // Must come before the eventBusRef alias used by pipelineStage.
    this.eventBus = ProviderRef.of(new CombinedFactory(appSettings, eventSet, 8));
    RequestConfigProvider cacheRequestConfig = new RequestConfigProvider(requestConfig, 1);
    ProviderRef sharedFactory = ProviderRef.of(MapFactories.sharedFactory);
    HttpClient cacheHttpClient = coreBindings.httpClient;
    ProviderRef cacheRequestStore = coreBindings.requestStore;
    ServiceGraph cacheGraph = coreBindings.serviceGraph;
    ProviderRef cacheConfigSource = coreBindings.configSource;
    ProviderRef cacheClock = coreBindings.clockProvider;
    // Reuses taskTuple and backoffNode. adCacheRef aliases it for pipeline and pipelineStage.
    this.adCache = ProviderRef.of(new ResponseFactory(taskTuple, cacheHttpClient, backoffNode, cacheRequestStore, cacheGraph, cacheRequestConfig, sharedFactory, cacheConfigSource, cacheClock));
    ProviderWrapper contextWrapper = new ProviderWrapper(10, context);
    RequestConfigProvider rendererRequestConfig = new RequestConfigProvider(requestConfig, 2);
    ScopedFactory rendererSettings = new ScopedFactory(appSettings, 14);
    InstanceHolder recursiveStateHolder = coreBindings.appStateHolder;
    ProviderRef adCacheRef = this.adCache;
    NativeRendererFactory recursiveRenderer = new NativeRendererFactory(recursiveStateHolder, contextWrapper, rendererRequestConfig, rendererSettings, taskTuple, registry);
    MapBuilder recursiveBuilder = ProviderMap.builder(1);
    recursiveBuilder.putFactory("RecursiveRendererNative", recursiveRenderer);
    ProviderMap recursiveRenderers = recursiveBuilder.build();
    // Hands this component out before the constructor finishes. Fields assigned below, such as
    // adSettings, adLoader and pageLoader, are not yet set when the holder is created.
    InstanceHolder selfHolder = InstanceHolder.create(this);
    ProviderRef contextProvider = coreBindings.contextProvider;
    RendererBinding thirdPartyBinding = new RendererBinding(cookies, selfHolder, contextProvider, 2);
    ProviderRef rendererCache = coreBindings.rendererCache;
    ProviderRef rendererFallback = coreBindings.rendererFallback;
    // Both RendererEntryFactory nodes share listenerDispatcher and rendererCache. They differ in
    // fallback (rendererFallback here, queueLink for RTB) and in binding (contextProvider here,
    // the HTTP client for RTB).
    RendererEntryFactory thirdPartyRenderer = new RendererEntryFactory(listenerDispatcher, rendererCache, rendererFallback, thirdPartyBinding, 11);
    LinkedFactory queueLink = new LinkedFactory(queueIndex, requestQueue, 0);
    RendererBinding rtbBinding = new RendererBinding(cookies, selfHolder, signalHttpClient, 3);
    RendererEntryFactory rtbRenderer = new RendererEntryFactory(listenerDispatcher, rendererCache, queueLink, rtbBinding, 11);
    MapBuilder partyBuilder = ProviderMap.builder(2);
    partyBuilder.putFactory("ThirdPartyRenderer", thirdPartyRenderer);
    partyBuilder.putFactory("RtbRendererNative", rtbRenderer);
    ProviderMap thirdPartyRenderers = partyBuilder.build();
    // graphSetterFunction is read only by rendererCore.
    RawProvider graphSetter = Wrappers.wrap(new ConfigSetter(settingsGraph, 5));
    RawProvider graphSetterFunction = Wrappers.wrap(new FunctionFactory(graphSetter, sharedConfigSource, 23));
    ProviderRef settingsDispatcher = coreBindings.dispatcherProvider;
    this.adSettings = ProviderRef.of(new TripleFactory(settingsGraph, settingsDispatcher, signals, 0));
    RenderContext renderContext = coreBindings.renderContext;
    NodeFactory renderNode = new NodeFactory(renderContext, 1);
    ProviderRef loaderClock = coreBindings.clockProvider;
    HttpClient loaderHttpClient = coreBindings.httpClient;
    HandlerSource handlerSource = coreBindings.handlerSource;
    ProviderRef webViewFactory = coreBindings.webViewFactory;
    ProviderRef webViewCache = coreBindings.webViewCache;
    ProviderRef loaderAdCacheSource = coreBindings.adCacheSource;
    ProviderRef adSettingsSource = coreBindings.adSettingsSource;
    this.adLoader = ProviderRef.of(new InjectorFactory(cookies, loaderClock, this.adSettings, loaderHttpClient, handlerSource, tuple, renderNode, webViewFactory, webViewCache, loaderAdCacheSource, adSettingsSource, 5));
    ProviderRef coreFactory = ProviderRef.of(CoreFactories.instance);
    ProviderRef loaderContextProvider = coreBindings.contextProvider;
    ProviderRef loaderImpressionSource = coreBindings.impressionSource;
    ProviderRef trackingSource = coreBindings.trackingSource;
    ProviderRef loaderStorageSource = coreBindings.storageSource;
    RawProvider trackingFactory = coreBindings.trackingFactory;
    ProviderRef eventBusRef = this.eventBus;
    ProviderRef loaderInjector = ProviderRef.of(new InjectorFactory(holder, loaderContextProvider, this.adLoader, cookies, loaderAdCacheSource, loaderImpressionSource, trackingSource, coreFactory, renderers, loaderStorageSource, trackingFactory));
    // Takes nineteen arguments, including loaderInjector and adLoader, so it must follow both.
    RendererCoreFactory rendererCore = new RendererCoreFactory(cookies, graphSetterFunction, loaderClock, loaderHttpClient, handlerSource, tuple, holder, loaderInjector, this.adLoader, settingsDispatcher, loaderAdCacheSource, loaderImpressionSource, trackingSource, coreFactory, webViewFactory,
        webViewCache, renderers, loaderStorageSource, trackingFactory);
    CombinedFactory rendererCoreCombined = new CombinedFactory(rendererCore, renderers, 12);
    // Merges rendererCore with its own combination with renderers. It feeds only
    // firstPartyRenderer.
    MergedFactory rendererCoreMerged = new MergedFactory(rendererCore, rendererCoreCombined, renderers, 8);
    ProviderRef firstPartySource = coreBindings.firstPartySource;
    RendererFactory firstPartyRenderer = new RendererFactory(selfHolder, rendererCoreMerged, firstPartySource, coreFactory, renderers, loaderHttpClient, cookies);
    MapBuilder firstPartyBuilder = ProviderMap.builder(1);
    firstPartyBuilder.putFactory("FirstPartyRenderer", firstPartyRenderer);
    ProviderMap firstPartyRenderers = firstPartyBuilder.build();
    InstanceHolder nativeStateHolder = coreBindings.appStateHolder;
    RenderContext nativeRenderContext = coreBindings.renderContext;
    ProviderRef nativeRenderer = ProviderRef.of(new NativeRendererFactory(nativeStateHolder, rendererRequestConfig, rendererSettings, contextWrapper, nativeRenderContext, taskTuple));
    // Groups the four renderer maps and nativeRenderer with the configStore. pipeline and
    // pipelineStage both take the result.
    ProviderRef rendererTuple = ProviderRef.of(new TupleFactory(recursiveRenderers, thirdPartyRenderers, firstPartyRenderers, nativeRenderer, store));
    ServiceGraph pipelineGraph = coreBindings.serviceGraph;
    ProviderRef pipelineDispatcher = coreBindings.dispatcherProvider;
    PipelineFactory pipeline = new PipelineFactory(pipelineGraph, signals, pipelineDispatcher, rendererTuple, taskTuple, adCacheRef, 1);
    ProviderRef pipelineImpressionSource = coreBindings.impressionSource;
    // Consumes pipeline and most shared nodes, and becomes one input of pageLoader.
    PipelineStage pipelineStage = new PipelineStage(pipelineGraph, listenerDispatcher, taskTuple, eventBusRef, adCacheRef, pipelineImpressionSource, rendererTuple, pipelineDispatcher, registry, signals, pipeline, renderers);
    MappedFactory backoffEntries = new MappedFactory(backoffFunction, 4);
    ProviderRef mapperBackoff = ProviderRef.of(new IndexedFactory(mapper, 2));
    SetBuilder backoffSetBuilder = ProviderSet.builder(2, 0);
    backoffSetBuilder.add(backoffEntries);
    backoffSetBuilder.add(mapperBackoff);
    ProviderSet backoffSet = backoffSetBuilder.build();
    // backoffList holds a backoffFunction view (4) and a mapper view (2), and is consumed by
    // pageLoader.
    ProviderRef backoffList = ProviderRef.of(new ListFactory(backoffSet, 15));
    // Holds null and is passed into pageLoader.
    InstanceHolder emptyHolder = InstanceHolder.of(null);
    ServiceGraph networkServiceGraph = coreBindings.serviceGraph;
    IntFactory networkGraphFactory = new IntFactory(networkServiceGraph, 0);
    NetworkGraph networkGraph = coreBindings.networkGraph;
    IntFactory networkFactory = new IntFactory(networkGraph, 1);
    AdapterGraph adapterGraph = coreBindings.adapterGraph;
    ProviderRef networkConfig = coreBindings.networkConfig;
    ProviderRef networkLogSink = coreBindings.logSink;
    ProviderRef networkExecutor = coreBindings.networkExecutor;
    ParamFactory networkParams = new ParamFactory(networkServiceGraph, adapterGraph, networkFactory, networkConfig, networkLogSink, networkExecutor);
    // networkParams is shared by networkCombined and cookieNetwork.
    CombinedFactory networkCombined = new CombinedFactory(networkGraphFactory, networkParams, 19);
    IndexedFactory cookieIndex = new IndexedFactory(cookies, 28);
    CombinedFactory cookieNetwork = new CombinedFactory(cookieIndex, networkParams, 17);
    ProviderRef networkDispatcher = coreBindings.dispatcherProvider;
    ParamFactory networkAdapter = new ParamFactory(networkServiceGraph, holder, cookieNetwork, networkDispatcher, defaultState, signals, 1);
    LinkedHashMap adapterMap = MapFactories.newMap(1);
    adapterMap.put("Network", networkAdapter);
    // The adapter map has a single entry, keyed "Network". adapterCollector pairs it with
    // collectorList.
    ProviderMapFactory adapterProviders = new ProviderMapFactory(adapterMap);
    CombinedFactory adapterCollector = new CombinedFactory(adapterProviders, collectorList, 18);
    // Built last among the composites because it needs requestGraph, allSetters, pipelineStage,
    // backoffList, signalInjector and adapterCollector.
    this.pageLoader = ProviderRef.of(new InjectorFactory(requestGraph, holder, listenerDispatcher, allSetters, pipelineStage, backoffList, emptyHolder, networkCombined, signalInjector, adapterCollector, registry));
    this.sessionTimer = new IndexedFactory(adFormatFunction, 14);
    this.backoffPolicy = new SingletonFactory(20);
    this.nonceProvider = new MappedFactory(backoffFunction, 0);
    this.clockWrapper = new IndexedFactory(adFormatFunction, 12);
    this.appStateFlow = new ScopedFactory(appSettings, 5);
    this.networkClock = new ClockFactory(requestConfig);
    this.taskQueue = new ScopedFactory(appSettings, 10);
    this.logSink = new ConfigSetter(backoffFunction, 29);
    this.debugFlags = ProviderRef.of(new NodeFactory(mapper, 29));
    this.idProvider = new IndexedFactory(adFormatFunction, 18);
    this.eventLogger = new ScopedFactory(appSettings, 1);
    this.throttler = new MappedFactory(backoffFunction, 1);
    this.scheduleProvider = ProviderRef.of(new IndexedFactory(mapper, 1));
    this.timeoutPolicy = new IndexedFactory(adFormatFunction, 19);
    this.retryPolicy = new ScopedFactory(appSettings, 4);
    this.bufferPool = new SingletonFactory(24);
    this.cachePool = new SingletonFactory(26);
    this.metricsSink = new ScopedFactory(appSettings, 13);
    this.mediaLoader = ProviderRef.of(new MappedFactory(backoffFunction, 2));
    this.adFormatProvider = ProviderRef.of(new MappedFactory(responseComposite, 5));
    this.viewabilityProvider = ProviderRef.of(new IndexedFactory(mapper, 3));
    this.prefetchProvider = ProviderRef.of(new IndexedFactory(busTriple, 7));
    // The only use of environment, combined directly with adFormatFunction and no integer.
    this.layoutFactory = new IndexedFactory(environment, adFormatFunction);
    this.clickHandler = new ScopedFactory(appSettings, 6);
    // Unlike the other SingletonFactory fields, built from appSettings rather than an integer.
    this.impressionTracker = new SingletonFactory(appSettings);
    this.ttlProvider = ProviderRef.of(new IndexedFactory(requestFactoryRef, 24));
    this.hostProvider = ProviderRef.of(new IntFactory(signalCombined, 3));
    IndexedFactory adFormatRawProviders = new IndexedFactory(adFormatFunction, 17);
    ScopedFactory rawSettings = new ScopedFactory(appSettings, 12);
    SetBuilder rawSetBuilder = ProviderSet.builder(0, 2);
    rawSetBuilder.addCollection(adFormatRawProviders);
    rawSetBuilder.addCollection(rawSettings);
    ProviderSet rawSet = rawSetBuilder.build();
    // rawProvider lists two collection entries: an adFormatFunction view (17) and an appSettings
    // scope (12).
    this.rawProvider = ProviderRef.of(new ListFactory(rawSet, 14));
    this.pingSender = new ScopedFactory(appSettings, 0);
    this.jitterPolicy = new SingletonFactory(27);
    this.offlineStore = new ScopedFactory(appSettings, 3);
    // lifecycleHook is built straight from appSettings.
    this.lifecycleHook = new LifecycleHook(appSettings);
    this.compressor = new ScopedFactory(appSettings, 7);
    this.dedupeFilter = new IndexedFactory(inspectorConfig, 21);
    this.limiter = new SingletonFactory(25);
    ScopedFactory fingerprintSettings = new ScopedFactory(appSettings, 8);
    SetBuilder fingerprintSetBuilder = ProviderSet.builder(0, 1);
    fingerprintSetBuilder.addCollection(fingerprintSettings);
    ProviderSet fingerprintSet = fingerprintSetBuilder.build();
    // A one-collection set wrapping the appSettings scope 8.
    this.fingerprintProvider = ProviderRef.of(new ListFactory(fingerprintSet, 7));
    this.warmupPolicy = new SingletonFactory(22);
  }
}
