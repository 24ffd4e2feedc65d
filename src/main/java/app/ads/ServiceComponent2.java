/*
 * Wires a graph of factories and provider references in one constructor. It takes shared providers
 * from the CoreBindings argument and combines them with the RequestConfig, AppSettings and the
 * other constructor arguments. The results are grouped into provider sets and keyed maps that feed
 * larger factories. Each line can only use values built above it. Several references, such as
 * contextHolder, compositeRef, functionRef, tupleRef, hostConfigRef and chainedRef, are built once
 * and handed to many factories. The graph converges on serviceHandleRef, which getRenderer
 * resolves, while getPreferences and getScheduler read directly from the host and scope arguments.
 */
package app.ads;

import java.util.LinkedHashMap;

/**
 * All fields are public and final, and every field except self is assigned once in the constructor
 * body; the three overridden methods read only serviceHandleRef, host and scope.
 */
public final class ServiceComponent2 implements ServiceProvider {
    /**
     * A field initializer runs before the constructor body, so this field is already set while the
     * fields below are still being assigned.
     */
    public final ServiceComponent2 self = this;
    public final CoreBindings appContext;
    public final RequestConfig host;
    public final AppSettings scope;
    /**
     * Built first from host; the three BoundFactory holders and many factories below take it as an
     * input, so it has to be assigned before any of them.
     */
    public final ConfigValueFactory contextHolder;
    /**
     * One of three BoundFactory views over contextHolder, with indexes 1, 2 and 0 for this field,
     * queueManagerHolder and eventTimingTxnFactory; only queueManagerHolder is wrapped in
     * ProviderRef.of. This holder is also the sole member of boundSet.
     */
    public final BoundFactory samplerManagerHolder;
    public final ProviderRef configGetter;
    public final ProviderRef queueManagerHolder;
    public final BoundFactory eventTimingTxnFactory;
    public final ProviderRef inspectorRef;
    public final ProviderRef metricsRef;
    public final ProviderRef hostConfigRef;
    public final ProviderRef hostQueueRef;
    /**
     * Contains samplerManagerHolder as its only member and is read again through boundSetSource,
     * which is one entry of the task set.
     */
    public final ProviderSet boundSet;
    public final ProviderRef rendererSetRef;
    public final ProviderRef emptyStateRef;
    public final ProviderRef assemblyRef;
    public final ProviderRef executorTripleRef;
    public final ProviderRef serviceHandleRef;
    public final IndexedFactory organizerFactory;
    public final ConstantFactory constantFactory;
    public final MappedFactory functionMapper;
    public final IndexedFactory organizerView;
    public final ScopedFactory scopedSettings;
    public final NestedFactory loaderStateFactory;
    public final ConfigModuleFactory configModule;
    public final ScopedFactory scopedFlags;
    public final MappedFactory functionSelector;
    public final ProviderRef mapperPrimaryRef;
    public final IndexedFactory organizerSource;
    public final ScopedFactory scopedOptions;
    public final ConstantFactory defaultConstant;
    public final SettingFactory functionSetting;
    public final ProviderRef mapperNestedRef;
    public final IndexedFactory organizerTarget;
    public final ScopedFactory scopedPolicy;
    public final ConstantFactory fallbackConstant;
    public final ConstantFactory secondaryConstant;
    public final ScopedFactory scopedLimits;
    public final ProviderRef functionMappedRef;
    public final ProviderRef bindingGroupMappedRef;
    public final ProviderRef mapperIndexRef;
    public final ProviderRef tripleIndexRef;
    public final IndexedFactory environmentFactory;
    public final ScopedFactory scopedState;
    public final ConstantFactory settingsConstant;
    public final ProviderRef metricsIndexRef;
    public final ProviderRef aggregateIndexRef;
    public final ProviderRef collectionSetRef;
    public final ScopedFactory scopedDefaults;
    public final ConstantFactory tertiaryConstant;
    public final ScopedFactory scopedExtras;
    public final ProviderRef scopedSetRef;
    public final ConstantFactory alternateConstant;
    public final ConstantFactory reserveConstant;

    // Wires every provider of this component from the shared bindings.
    public ServiceComponent2(CoreBindings appContext, Environment environment, AppSettings scope, RequestConfig host, Preferences preferences, ImpressionListener impressionListener, PlacementResolver placementResolver) {
        // Steps run top to bottom, and many lines read a final field assigned earlier, such as
        // this.contextHolder, this.queueManagerHolder, this.inspectorRef, this.metricsRef or
        // this.hostConfigRef. Java rejects reading a blank final field through this before it is
        // definitely assigned, so moving such an assignment below its first use stops compilation.
        this.appContext = appContext;
        this.host = host;
        this.scope = scope;
        this.contextHolder = new ConfigValueFactory(host);
        this.samplerManagerHolder = new BoundFactory(this.contextHolder, 1);
        ProviderRef configProvider = appContext.configProvider;
        // This one reference is later passed to requestFactory, taskCombiner, executorTripleRef,
        // presenter, loaderAssembly and networkAdapter, so all of them share it.
        this.configGetter = ProviderRef.of(new IntFactory(configProvider, 29));
        this.queueManagerHolder = ProviderRef.of(new BoundFactory(this.contextHolder, 2));
        SignalStore signalStore = appContext.signalStore;
        ProviderRef loggerProvider = appContext.loggerProvider;
        TimeProvider timeProvider = appContext.timeProvider;
        ProviderRef executorProvider = appContext.executorProvider;
        ProviderRef schedulerProvider = appContext.schedulerProvider;
        // Takes all three contextHolder-derived inputs, so samplerManagerHolder and
        // queueManagerHolder must be assigned above this line. The same compositeRef also feeds
        // tripleRef, requestFactory, the listener combiner, the first AssemblyFactory,
        // firstPartyRenderer and loaderAssembly.
        ProviderRef compositeRef = ProviderRef.of(new CompositeFactory(signalStore, loggerProvider, timeProvider, this.contextHolder, this.queueManagerHolder, this.samplerManagerHolder, executorProvider, schedulerProvider));
        ProviderRef applicationProvider = appContext.applicationProvider;
        ProviderRef linkedRef = ProviderRef.of(new LinkedFactory(applicationProvider, timeProvider, this.contextHolder, 0));
        // functionRef is read through several wrappers with different integer arguments:
        // MappedFactory 3 here, and 4, 0, 1 and 2 later, NestedFactory 2, and SettingFactory 29.
        // It is also passed directly into the first AssemblyFactory.
        ProviderRef functionRef = ProviderRef.of(new FunctionFactory(applicationProvider, linkedRef, 10));
        MappedFactory functionMapped = new MappedFactory(functionRef, 3);
        // Shared by tupleRef and the main AggregateFactory, which therefore receive the same
        // factory instance.
        IndexedFactory signalIndexed = new IndexedFactory(signalStore, 27);
        // Assigned here because tupleRef, two lines down, reads this.eventTimingTxnFactory.
        this.eventTimingTxnFactory = new BoundFactory(this.contextHolder, 0);
        // The same singleton reference is handed to tupleRef and later to the main
        // AggregateFactory.
        ProviderRef defaultStateRef = ProviderRef.of(DefaultStateFactory.INSTANCE);
        HandlerProvider handlerProvider = appContext.handlerProvider;
        // tupleRef is reused by mapperRef, by the component PairFactory and by
        // networkAggregateRef, so those three share one reference.
        ProviderRef tupleRef = ProviderRef.of(new TupleFactory((RawProvider) signalStore, (RawFactory) signalIndexed, (RawProvider) handlerProvider, (RawProvider) this.eventTimingTxnFactory, (RawProvider) defaultStateRef, 7));
        // The caller's listener is wrapped with ofNullable, unlike the InstanceHolder.of call used
        // for this component further down; the holder is used again by impressionWrapper in the
        // task set.
        InstanceHolder impressionInstance = InstanceHolder.ofNullable(impressionListener);
        // mapperRef is exposed through IndexedFactory views with arguments 4, 0, 2, 1 and 3 and
        // one NestedFactory with 29. Each view ends up in a different set or field.
        ProviderRef mapperRef = ProviderRef.of(new MapperFactory(tupleRef, impressionInstance, 1));
        ProviderRef mapperIndexedRef = ProviderRef.of(new IndexedFactory(mapperRef, 4));
        FlagsProvider flagsProvider = appContext.flagsProvider;
        ProviderRef versionProvider = appContext.versionProvider;
        ProviderRef inspectorProvider = appContext.inspectorProvider;
        // Consumed only through the MappedFactory on the next line, which joins the primary set.
        ProviderRef rendererRef = ProviderRef.of(new RendererFactory(signalStore, this.contextHolder, handlerProvider, flagsProvider, versionProvider, configProvider, inspectorProvider));
        ProviderRef rendererMappedRef = ProviderRef.of(new MappedFactory(rendererRef, 28));
        ProviderRef eventProvider = appContext.eventProvider;
        ProviderRef eventMappedRef = ProviderRef.of(new MappedFactory(eventProvider, 26));
        // tripleRef has three IndexedFactory views: 5 in the primary set, 6 in the renderer set
        // and 7 as tripleIndexRef.
        ProviderRef tripleRef = ProviderRef.of(new TripleFactory(compositeRef, loggerProvider, signalStore, 1));
        ProviderRef tripleIndexedRef = ProviderRef.of(new IndexedFactory(tripleRef, 5));
        ProviderRef cacheProvider = appContext.cacheProvider;
        InstanceHolder contextInstance = appContext.contextInstance;
        // organizerRef backs every IndexedFactory with arguments 16, 20, 13, 14, 12, 19, 18 and
        // 17, as well as environmentFactory. No two of those views use the same index.
        ProviderRef organizerRef = ProviderRef.of(new FunctionFactory(cacheProvider, contextInstance, 25));
        IndexedFactory organizerCollection = new IndexedFactory(organizerRef, 16);
        // Each ScopedFactory over scope in this constructor uses a different index; this one with
        // 11 goes into the primary set as a collection provider.
        ScopedFactory scopedSource = new ScopedFactory(scope, 11);
        // Assigned here so inspectorIndexed on the next line can read it; its second view, with
        // 23, goes into the renderer set.
        this.inspectorRef = ProviderRef.of(new LinkedFactory(inspectorProvider, this.contextHolder, this.queueManagerHolder, 2));
        IndexedFactory inspectorIndexed = new IndexedFactory(this.inspectorRef, 22);
        ProviderRef displayProvider = appContext.displayProvider;
        FunctionFactory displayFunction = new FunctionFactory(signalStore, displayProvider, 29);
        // The SelectorFactory instances in this constructor take first arguments 19, 18, 20, 1, 21
        // and 8, one per selector.
        ProviderRef displaySelectorRef = ProviderRef.of(new SelectorFactory(19, displayFunction));
        ProviderRef metricsProvider = appContext.metricsProvider;
        // Assigned before metricsIndexedRef reads it; metricsIndexRef later adds a second view
        // with 24.
        this.metricsRef = ProviderRef.of(new FunctionFactory(signalStore, metricsProvider, 27));
        ProviderRef metricsIndexedRef = ProviderRef.of(new IndexedFactory(this.metricsRef, 25));
        // Each builder's two arguments match what is added to it. The first is the count of
        // addProvider calls and the second the count of addCollectionProvider calls, here 8 and 2.
        // Keep both in step when an entry is added or removed.
        ProviderSetBuilder primarySetBuilder = ProviderSet.builder(8, 2);
        primarySetBuilder.addProvider(functionMapped);
        primarySetBuilder.addProvider(mapperIndexedRef);
        primarySetBuilder.addProvider(rendererMappedRef);
        primarySetBuilder.addProvider(eventMappedRef);
        primarySetBuilder.addProvider(tripleIndexedRef);
        // These two are added as collection providers and so count toward the second builder
        // argument, not the first.
        primarySetBuilder.addCollectionProvider(organizerCollection);
        primarySetBuilder.addCollectionProvider(scopedSource);
        primarySetBuilder.addProvider(inspectorIndexed);
        primarySetBuilder.addProvider(displaySelectorRef);
        primarySetBuilder.addProvider(metricsIndexedRef);
        ProviderSet primarySet = primarySetBuilder.build();
        // primarySetFactory is read twice, by requestFactory and by networkMapPair.
        SetBackedFactory primarySetFactory = new SetBackedFactory(primarySet, 11);
        ProviderRef taskExecutorProvider = appContext.taskExecutorProvider;
        ProviderRef observerProvider = appContext.observerProvider;
        // Combines the shared holders with the primary set; its only consumer is serviceHandleRef.
        RequestFactory requestFactory = new RequestFactory(contextInstance, signalStore, handlerProvider, this.contextHolder, this.samplerManagerHolder, this.configGetter, compositeRef, taskExecutorProvider, observerProvider, primarySetFactory);
        ProviderRef signalsSourceRef = ProviderRef.of(SignalsSourceFactory.INSTANCE);
        ProviderRef rendererSourceRef = ProviderRef.of(RendererSourceFactory.INSTANCE);
        int defaultCapacity = ProviderMap.defaultCapacity;
        // The capacity of 2 matches the two entries put below. LinkedHashMap keeps insertion
        // order, SIGNALS then RENDERER, and accepts null values itself, so the checkNotNull calls
        // are the only null guard on these entries.
        LinkedHashMap componentMap = CollectionUtils.newLinkedHashMap(2);
        Checks.checkNotNull(signalsSourceRef, "provider");
        componentMap.put(ComponentType.SIGNALS, signalsSourceRef);
        Checks.checkNotNull(rendererSourceRef, "provider");
        componentMap.put(ComponentType.RENDERER, rendererSourceRef);
        ProviderMap componentMapRef = new ProviderMap(componentMap);
        PairFactory componentPair = new PairFactory(tupleRef, componentMapRef, 15);
        ProviderRef componentSelectorRef = ProviderRef.of(new SelectorFactory(18, componentPair));
        // Two singleton listener factories and no collection providers, matching the builder
        // arguments 2 and 0.
        ProviderSetBuilder listenerSetBuilder = ProviderSet.builder(2, 0);
        listenerSetBuilder.addProvider(FirstListenerFactory.INSTANCE);
        listenerSetBuilder.addProvider(SecondListenerFactory.INSTANCE);
        ProviderSet listenerSet = listenerSetBuilder.build();
        ProviderRef listenerCombinerRef = ProviderRef.of(new SetCombinerFactory(compositeRef, listenerSet, applicationProvider, 0));
        ProviderRef listenerIndexedRef = ProviderRef.of(new IndexedFactory(listenerCombinerRef, 9));
        IndexedFactory organizerSecondary = new IndexedFactory(organizerRef, 20);
        // sharedStateRef is reused in sharedPair, aggregateTuple and networkAdapter.
        ProviderRef sharedStateRef = ProviderRef.of(SharedFactories.sharedState);
        IntFactory signalInt = new IntFactory(signalStore, 4);
        ProviderRef eventLoggerProvider = appContext.eventLoggerProvider;
        // signalLoggerPair is nested here inside flaggedPair and sharedPair, and is also passed
        // directly to aggregateTuple.
        PairFactory signalLoggerPair = new PairFactory(signalInt, eventLoggerProvider, 20);
        PairFactory flaggedPair = new PairFactory(signalLoggerPair, flagsProvider, 22);
        PairFactory sharedPair = new PairFactory(sharedStateRef, flaggedPair, 23);
        ProviderRef sharedSelectorRef = ProviderRef.of(new SelectorFactory(20, sharedPair));
        // Two individual providers, listenerIndexedRef and sharedSelectorRef, and two collection
        // providers, componentSelectorRef and organizerSecondary.
        ProviderSetBuilder secondarySetBuilder = ProviderSet.builder(2, 2);
        secondarySetBuilder.addCollectionProvider(componentSelectorRef);
        secondarySetBuilder.addProvider(listenerIndexedRef);
        secondarySetBuilder.addCollectionProvider(organizerSecondary);
        secondarySetBuilder.addProvider(sharedSelectorRef);
        ProviderSet secondarySet = secondarySetBuilder.build();
        SetBackedFactory secondarySetFactory = new SetBackedFactory(secondarySet, 25);
        // chainedRef runs secondarySetFactory through taskExecutorProvider. It feeds the main
        // aggregate, chainedConfigRef, all three RendererAdapterFactory instances, loaderAssembly
        // and serviceHandleRef.
        ProviderRef chainedRef = ProviderRef.of(new ChainedFactory(taskExecutorProvider, secondarySetFactory, 10));
        MeasurementProvider measurementProvider = appContext.measurementProvider;
        SettingFactory measurementSetting = new SettingFactory(measurementProvider, 14);
        SettingFactory inspectorServerSetting = new SettingFactory(inspectorProvider, 9);
        SettingFactory deviceTierSetting = new SettingFactory(schedulerProvider, 12);
        // Three keyed SettingFactory entries whose insertion order is preserved; this map is later
        // paired with the command map.
        LinkedHashMap settingMap = CollectionUtils.newLinkedHashMap(3);
        settingMap.put("setAppMeasurementNPA", measurementSetting);
        settingMap.put("setInspectorServerData", inspectorServerSetting);
        settingMap.put("SetDeviceTier", deviceTierSetting);
        ProviderMap settingMapRef = new ProviderMap(settingMap);
        // Assigned just before cookieSetting reads it. hostConfigRef is later read by
        // chainedConfigRef, trackingComposite, both ComponentBoundFactory instances, selfMapper,
        // networkAggregateRef, firstPartyRenderer and hostConfigView.
        this.hostConfigRef = ProviderRef.of(new ConfigDerivedFactory(host, signalStore, 1));
        SettingFactory cookieSetting = new SettingFactory(this.hostConfigRef, 16);
        ProviderRef browserSettingsProvider = appContext.browserSettingsProvider;
        SettingFactory renderInBrowserSetting = new SettingFactory(browserSettingsProvider, 13);
        // Unlike the neighbouring SettingFactory entries, this one is wrapped in ProviderRef.of
        // before it goes into the command map.
        ProviderRef urlOptOutRef = ProviderRef.of(new SettingFactory(flagsProvider, 6));
        SettingFactory verticalOptOutSetting = new SettingFactory(flagsProvider, 7);
        SettingFactory consentConfigSetting = new SettingFactory(signalStore, 10);
        SettingFactory inspectorGestureSetting = new SettingFactory(inspectorProvider, 8);
        SettingFactory testModeSetting = new SettingFactory(inspectorProvider, 17);
        // Comes from a shared factory through ProviderAdapters.wrap rather than from a
        // SettingFactory, so the command map mixes both provider forms.
        RawProvider privacyConsentProvider = ProviderAdapters.wrap(SharedFactories.privacyConsent);
        IntFactory topicsSource = new IntFactory(signalStore, 6);
        SelectorFactory topicsSelector = new SelectorFactory(1, topicsSource);
        SettingFactory inflightLimitSetting = new SettingFactory(flagsProvider, 15);
        SettingFactory queueCapacitySetting = new SettingFactory(flagsProvider, 11);
        // The builder capacity of 11 equals the number of put calls that follow.
        ProviderMapBuilder commandMapBuilder = new ProviderMapBuilder(11);
        commandMapBuilder.put("setCookie", cookieSetting);
        commandMapBuilder.put("setRenderInBrowser", renderInBrowserSetting);
        commandMapBuilder.put("contentUrlOptedOutSetting", urlOptOutRef);
        commandMapBuilder.put("contentVerticalOptedOutSetting", verticalOptOutSetting);
        commandMapBuilder.put("setAppMeasurementConsentConfig", consentConfigSetting);
        commandMapBuilder.put("setInspectorGesture", inspectorGestureSetting);
        commandMapBuilder.put("setTestMode", testModeSetting);
        commandMapBuilder.put("setPrivacyPreservingApiConsent", privacyConsentProvider);
        commandMapBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsSelector);
        commandMapBuilder.put("setZenithTotalInflightAdLimit", inflightLimitSetting);
        commandMapBuilder.put("setZenithDefaultQueueCapacity", queueCapacitySetting);
        ProviderMap commandMapRef = commandMapBuilder.build();
        // Joins the three-entry setting map and the eleven-entry command map into one factory that
        // serviceHandleRef receives.
        PairFactory commandPair = new PairFactory(settingMapRef, commandMapRef, 1);
        ProviderRef featureProvider = appContext.featureProvider;
        ProviderRef queueProvider = appContext.queueProvider;
        TripleFactory featureTriple = new TripleFactory(featureProvider, queueProvider, metricsProvider, 2);
        // Assigned before preferencesTuple reads it; hostQueueRef also reaches loaderAssembly,
        // recursiveRenderer and serviceHandleRef.
        this.hostQueueRef = ProviderRef.of(new ConfigDerivedFactory(host, this.queueManagerHolder, 0));
        TupleFactory preferencesTuple = new TupleFactory(preferences, applicationProvider, featureTriple, this.hostQueueRef, observerProvider);
        // preferencesRef is the only place the preferences argument is used. It is shared by
        // assemblyRef, presenter, loaderAssembly and recursiveRenderer.
        ProviderRef preferencesRef = ProviderRef.of(preferencesTuple);
        // timedRef is used twice, by timedInt in the renderer set and by the first
        // AssemblyFactory.
        ProviderRef timedRef = ProviderRef.of(new DualFactory(signalStore, timeProvider, 8));
        IntFactory timedInt = new IntFactory(timedRef, 25);
        ProviderRef mapperBaseRef = ProviderRef.of(new IndexedFactory(mapperRef, 0));
        ProviderRef tripleViewRef = ProviderRef.of(new IndexedFactory(tripleRef, 6));
        IndexedFactory organizerEntry = new IndexedFactory(organizerRef, 13);
        ScopedFactory scopedEntry = new ScopedFactory(scope, 2);
        IndexedFactory inspectorEntry = new IndexedFactory(this.inspectorRef, 23);
        // Its only consumer is the main AggregateFactory.
        ProviderRef chainedConfigRef = ProviderRef.of(new FunctionFactory(chainedRef, this.hostConfigRef, 28));
        ProviderRef dataProvider = appContext.dataProvider;
        ProviderRef fetchProvider = appContext.fetchProvider;
        // From here down to flagsModule, locals are either members of taskSet or the sources those
        // members wrap. Most members tie a source to taskExecutorProvider through PairFactory,
        // ChainedFactory, DualFactory, TripleFactory or BundleFactory.
        GroupFactory dataGroup = new GroupFactory(dataProvider, this.contextHolder, signalStore, fetchProvider);
        PairFactory dataTask = new PairFactory(dataGroup, taskExecutorProvider, 25);
        IntFactory signalTaskSource = new IntFactory(signalStore, 17);
        ChainedFactory signalTask = new ChainedFactory(signalTaskSource, taskExecutorProvider, 5);
        ProviderRef requestProvider = appContext.requestProvider;
        ProviderRef environmentProvider = appContext.environmentProvider;
        TripleFactory requestTriple = new TripleFactory(requestProvider, versionProvider, environmentProvider, 3);
        PairFactory requestTask = new PairFactory(requestTriple, taskExecutorProvider, 26);
        IntFactory signalSource = new IntFactory(signalStore, 13);
        ChainedFactory signalSourceTask = new ChainedFactory(signalSource, taskExecutorProvider, 0);
        SignalCollectorFactory signalCollector = appContext.signalCollector;
        ProviderRef signalCollectorConfig = appContext.signalCollectorConfig;
        ProviderRef timeoutProvider = appContext.timeoutProvider;
        TripleFactory collectorTriple = new TripleFactory(signalCollector, signalCollectorConfig, timeoutProvider, 7);
        SignalReaderFactory signalReader = appContext.signalReader;
        ProviderRef signalReaderConfig = appContext.signalReaderConfig;
        // Each of the six BundleFactory members takes a collaborator, its config, timeoutProvider
        // and taskExecutorProvider, with indexes 4, 6, 7, 2, 3 and 5.
        BundleFactory readerBundle = new BundleFactory(signalReader, signalReaderConfig, timeoutProvider, taskExecutorProvider, 4);
        SignalWorkerFactory signalWorker = appContext.signalWorker;
        ProviderRef signalWorkerConfig = appContext.signalWorkerConfig;
        BundleFactory workerBundle = new BundleFactory(signalWorker, signalWorkerConfig, timeoutProvider, taskExecutorProvider, 6);
        DualFactory dataDual = new DualFactory(dataProvider, taskExecutorProvider, 5);
        SignalParserFactory signalParser = appContext.signalParser;
        ProviderRef signalParserConfig = appContext.signalParserConfig;
        BundleFactory parserBundle = new BundleFactory(signalParser, signalParserConfig, timeoutProvider, taskExecutorProvider, 7);
        ProviderRef storageProvider = appContext.storageProvider;
        DualFactory storageDual = new DualFactory(storageProvider, taskExecutorProvider, 4);
        ProviderRef preferencesProvider = appContext.preferencesProvider;
        TripleFactory preferencesTriple = new TripleFactory(preferencesProvider, timeoutProvider, taskExecutorProvider, 6);
        ProviderRef packageProvider = appContext.packageProvider;
        IntFactory packageSource = new IntFactory(packageProvider, 18);
        ChainedFactory packageTask = new ChainedFactory(packageSource, taskExecutorProvider, 6);
        DualFactory displayDual = new DualFactory(displayProvider, signalStore, 6);
        ChainedFactory displayTask = new ChainedFactory(displayDual, taskExecutorProvider, 8);
        IntFactory executorSource = new IntFactory(taskExecutorProvider, 12);
        IntFactory browserSource = new IntFactory(browserSettingsProvider, 16);
        ChainedFactory browserTask = new ChainedFactory(browserSource, taskExecutorProvider, 4);
        SignalCacheFactory signalCache = appContext.signalCache;
        ProviderRef signalCacheConfig = appContext.signalCacheConfig;
        BundleFactory cacheBundle = new BundleFactory(signalCache, signalCacheConfig, timeoutProvider, taskExecutorProvider, 2);
        IntFactory signalEntry = new IntFactory(signalStore, 20);
        ChainedFactory signalEntryTask = new ChainedFactory(signalEntry, taskExecutorProvider, 9);
        // The placementResolver argument is used only here, wrapped with ofNullable like the
        // impression listener.
        InstanceHolder placementInstance = InstanceHolder.ofNullable(placementResolver);
        InstanceWrapperFactory placementWrapper = new InstanceWrapperFactory(placementInstance, 2);
        PairFactory placementTask = new PairFactory(placementWrapper, taskExecutorProvider, 28);
        ProviderRef identifierProvider = appContext.identifierProvider;
        LinkedFactory identifierLink = new LinkedFactory(identifierProvider, this.contextHolder, this.samplerManagerHolder, 4);
        PairFactory identifierTask = new PairFactory(identifierLink, taskExecutorProvider, 29);
        IntFactory executorEntry = new IntFactory(taskExecutorProvider, 11);
        IntFactory inspectorSource = new IntFactory(inspectorProvider, 15);
        ChainedFactory inspectorTask = new ChainedFactory(inspectorSource, taskExecutorProvider, 3);
        BoundFactory contextBound = new BoundFactory(this.contextHolder, 4);
        ChainedFactory contextTask = new ChainedFactory(contextBound, taskExecutorProvider, 2);
        ProviderRef versionInfoProvider = appContext.versionInfoProvider;
        ContextBoundFactory versionBound = new ContextBoundFactory(this.contextHolder, versionInfoProvider, 1);
        PairFactory versionTask = new PairFactory(versionBound, taskExecutorProvider, 24);
        SignalBridgeFactory signalBridge = appContext.signalBridge;
        ProviderRef signalBridgeConfig = appContext.signalBridgeConfig;
        TripleFactory bridgeTriple = new TripleFactory(signalBridge, signalBridgeConfig, timeoutProvider, 5);
        LinkedFactory handlerLink = new LinkedFactory(signalStore, this.contextHolder, handlerProvider, 6);
        ChainedFactory handlerTask = new ChainedFactory(handlerLink, taskExecutorProvider, 7);
        SignalFetcherFactory signalFetcher = appContext.signalFetcher;
        ProviderRef signalFetcherConfig = appContext.signalFetcherConfig;
        BundleFactory fetcherBundle = new BundleFactory(signalFetcher, signalFetcherConfig, timeoutProvider, taskExecutorProvider, 3);
        IntFactory signalLoop = new IntFactory(signalStore, 14);
        // Chained onto signalStore rather than taskExecutorProvider, and added to the task set as
        // a collection provider.
        ChainedFactory signalLoopTask = new ChainedFactory(signalLoop, signalStore, 1);
        SignalExtractorFactory signalExtractor = appContext.signalExtractor;
        ProviderRef signalExtractorConfig = appContext.signalExtractorConfig;
        BundleFactory extractorBundle = new BundleFactory(signalExtractor, signalExtractorConfig, timeoutProvider, taskExecutorProvider, 5);
        IntFactory signalRelay = new IntFactory(signalStore, 10);
        PairFactory signalRelayTask = new PairFactory(signalRelay, taskExecutorProvider, 27);
        NestedFactory functionNested = new NestedFactory(functionRef, 2);
        ProviderRef uiExecutorProvider = appContext.uiExecutorProvider;
        ProviderRef bindingProvider = appContext.bindingProvider;
        ProviderRef connectionProvider = appContext.connectionProvider;
        // Shares functionRef both directly and through functionNested, along with timedRef,
        // compositeRef and connectionProvider.
        AssemblyFactory assembly = new AssemblyFactory(signalStore, functionNested, uiExecutorProvider, functionRef, timedRef, this.contextHolder, compositeRef, bindingProvider, connectionProvider);
        LinkedFactory connectionLink = new LinkedFactory(applicationProvider, this.contextHolder, connectionProvider, 3);
        ProviderSetBuilder boundSetBuilder = ProviderSet.builder(1, 0);
        boundSetBuilder.addProvider(this.samplerManagerHolder);
        this.boundSet = boundSetBuilder.build();
        IntFactory boundSetSource = new IntFactory(this.boundSet, 9);
        // The three ConfigAccessorFactory instances over host use arguments 0 here, 1 for
        // hostReader and 2 for hostWriter.
        ConfigAccessorFactory hostAccessor = new ConfigAccessorFactory(host, 0);
        SelectorFactory hostSelector = new SelectorFactory(21, hostAccessor);
        InstanceWrapperFactory impressionWrapper = new InstanceWrapperFactory(impressionInstance, 3);
        ContextBoundFactory timeBound = new ContextBoundFactory(this.contextHolder, timeProvider, 2);
        ProviderRef executorGroupRef = ProviderRef.of(new GroupFactory(executorProvider, signalStore, this.contextHolder, connectionProvider, 1));
        DualFactory executorGroupTask = new DualFactory(executorGroupRef, taskExecutorProvider, 1);
        // requestSourceRef is read by trackingComposite and again later by requestDual in the
        // rewarded renderer.
        ProviderRef requestSourceRef = ProviderRef.of(new IntFactory(requestProvider, 7));
        ProviderRef trackerProvider = appContext.trackerProvider;
        ProviderRef viewProvider = appContext.viewProvider;
        CompositeFactory trackingComposite = new CompositeFactory(taskExecutorProvider, this.samplerManagerHolder, trackerProvider, this.hostConfigRef, this.contextHolder, requestSourceRef, requestProvider, viewProvider);
        IntFactory queueSource = new IntFactory(this.queueManagerHolder, 19);
        TripleFactory fetchTriple = new TripleFactory(signalStore, fetchProvider, taskExecutorProvider, 4);
        // topicsSource is the same IntFactory instance already placed behind topicsSelector in the
        // command map, so both paths share it.
        ModuleFactory flagsModule = new ModuleFactory((RawProvider) flagsProvider, (RawProvider) signalStore, (RawProvider) taskExecutorProvider, (RawFactory) topicsSource, (RawFactory) this.contextHolder, (RawProvider) handlerProvider, 5);
        // The arguments 39 and 2 match the addProvider and addCollectionProvider calls below.
        // executorEntry and signalLoopTask are the two collection providers.
        ProviderSetBuilder taskSetBuilder = ProviderSet.builder(39, 2);
        taskSetBuilder.addProvider(dataTask);
        taskSetBuilder.addProvider(signalTask);
        taskSetBuilder.addProvider(requestTask);
        taskSetBuilder.addProvider(signalSourceTask);
        taskSetBuilder.addProvider(collectorTriple);
        taskSetBuilder.addProvider(readerBundle);
        taskSetBuilder.addProvider(workerBundle);
        taskSetBuilder.addProvider(dataDual);
        taskSetBuilder.addProvider(parserBundle);
        taskSetBuilder.addProvider(storageDual);
        taskSetBuilder.addProvider(preferencesTriple);
        taskSetBuilder.addProvider(packageTask);
        taskSetBuilder.addProvider(displayTask);
        taskSetBuilder.addProvider(executorSource);
        taskSetBuilder.addProvider(browserTask);
        taskSetBuilder.addProvider(cacheBundle);
        taskSetBuilder.addProvider(signalEntryTask);
        taskSetBuilder.addProvider(placementTask);
        taskSetBuilder.addProvider(identifierTask);
        taskSetBuilder.addCollectionProvider(executorEntry);
        taskSetBuilder.addProvider(inspectorTask);
        taskSetBuilder.addProvider(contextTask);
        taskSetBuilder.addProvider(versionTask);
        taskSetBuilder.addProvider(bridgeTriple);
        taskSetBuilder.addProvider(handlerTask);
        taskSetBuilder.addProvider(fetcherBundle);
        taskSetBuilder.addCollectionProvider(signalLoopTask);
        taskSetBuilder.addProvider(extractorBundle);
        taskSetBuilder.addProvider(signalRelayTask);
        taskSetBuilder.addProvider(assembly);
        taskSetBuilder.addProvider(connectionLink);
        taskSetBuilder.addProvider(boundSetSource);
        taskSetBuilder.addProvider(hostSelector);
        taskSetBuilder.addProvider(impressionWrapper);
        taskSetBuilder.addProvider(timeBound);
        taskSetBuilder.addProvider(executorGroupTask);
        // This member is taken straight from the shared bindings without a local wrapper.
        taskSetBuilder.addProvider(appContext.sharedSignalProvider);
        taskSetBuilder.addProvider(trackingComposite);
        taskSetBuilder.addProvider(queueSource);
        taskSetBuilder.addProvider(fetchTriple);
        taskSetBuilder.addProvider(flagsModule);
        ProviderSet taskSet = taskSetBuilder.build();
        // Combines the whole task set with signalStore and configGetter; the result reaches the
        // graph only through the main AggregateFactory.
        SetCombinerFactory taskCombiner = new SetCombinerFactory(signalStore, taskSet, this.configGetter, 1);
        // bindingGroupRef has two MappedFactory views: 6 wrapped in a single-collection set, and 5
        // stored as bindingGroupMappedRef.
        ProviderRef bindingGroupRef = ProviderRef.of(new GroupFactory(applicationProvider, bindingProvider, this.contextHolder, this.queueManagerHolder, 0));
        ProviderRef bindingMappedRef = ProviderRef.of(new MappedFactory(bindingGroupRef, 6));
        ProviderSetBuilder bindingSetBuilder = ProviderSet.builder(0, 1);
        bindingSetBuilder.addCollectionProvider(bindingMappedRef);
        ProviderSet bindingSet = bindingSetBuilder.build();
        ProviderRef bindingSetRef = ProviderRef.of(new SetBackedFactory(bindingSet, 16));
        ProviderRef inflightProvider = appContext.inflightProvider;
        ProviderRef jobProvider = appContext.jobProvider;
        // The main aggregate collects eleven inputs, including taskCombiner and bindingSetRef. It
        // is passed to aggregateTuple and, separately, to serviceHandleRef.
        AggregateFactory aggregate = new AggregateFactory(chainedRef, handlerProvider, inflightProvider, signalIndexed, jobProvider, chainedConfigRef, flagsProvider, defaultStateRef, taskCombiner, this.contextHolder, bindingSetRef);
        TupleFactory aggregateTuple = new TupleFactory(signalStore, aggregate, sharedStateRef, signalLoggerPair, flagsProvider, 8);
        ProviderRef aggregatePairRef = ProviderRef.of(new PairFactory(aggregateTuple, flagsProvider, 21));
        // aggregatePairRef is read through IntFactory 2 here for the renderer set and through 3
        // for aggregateIndexRef.
        ProviderRef aggregateSourceRef = ProviderRef.of(new IntFactory(aggregatePairRef, 2));
        // Five providers and two collection providers, organizerEntry and scopedEntry, matching
        // the builder arguments.
        ProviderSetBuilder rendererSetBuilder = ProviderSet.builder(5, 2);
        rendererSetBuilder.addProvider(timedInt);
        rendererSetBuilder.addProvider(mapperBaseRef);
        rendererSetBuilder.addProvider(tripleViewRef);
        rendererSetBuilder.addCollectionProvider(organizerEntry);
        rendererSetBuilder.addCollectionProvider(scopedEntry);
        rendererSetBuilder.addProvider(inspectorEntry);
        rendererSetBuilder.addProvider(aggregateSourceRef);
        ProviderSet rendererSet = rendererSetBuilder.build();
        // Pairs scope with the renderer set; loaderAssembly reads this field.
        this.rendererSetRef = ProviderRef.of(new PairFactory(scope, rendererSet, 8));
        ConfigAccessorFactory hostReader = new ConfigAccessorFactory(host, 1);
        this.emptyStateRef = ProviderRef.of(CollectionUtils.emptyFactory);
        // Needs emptyStateRef assigned on the line above and preferencesRef from earlier;
        // presenter and loaderAssembly both read assemblyRef.
        this.assemblyRef = ProviderRef.of(new AssemblyFactory(preferencesRef, handlerProvider, functionNested, uiExecutorProvider, signalStore, hostReader, this.emptyStateRef, applicationProvider, executorProvider));
        // The holder is made while construction is still in progress, so the fields assigned below
        // this line are not yet set at this point.
        InstanceHolder selfInstance = InstanceHolder.of(this);
        ProviderRef componentProvider = appContext.componentProvider;
        ComponentBoundFactory cookieComponent = new ComponentBoundFactory(this.hostConfigRef, componentProvider, selfInstance, 5);
        ProviderRef adapterProvider = appContext.adapterProvider;
        ProviderRef sdkProvider = appContext.sdkProvider;
        RendererAdapterFactory sdkAdapter = new RendererAdapterFactory(chainedRef, adapterProvider, sdkProvider, cookieComponent, 11);
        ComponentBoundFactory hostComponent = new ComponentBoundFactory(this.hostConfigRef, componentProvider, selfInstance, 4);
        ProviderRef hostProvider = appContext.hostProvider;
        RendererAdapterFactory hostAdapter = new RendererAdapterFactory(chainedRef, adapterProvider, hostProvider, hostComponent, 11);
        // Joins two RendererAdapterFactory instances that differ only in sdkProvider or
        // hostProvider and in component index 5 or 4, together with contextHolder.
        FallbackFactory thirdPartyRenderer = new FallbackFactory(sdkAdapter, hostAdapter, this.contextHolder, 9);
        MapperFactory selfMapper = new MapperFactory(this.hostConfigRef, selfInstance, 6);
        DualFactory requestDual = new DualFactory(requestSourceRef, requestProvider, 0);
        // Uses selfMapper over hostConfigRef and requestDual in the two places where the other
        // adapters take a provider and a ComponentBoundFactory.
        RendererAdapterFactory rewardedRenderer = new RendererAdapterFactory(chainedRef, adapterProvider, selfMapper, requestDual, 8);
        // Assigned here because networkAggregateRef below reads this.executorTripleRef.
        this.executorTripleRef = ProviderRef.of(new TripleFactory(signalStore, taskExecutorProvider, this.configGetter, 0));
        RendererRegistryProvider rendererRegistry = appContext.rendererRegistry;
        NestedFactory registryNested = new NestedFactory(rendererRegistry, 1);
        NetworkHandlerProvider networkHandler = appContext.networkHandler;
        ProviderRef pingProvider = appContext.pingProvider;
        ProviderRef quotaProvider = appContext.quotaProvider;
        ProviderRef networkProvider = appContext.networkProvider;
        ProviderRef networkAggregateRef = ProviderRef.of(new AggregateFactory(this.hostConfigRef, executorProvider, this.executorTripleRef, handlerProvider, networkHandler, tupleRef, registryNested, pingProvider, quotaProvider, metricsProvider, networkProvider, 5));
        // Takes networkAggregateRef and the self holder, so both must exist before this line.
        RenderPipelineFactory firstPartyRenderer = new RenderPipelineFactory(this.hostConfigRef, handlerProvider, this.contextHolder, componentProvider, selfInstance, networkAggregateRef, pingProvider, compositeRef, metricsProvider, 2);
        ConfigAccessorFactory hostWriter = new ConfigAccessorFactory(host, 2);
        ScopedFactory scopedRecursive = new ScopedFactory(scope, 14);
        // Reuses hostReader and preferencesRef, which the second AssemblyFactory also receives.
        ModuleFactory recursiveRenderer = new ModuleFactory((RawProvider) contextInstance, hostWriter, (RawFactory) scopedRecursive, (RawFactory) hostReader, (RawProvider) preferencesRef, (RawProvider) this.hostQueueRef, 4);
        // Capacity 4 for four keyed renderers; the first is added with put and the other three
        // with putEntry.
        ProviderMapBuilder rendererMapBuilder = ProviderMap.builder(4);
        rendererMapBuilder.put("ThirdPartyRenderer", thirdPartyRenderer);
        rendererMapBuilder.putEntry("RtbRendererRewarded", rewardedRenderer);
        rendererMapBuilder.putEntry("FirstPartyRenderer", firstPartyRenderer);
        rendererMapBuilder.putEntry("RecursiveRenderer", recursiveRenderer);
        ProviderMap rendererMapRef = rendererMapBuilder.build();
        // rendererSelectorRef is read by presenter and loaderAssembly, which is why it is built
        // before both.
        ProviderRef rendererSelectorRef = ProviderRef.of(new SelectorFactory(8, rendererMapRef));
        // Built before loaderAssembly, which takes presenter as one of its inputs.
        PresenterFactory presenter = new PresenterFactory(signalStore, this.configGetter, taskExecutorProvider, rendererSelectorRef, preferencesRef, this.assemblyRef, 1);
        LoaderAssemblyFactory loaderAssembly = new LoaderAssemblyFactory(signalStore, chainedRef, preferencesRef, this.rendererSetRef, this.assemblyRef, observerProvider, rendererSelectorRef, taskExecutorProvider, this.hostQueueRef, this.configGetter, presenter, compositeRef);
        MappedFactory functionView = new MappedFactory(functionRef, 4);
        ProviderRef mapperViewRef = ProviderRef.of(new IndexedFactory(mapperRef, 2));
        ProviderSetBuilder mapperSetBuilder = ProviderSet.builder(2, 0);
        mapperSetBuilder.addProvider(functionView);
        mapperSetBuilder.addProvider(mapperViewRef);
        ProviderSet mapperSet = mapperSetBuilder.build();
        ProviderRef mapperSetRef = ProviderRef.of(new SetBackedFactory(mapperSet, 15));
        // An explicitly empty holder, built from null through ofNullable, passed into
        // serviceHandleRef.
        InstanceHolder absentInstance = InstanceHolder.ofNullable(null);
        IntFactory signalBase = new IntFactory(signalStore, 0);
        WorkerProvider workerProvider = appContext.workerProvider;
        IntFactory workerSource = new IntFactory(workerProvider, 1);
        PoolProvider poolProvider = appContext.poolProvider;
        ProviderRef adapterConfigProvider = appContext.adapterConfigProvider;
        ProviderRef webViewProvider = appContext.webViewProvider;
        // The network module is shared by networkPair and hostNetworkPair, so both pairs wrap the
        // same instance.
        ModuleFactory networkModule = new ModuleFactory(signalStore, poolProvider, workerSource, adapterConfigProvider, configProvider, webViewProvider);
        PairFactory networkPair = new PairFactory(signalBase, networkModule, 19);
        IndexedFactory hostConfigView = new IndexedFactory(this.hostConfigRef, 28);
        PairFactory hostNetworkPair = new PairFactory(hostConfigView, networkModule, 17);
        ModuleFactory networkAdapter = new ModuleFactory(signalStore, this.contextHolder, hostNetworkPair, taskExecutorProvider, sharedStateRef, this.configGetter, 1);
        LinkedHashMap networkMap = CollectionUtils.newLinkedHashMap(1);
        networkMap.put("Network", networkAdapter);
        // A single "Network" entry held in a LazyProviderMap, unlike the ProviderMap used for the
        // other keyed maps.
        LazyProviderMap networkMapRef = new LazyProviderMap(networkMap);
        PairFactory networkMapPair = new PairFactory(networkMapRef, primarySetFactory, 18);
        // The root of the graph, built last because it reads locals from across the constructor.
        // getRenderer resolves it.
        this.serviceHandleRef = ProviderRef.of(new AggregateFactory(requestFactory, this.contextHolder, chainedRef, commandPair, loaderAssembly, mapperSetRef, absentInstance, networkPair, aggregate, networkMapPair, this.hostQueueRef));
        // The fields assigned from here on are further views over references built above, mainly
        // organizerRef, functionRef, mapperRef, scope, metricsRef, tripleRef and aggregatePairRef,
        // plus standalone ConstantFactory values.
        this.organizerFactory = new IndexedFactory(organizerRef, 14);
        this.constantFactory = new ConstantFactory(20);
        this.functionMapper = new MappedFactory(functionRef, 0);
        this.organizerView = new IndexedFactory(organizerRef, 12);
        this.scopedSettings = new ScopedFactory(scope, 5);
        ProviderRef loaderStateRef = ProviderRef.of(LoaderStateFactory.INSTANCE);
        this.loaderStateFactory = new NestedFactory(loaderStateRef, 27);
        this.configModule = new ConfigModuleFactory(host);
        this.scopedFlags = new ScopedFactory(scope, 10);
        this.functionSelector = new MappedFactory(functionRef, 1);
        this.mapperPrimaryRef = ProviderRef.of(new IndexedFactory(mapperRef, 1));
        this.organizerSource = new IndexedFactory(organizerRef, 19);
        this.scopedOptions = new ScopedFactory(scope, 4);
        this.defaultConstant = new ConstantFactory(22);
        this.functionSetting = new SettingFactory(functionRef, 29);
        this.mapperNestedRef = ProviderRef.of(new NestedFactory(mapperRef, 29));
        this.organizerTarget = new IndexedFactory(organizerRef, 18);
        this.scopedPolicy = new ScopedFactory(scope, 1);
        this.fallbackConstant = new ConstantFactory(24);
        this.secondaryConstant = new ConstantFactory(26);
        this.scopedLimits = new ScopedFactory(scope, 13);
        this.functionMappedRef = ProviderRef.of(new MappedFactory(functionRef, 2));
        this.bindingGroupMappedRef = ProviderRef.of(new MappedFactory(bindingGroupRef, 5));
        this.mapperIndexRef = ProviderRef.of(new IndexedFactory(mapperRef, 3));
        this.tripleIndexRef = ProviderRef.of(new IndexedFactory(tripleRef, 7));
        // This is the only place the environment argument is used; it is paired with organizerRef
        // through a different IndexedFactory constructor.
        this.environmentFactory = new IndexedFactory(environment, organizerRef);
        this.scopedState = new ScopedFactory(scope, 6);
        // Takes scope rather than an integer; the other ConstantFactory fields use 20, 22, 24, 26,
        // 27, 25 and 23.
        this.settingsConstant = new ConstantFactory(scope);
        this.metricsIndexRef = ProviderRef.of(new IndexedFactory(this.metricsRef, 24));
        this.aggregateIndexRef = ProviderRef.of(new IntFactory(aggregatePairRef, 3));
        IndexedFactory organizerExtra = new IndexedFactory(organizerRef, 17);
        ScopedFactory scopedExtra = new ScopedFactory(scope, 12);
        // Holds only collection providers, two of them, matching the builder arguments 0 and 2.
        ProviderSetBuilder collectionSetBuilder = ProviderSet.builder(0, 2);
        collectionSetBuilder.addCollectionProvider(organizerExtra);
        collectionSetBuilder.addCollectionProvider(scopedExtra);
        ProviderSet collectionSet = collectionSetBuilder.build();
        this.collectionSetRef = ProviderRef.of(new SetBackedFactory(collectionSet, 14));
        this.scopedDefaults = new ScopedFactory(scope, 0);
        this.tertiaryConstant = new ConstantFactory(27);
        this.scopedExtras = new ScopedFactory(scope, 3);
        ScopedFactory scopedSetEntry = new ScopedFactory(scope, 8);
        // A single collection provider, the ScopedFactory with index 8.
        ProviderSetBuilder scopedSetBuilder = ProviderSet.builder(0, 1);
        scopedSetBuilder.addCollectionProvider(scopedSetEntry);
        ProviderSet scopedSet = scopedSetBuilder.build();
        this.scopedSetRef = ProviderRef.of(new SetBackedFactory(scopedSet, 7));
        this.alternateConstant = new ConstantFactory(25);
        this.reserveConstant = new ConstantFactory(23);
    }

    @Override
    public final ServiceHandle getRenderer() {
        // Resolves the root reference built last in the constructor and casts the result to
        // ServiceHandle.
        return (ServiceHandle) serviceHandleRef.get();
    }

    @Override
    public final ScreenMode getPreferences() {
        // Reads host.screenMode on every call without storing it, and checks it before returning,
        // so this method rejects a host that has no screen mode instead of returning null.
        ScreenMode screenMode = host.screenMode;
        Checks.checkNotNull(screenMode);
        return screenMode;
    }

    @Override
    public final ScopeHandle getScheduler() {
        // Returns the handle held by the scope argument, with no null check, unlike
        // getPreferences.
        return scope.scopeHandle;
    }
}
