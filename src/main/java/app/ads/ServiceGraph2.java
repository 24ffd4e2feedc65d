/*
 * Wires a fixed graph of provider and factory objects, all of it inside one constructor, from a
 * CoreBindings instance and ten further arguments. Several dozen results are kept in public final
 * fields, and the remaining locals are dropped once they are passed on. Each object is built from
 * objects made earlier in the constructor or read from fields of the CoreBindings argument, so
 * statement order follows the dependencies. Locals are gathered into immutable sets and
 * string-keyed maps that feed larger composites, and the last composite, dispatcherProvider, takes
 * the request handler, both setter maps, the banner loader, the loader and the network map. Shared
 * pieces such as contextHolder, the graph's dispatcher and signalPairProvider appear in many
 * branches, so changing one of them affects most of the graph.
 */
package app.ads;

import java.util.LinkedHashMap;

/**
 * The class has only public final fields and a constructor, so every reference is fixed once
 * construction ends and callers read the fields directly.
 */
public final class ServiceGraph2 {

    /**
     * Field initializers run before the constructor body, so this already refers to the instance
     * while the other fields are still being assigned.
     */
    public final ServiceGraph2 self = this;

    /**
     * Keeps the CoreBindings argument, whose fields supply most external inputs below, among them
     * serviceGraph, dispatcher, httpClient, executorProvider and signalExecutor.
     */
    public final CoreBindings injector;
    /**
     * Holds the AppSettings parameter named appContext, not the AppContext parameter named
     * context; that one is stored in scheduler.
     */
    public final AppSettings context;
    /**
     * Keeps the RequestConfig argument, which also feeds contextHolder, workerRef, tokenProvider,
     * loaderFactory and three FallbackFactory instances tagged 0, 1 and 2.
     */
    public final RequestConfig configStore;
    public final AppContext scheduler;

    /**
     * Built from the RequestConfig and passed to dozens of the factories below, so a change to how
     * it is built reaches nearly every branch of the graph.
     */
    public final ContextHolder contextHolder;
    /**
     * The first of three PolicyFactory instances over contextHolder; they differ only in the
     * integer, which is 2 here and 3 and 4 for the two local ones.
     */
    public final ProviderRef networkProvider;
    public final ProviderRef measurementProvider;
    public final ProviderRef rendererProvider;
    /**
     * WorkerFactory over the RequestConfig and serviceGraph, reused by workerFunction,
     * workerResult, requestRenderer, cookieMapper, the first-party loader, workerConfig,
     * adapterFactory, customRenderer and workerIndex.
     */
    public final ProviderRef workerRef;
    /**
     * Holds an already built ImmutableSet whose only element is MapFactories.defaultFactory;
     * workerResult and queueInt both read it.
     */
    public final ImmutableSet queueBuilder;
    public final ProviderRef clientFactoryRef;
    public final ProviderRef measurementSource;
    public final ProviderRef bannerProvider;
    public final ProviderRef tokenProvider;
    public final ProviderRef adRequestProvider;
    public final ProviderRef requestFactory;
    /**
     * StateHolder over appContextB, passed to both the first-party loader and recursiveRenderer.
     */
    public final StateHolder clockWrapper;
    public final ProviderRef rendererSwitchProvider;
    public final ProviderRef dispatcherProvider;
    /**
     * This field and every field after it are assigned in the final block of the constructor,
     * after selfInstance has exposed this instance, and many are thin wrappers over
     * measurementProvider, executorFunction, mapperProvider or the AppSettings argument that
     * differ only in an integer.
     */
    public final IndexedFactory settingsFactory;
    public final SingletonFactory sessionFactory;
    public final MappedFactory trackerFactory;
    public final IndexedFactory idProvider;
    public final ScopedFactory timerFactory;
    public final ClockFactory loaderFactory;
    public final ScopedFactory signalFactory;
    public final ConfigSetter gestureFactory;
    public final ProviderRef topicsProvider;
    public final IndexedFactory cookieFactory;
    public final ScopedFactory logFactory;
    public final MappedFactory cacheFactory;
    public final ProviderRef viewProvider;
    public final IndexedFactory inspectorProvider;
    public final ScopedFactory cacheRegistry;
    public final SingletonFactory flagFactory;
    public final SingletonFactory throttleFactory;
    public final ScopedFactory pollerFactory;
    public final ProviderRef consentProvider;
    public final ProviderRef frameProvider;
    public final ProviderRef reporterProvider;
    public final ProviderRef eventProvider;
    public final ProviderRef inflightLimitProvider;
    public final ProviderRef limiterProvider;
    public final ScopedFactory statusFactory;
    public final SingletonFactory eventRouterProvider;
    public final ProviderRef collectorProvider;
    public final ScopedFactory stateFactory;
    public final SingletonFactory defaultsFactory;
    public final ScopedFactory optionsFactory;
    public final SchedulerBinding schedulerBinding;
    public final IndexedFactory environmentFactory;
    public final ScopedFactory listenerFactory;
    public final SingletonFactory settingsSingleton;
    public final SettingsLoader settingsLoader;
    public final ScopedFactory callbackFactory;
    public final IndexedFactory rendererIndexFactory;
    public final SchedulerTask schedulerTask;
    public final ProviderRef listenerSetProvider;
    public final SingletonFactory fallbackSingleton;
    public final SingletonFactory auxiliarySingleton;

    /**
     * Covers the unchecked warnings raised by raw-typed calls, such as the puts on the raw
     * LinkedHashMap instances.
     */
    @SuppressWarnings("unchecked")
    public ServiceGraph2(CoreBindings graph, ParamSet paramSet, AppContext context, Environment env, AppSettings appContext, RequestConfig req, Mapper mapperA, ParamSet paramSetB, AppContext appContextB, EventSource evt, MeasurementSink sink) {
        this.injector = graph;
        this.context = appContext;
        this.configStore = req;
        this.scheduler = context;
        // These fields are read once into locals, so every factory below receives the values the
        // fields held at this moment.
        ServiceGraph serviceGraph = graph.serviceGraph;
        SchedulerHolder schedulerHolder = graph.schedulerHolder;
        // Reused later: graphIndex puts it into the measurement set, and the pipeline factory
        // takes it directly.
        ProviderRef graphProvider = ProviderRef.of(new OptionalFactory(serviceGraph, schedulerHolder, 8));
        IntFactory graphIndex = new IntFactory(graphProvider, 25);
        IndexedFactory graphIndexed = new IndexedFactory(serviceGraph, 27);
        // Shared by tupleProvider and by the large loader, so both receive the same
        // EmptyHolder.instance wrapper.
        ProviderRef emptyProvider = ProviderRef.of(EmptyHolder.instance);
        HttpClient httpClient = graph.httpClient;
        SingletonFactory sharedFactory = SharedDefaults.factory;
        // The casts fix the static types this TupleFactory constructor sees: ValueProvider for
        // four arguments and ValueFactory for graphIndexed. The six-argument call that builds
        // loaderTuple passes its values without casts.
        ProviderRef tupleProvider = ProviderRef.of(new TupleFactory((ValueProvider) serviceGraph, (ValueFactory) graphIndexed, (ValueProvider) httpClient, (ValueProvider) sharedFactory, (ValueProvider) emptyProvider, 7));
        // Built with ofNullable for the EventSource argument, whereas this instance is later
        // wrapped with of; mapperProvider and eventFactory3 share this holder.
        InstanceHolder eventInstance = InstanceHolder.ofNullable(evt);
        // mapperProvider is wrapped by IndexedFactory with each index from 0 through 4 exactly
        // once and by one CacheFactory; index 0 goes to the measurement set, 2 to the executor
        // set, 4 to the ad set, and 1 and 3 to fields.
        ProviderRef mapperProvider = ProviderRef.of(new MapperFactory(tupleProvider, eventInstance, 1));
        ProviderRef mapperIndexProvider = ProviderRef.of(new IndexedFactory(mapperProvider, 0));
        // Must be assigned before the next statement, because networkProvider reads
        // this.contextHolder and a blank final field cannot be read before it is assigned.
        this.contextHolder = new ContextHolder(req);
        this.networkProvider = ProviderRef.of(new PolicyFactory(this.contextHolder, 2));
        ProviderRef logSource = graph.logFactory;
        SingletonFactory defaultFactory = MapFactories.defaultFactory;
        ProviderRef adRef = graph.adRef;
        ProviderRef queueRef = graph.queueRef;
        // This AdRenderer is shared by tripleProvider, flowProvider, pipeline, requestHandler,
        // firstPartyFactory and bannerLoader; it needs networkProvider, which is why that field is
        // assigned above it.
        ProviderRef rendererSource = ProviderRef.of(new AdRenderer(serviceGraph, logSource, schedulerHolder, this.contextHolder, this.networkProvider, defaultFactory, adRef, queueRef));
        ProviderRef tripleProvider = ProviderRef.of(new TripleFactory(rendererSource, logSource, serviceGraph, 1));
        // tripleProvider is indexed three times: 6 goes to the measurement set, 5 to the ad set
        // and 7 to eventProvider.
        ProviderRef tripleIndexProvider = ProviderRef.of(new IndexedFactory(tripleProvider, 6));
        ProviderRef measurementConfig = graph.measurementConfig;
        InstanceHolder appInstance = graph.appInstance;
        // IndexedFactory wrappers over this provider use the indices 12, 13, 14, 16, 17, 18, 19
        // and 20, each once, and there is one more built with env; each lands in a different set
        // or field.
        this.measurementProvider = ProviderRef.of(new FunctionFactory(measurementConfig, appInstance, 25));
        IndexedFactory measurementIndex = new IndexedFactory(this.measurementProvider, 13);
        // Fifteen ScopedFactory instances over the AppSettings argument are built in this
        // constructor, one for each index 0 through 14, and no index repeats.
        ScopedFactory settingsScope = new ScopedFactory(appContext, 2);
        ProviderRef debugSettings = graph.debugSettings;
        // rendererProvider is indexed with 23 for the measurement set, 22 for the ad set and 21
        // for rendererIndexFactory.
        this.rendererProvider = ProviderRef.of(new ConfigFactory(debugSettings, this.contextHolder, this.networkProvider, 2));
        IndexedFactory rendererIndex = new IndexedFactory(this.rendererProvider, 23);
        ProviderRef signalsProvider = ProviderRef.of(SignalFactories.signals);
        TimeSource rendererTimeSource = LazyFactory.renderer;
        ProviderRef rendererSourceProvider = ProviderRef.of(rendererTimeSource);
        int defaultCapacity = ImmutableMap.DEFAULT_CAPACITY;
        // LinkedHashMap keeps insertion order, so SIGNALS comes before RENDERER in the map handed
        // to ImmutableMap.
        LinkedHashMap signalMap = MapFactories.linkedMap(2);
        // LinkedHashMap accepts null values, so this guard before each put is the only check on
        // these entries in the shown code.
        Checks.checkNotNull(signalsProvider, "provider");
        signalMap.put(SignalKey.SIGNALS, signalsProvider);
        Checks.checkNotNull(rendererSourceProvider, "provider");
        signalMap.put(SignalKey.RENDERER, rendererSourceProvider);
        ImmutableMap signalKeyMap = new ImmutableMap(signalMap);
        // Combines tupleProvider with the two-entry signal map; the result reaches signalSet only
        // through the ProviderWrapper tagged 18.
        CombinedFactory signalCombined = new CombinedFactory(tupleProvider, signalKeyMap, 15);
        ProviderRef signalWrapper = ProviderRef.of(new ProviderWrapper(18, signalCombined));
        // The arguments 2 and 0 match the two add calls and zero addOptional calls that follow,
        // the same pattern every set builder in this constructor keeps.
        ImmutableSetBuilder topicsBuilder = ImmutableSet.builder(2, 0);
        topicsBuilder.add(TopicsApi.TOPICS_SIGNAL);
        topicsBuilder.add(ObserverFactory.OBSERVER_SIGNAL);
        ImmutableSet topicsSet = topicsBuilder.build();
        ProviderRef executorProvider = graph.executorProvider;
        // Shares rendererSource and executorProvider with other branches; it enters signalSet as
        // IndexedFactory 9.
        ProviderRef flowProvider = ProviderRef.of(new FlowFactory(rendererSource, topicsSet, executorProvider, 0));
        ProviderRef flowIndexProvider = ProviderRef.of(new IndexedFactory(flowProvider, 9));
        IndexedFactory measurementIndexB = new IndexedFactory(this.measurementProvider, 20);
        ProviderRef baseProvider = ProviderRef.of(Defaults.baseProvider);
        IntFactory graphIntFactory = new IntFactory(serviceGraph, 4);
        ProviderRef timeProvider = graph.timeProvider;
        // timeCombined is nested in poolCombined and then in baseCombined, and the same instance
        // is also passed to loaderTuple, so both chains share it.
        CombinedFactory timeCombined = new CombinedFactory(graphIntFactory, timeProvider, 20);
        ThreadPool threadPool = graph.threadPool;
        CombinedFactory poolCombined = new CombinedFactory(timeCombined, threadPool, 22);
        CombinedFactory baseCombined = new CombinedFactory(baseProvider, poolCombined, 23);
        ProviderRef baseWrapper = ProviderRef.of(new ProviderWrapper(20, baseCombined));
        // Sized 2 and 2 for two add calls (flowIndexProvider, baseWrapper) and two addOptional
        // calls (signalWrapper, measurementIndexB).
        ImmutableSetBuilder signalSetBuilder = ImmutableSet.builder(2, 2);
        signalSetBuilder.addOptional(signalWrapper);
        signalSetBuilder.add(flowIndexProvider);
        signalSetBuilder.addOptional(measurementIndexB);
        signalSetBuilder.add(baseWrapper);
        ImmutableSet signalSet = signalSetBuilder.build();
        ListFactory signalList = new ListFactory(signalSet, 25);
        ProviderRef dispatcher = graph.dispatcher;
        // signalPairProvider pairs the graph's dispatcher with the signal list and is reused by
        // workerFunction, loader, the RTB, third-party and custom renderers, bannerLoader and
        // dispatcherProvider.
        ProviderRef signalPairProvider = ProviderRef.of(new PairFactory(dispatcher, signalList, 10));
        // Assigned here because workerFunction on the next line reads this.workerRef.
        this.workerRef = ProviderRef.of(new WorkerFactory(req, serviceGraph, 1));
        ProviderRef workerFunction = ProviderRef.of(new FunctionFactory(signalPairProvider, this.workerRef, 28));
        // paramWrapper is shared by paramResult, workerResult and recursiveRenderer.
        ProviderWrapper paramWrapper = new ProviderWrapper(2, paramSet);
        ResultFactory paramResult = new ResultFactory(serviceGraph, this.contextHolder, paramWrapper, 14);
        // Most signal sources are a factory combined or paired with dispatcher. Otherwise
        // identical wrappers differ only in the trailing integer: PolicyFactory over contextHolder
        // gets 3 here, 2 in networkProvider and 4 in policyPair.
        CombinedFactory paramCombined = new CombinedFactory(paramResult, dispatcher, 3);
        PolicyFactory policyFactory = new PolicyFactory(this.contextHolder, 3);
        CombinedFactory policyCombined = new CombinedFactory(policyFactory, dispatcher, 4);
        // Sized 1 and 0 for the single add of defaultFactory.
        ImmutableSetBuilder queueSetBuilder = ImmutableSet.builder(1, 0);
        queueSetBuilder.add(defaultFactory);
        this.queueBuilder = queueSetBuilder.build();
        // Reads this.queueBuilder, so the field must be assigned on the line before.
        ResultFactory workerResult = new ResultFactory(paramWrapper, this.workerRef, this.queueBuilder, 26);
        CombinedFactory workerCombined = new CombinedFactory(workerResult, dispatcher, 5);
        ProviderRef deviceInfo = graph.deviceInfo;
        ProviderRef flags = graph.flags;
        // Uses the four-argument CompositeFactory constructor; the other two CompositeFactory
        // calls pass a fifth integer.
        CompositeFactory deviceComposite = new CompositeFactory(deviceInfo, this.contextHolder, serviceGraph, flags);
        CombinedFactory deviceCombined = new CombinedFactory(deviceComposite, dispatcher, 25);
        // IntFactory over serviceGraph is built with 0, 4, 6, 10, 13, 14, 17 and 20, each once,
        // across this constructor.
        IntFactory graphInt17 = new IntFactory(serviceGraph, 17);
        PairFactory graphPair17 = new PairFactory(graphInt17, dispatcher, 5);
        ProviderRef requestCache = graph.requestCache;
        ProviderRef clock = graph.clock;
        ProviderRef eventLog = graph.eventLog;
        TripleFactory cacheTriple = new TripleFactory(requestCache, clock, eventLog, 3);
        CombinedFactory cacheCombined = new CombinedFactory(cacheTriple, dispatcher, 26);
        IntFactory graphInt13 = new IntFactory(serviceGraph, 13);
        PairFactory graphPair13 = new PairFactory(graphInt13, dispatcher, 0);
        ProviderRef appInfo = graph.appInfo;
        ProviderRef packageInfo = graph.packageInfo;
        RuntimeFlags runtimeFlags = new RuntimeFlags(appInfo, packageInfo, serviceGraph);
        ProviderRef sdkVersion = graph.sdkVersion;
        // signalExecutor goes into six QuadFactory sources and three TripleFactory sources:
        // flagsTriple, networkTriple and fetchTriple.
        ProviderRef signalExecutor = graph.signalExecutor;
        TripleFactory flagsTriple = new TripleFactory(runtimeFlags, sdkVersion, signalExecutor, 7);
        HeaderFactory headerFactory = new HeaderFactory(serviceGraph);
        ProviderRef headerSource = graph.headerSource;
        // Every QuadFactory here takes a local factory, a graph source, signalExecutor, dispatcher
        // and an integer; the integers used are 2 through 7, each once.
        QuadFactory headerQuad = new QuadFactory(headerFactory, headerSource, signalExecutor, dispatcher, 4);
        SessionSource sessionSource = graph.sessionSource;
        BidFactory bidFactory = new BidFactory(serviceGraph, httpClient, sessionSource);
        ProviderRef bidSource = graph.bidSource;
        QuadFactory bidQuad = new QuadFactory(bidFactory, bidSource, signalExecutor, dispatcher, 6);
        // deviceInfo appears twice in the signal list: once through this OptionalFactory and once
        // inside deviceComposite.
        OptionalFactory deviceOptional = new OptionalFactory(deviceInfo, dispatcher, 5);
        KeyFactory keyFactory = new KeyFactory(serviceGraph);
        ProviderRef keySource = graph.keySource;
        QuadFactory keyQuad = new QuadFactory(keyFactory, keySource, signalExecutor, dispatcher, 7);
        ProviderRef locationSource = graph.locationSource;
        OptionalFactory locationOptional = new OptionalFactory(locationSource, dispatcher, 4);
        ProviderRef networkState = graph.networkState;
        TripleFactory networkTriple = new TripleFactory(networkState, signalExecutor, dispatcher, 6);
        ProviderRef batteryState = graph.batteryState;
        IntFactory batteryInt = new IntFactory(batteryState, 18);
        PairFactory batteryPair = new PairFactory(batteryInt, dispatcher, 6);
        ProviderRef storage = graph.storage;
        // Unlike the other OptionalFactory sources, the second argument is serviceGraph;
        // dispatcher is added afterwards by storagePair.
        OptionalFactory storageOptional = new OptionalFactory(storage, serviceGraph, 6);
        PairFactory storagePair = new PairFactory(storageOptional, dispatcher, 8);
        // Added directly to the signal set, while dispatcherInt11 further down goes in through
        // addOptional.
        IntFactory dispatcherInt12 = new IntFactory(dispatcher, 12);
        ProviderRef browserSettings = graph.browserSettings;
        IntFactory browserInt = new IntFactory(browserSettings, 16);
        PairFactory browserPair = new PairFactory(browserInt, dispatcher, 4);
        SlotFactory slotFactory = new SlotFactory(flags);
        ProviderRef slotSource = graph.slotSource;
        QuadFactory slotQuad = new QuadFactory(slotFactory, slotSource, signalExecutor, dispatcher, 2);
        IntFactory graphInt20 = new IntFactory(serviceGraph, 20);
        PairFactory graphPair20 = new PairFactory(graphInt20, dispatcher, 9);
        // Wraps the MeasurementSink argument with ofNullable, like the EventSource holder.
        InstanceHolder sinkInstance = InstanceHolder.ofNullable(sink);
        EventFactory sinkEvents = new EventFactory(sinkInstance, 2);
        CombinedFactory sinkCombined = new CombinedFactory(sinkEvents, dispatcher, 28);
        ProviderRef config = graph.config;
        ConfigFactory configFactory = new ConfigFactory(config, this.contextHolder, defaultFactory, 4);
        CombinedFactory configCombined = new CombinedFactory(configFactory, dispatcher, 29);
        IntFactory dispatcherInt11 = new IntFactory(dispatcher, 11);
        IntFactory debugInt = new IntFactory(debugSettings, 15);
        PairFactory debugPair = new PairFactory(debugInt, dispatcher, 3);
        PolicyFactory policyFactory4 = new PolicyFactory(this.contextHolder, 4);
        PairFactory policyPair = new PairFactory(policyFactory4, dispatcher, 2);
        ProviderRef observerSource = graph.observerSource;
        // The first of two ObserverBinder instances over contextHolder: this one takes
        // observerSource with tag 1, and schedulerBinder takes schedulerHolder with tag 2.
        ObserverBinder observerBinder = new ObserverBinder(this.contextHolder, observerSource, 1);
        CombinedFactory observerCombined = new CombinedFactory(observerBinder, dispatcher, 24);
        FetchFactory fetchFactory = new FetchFactory(serviceGraph);
        ProviderRef fetchSource = graph.fetchSource;
        TripleFactory fetchTriple = new TripleFactory(fetchFactory, fetchSource, signalExecutor, 5);
        ConfigFactory httpConfig = new ConfigFactory(serviceGraph, this.contextHolder, httpClient, 6);
        PairFactory httpPair = new PairFactory(httpConfig, dispatcher, 7);
        ProviderSource providerSourceFactory = new ProviderSource(httpClient);
        ProviderRef providerSource = graph.providerSource;
        QuadFactory providerQuad = new QuadFactory(providerSourceFactory, providerSource, signalExecutor, dispatcher, 3);
        IntFactory graphInt14 = new IntFactory(serviceGraph, 14);
        // Pairs with serviceGraph instead of dispatcher and is added through addOptional.
        PairFactory graphPair14 = new PairFactory(graphInt14, serviceGraph, 1);
        ProviderRef jobSource = graph.jobSource;
        JobFactory jobFactory = new JobFactory(serviceGraph, jobSource);
        ProviderRef jobQueue = graph.jobQueue;
        QuadFactory jobQuad = new QuadFactory(jobFactory, jobQueue, signalExecutor, dispatcher, 5);
        IntFactory graphInt10 = new IntFactory(serviceGraph, 10);
        CombinedFactory graphCombined10 = new CombinedFactory(graphInt10, dispatcher, 27);
        // executorConfig feeds executorFunction, which in turn feeds executorCache, five
        // MappedFactory wrappers with indices 0 through 4 (each once) and gestureFactory.
        ProviderRef executorConfig = ProviderRef.of(new ConfigFactory(executorProvider, schedulerHolder, this.contextHolder, 0));
        ProviderRef executorFunction = ProviderRef.of(new FunctionFactory(executorProvider, executorConfig, 10));
        // executorCache is shared by pipeline and adRequestProvider.
        CacheFactory executorCache = new CacheFactory(executorFunction, 2);
        ProviderRef cache = graph.cache;
        ProviderRef buildInfo = graph.buildInfo;
        ProviderRef runtimeInfo = graph.runtimeInfo;
        PipelineFactory pipeline = new PipelineFactory(serviceGraph, executorCache, cache, executorFunction, graphProvider, this.contextHolder, rendererSource, buildInfo, runtimeInfo);
        ConfigFactory runtimeConfig = new ConfigFactory(executorProvider, this.contextHolder, runtimeInfo, 3);
        IntFactory queueInt = new IntFactory(this.queueBuilder, 9);
        // The first of three FallbackFactory instances over the RequestConfig, tagged 0 here, 1
        // for adRequestProvider and 2 for recursiveRenderer.
        FallbackFactory requestFallback = new FallbackFactory(req, 0);
        ProviderWrapper fallbackWrapper = new ProviderWrapper(21, requestFallback);
        EventFactory eventFactory3 = new EventFactory(eventInstance, 3);
        ObserverBinder schedulerBinder = new ObserverBinder(this.contextHolder, schedulerHolder, 2);
        ProviderRef adComposite = ProviderRef.of(new CompositeFactory(adRef, serviceGraph, this.contextHolder, runtimeInfo, 1));
        OptionalFactory adOptional = new OptionalFactory(adComposite, dispatcher, 1);
        // cacheIntProvider is shared by requestRenderer and cacheOptional, and both also receive
        // requestCache itself.
        ProviderRef cacheIntProvider = ProviderRef.of(new IntFactory(requestCache, 7));
        ProviderRef cookieStore = graph.cookieStore;
        ProviderRef connectivity = graph.connectivity;
        // A second AdRenderer with a different set of eight dependencies from rendererSource; it
        // is used only as a signal source.
        AdRenderer requestRenderer = new AdRenderer(dispatcher, defaultFactory, cookieStore, this.workerRef, this.contextHolder, cacheIntProvider, requestCache, connectivity);
        IntFactory networkInt = new IntFactory(this.networkProvider, 19);
        TripleFactory flagsGraphTriple = new TripleFactory(serviceGraph, flags, dispatcher, 4);
        IntFactory graphInt6 = new IntFactory(serviceGraph, 6);
        // Uses casts like tupleProvider to fix the static argument types; clientNetwork and
        // networkRenderer call NetworkFactory with other argument lists and no casts.
        NetworkFactory networkFactory = new NetworkFactory((ValueProvider) threadPool, (ValueProvider) serviceGraph, (ValueProvider) dispatcher, (ValueFactory) graphInt6, (ValueFactory) this.contextHolder, (ValueProvider) httpClient, 5);
        // signal sources collected for an ad request
        ImmutableSetBuilder signalSourceBuilder = ImmutableSet.builder(42, 2);
        // The builder was sized 42 and 2, which matches the 42 add calls and the 2 addOptional
        // calls (dispatcherInt11, graphPair14) that follow, so adding or removing a source means
        // updating both counts together.
        signalSourceBuilder.add(paramCombined);
        signalSourceBuilder.add(policyCombined);
        signalSourceBuilder.add(workerCombined);
        signalSourceBuilder.add(deviceCombined);
        signalSourceBuilder.add(graphPair17);
        signalSourceBuilder.add(cacheCombined);
        signalSourceBuilder.add(graphPair13);
        signalSourceBuilder.add(flagsTriple);
        signalSourceBuilder.add(headerQuad);
        signalSourceBuilder.add(bidQuad);
        signalSourceBuilder.add(deviceOptional);
        signalSourceBuilder.add(keyQuad);
        signalSourceBuilder.add(locationOptional);
        signalSourceBuilder.add(networkTriple);
        signalSourceBuilder.add(batteryPair);
        signalSourceBuilder.add(storagePair);
        signalSourceBuilder.add(dispatcherInt12);
        signalSourceBuilder.add(browserPair);
        signalSourceBuilder.add(slotQuad);
        signalSourceBuilder.add(graphPair20);
        signalSourceBuilder.add(sinkCombined);
        signalSourceBuilder.add(configCombined);
        signalSourceBuilder.addOptional(dispatcherInt11);
        signalSourceBuilder.add(debugPair);
        signalSourceBuilder.add(policyPair);
        signalSourceBuilder.add(observerCombined);
        signalSourceBuilder.add(fetchTriple);
        signalSourceBuilder.add(httpPair);
        signalSourceBuilder.add(providerQuad);
        signalSourceBuilder.addOptional(graphPair14);
        signalSourceBuilder.add(jobQuad);
        signalSourceBuilder.add(graphCombined10);
        signalSourceBuilder.add(pipeline);
        signalSourceBuilder.add(runtimeConfig);
        signalSourceBuilder.add(queueInt);
        signalSourceBuilder.add(fallbackWrapper);
        signalSourceBuilder.add(eventFactory3);
        signalSourceBuilder.add(schedulerBinder);
        signalSourceBuilder.add(adOptional);
        // Read straight from graph rather than through a local, because it is used nowhere else.
        signalSourceBuilder.add(graph.signalSource);
        signalSourceBuilder.add(requestRenderer);
        signalSourceBuilder.add(networkInt);
        signalSourceBuilder.add(flagsGraphTriple);
        signalSourceBuilder.add(networkFactory);
        // signalSourceSet reaches the rest of the graph only through signalFlow, which the loader
        // takes.
        ImmutableSet signalSourceSet = signalSourceBuilder.build();
        ProviderRef clientFactory = graph.clientFactory;
        // clientFactoryRef is reused by signalFlow, requestHandler, requestFactory, presenter,
        // bannerLoader and networkRenderer, while the raw clientFactory goes to rendererFactory
        // and clientNetwork.
        this.clientFactoryRef = ProviderRef.of(new IntFactory(clientFactory, 29));
        FlowFactory signalFlow = new FlowFactory(serviceGraph, signalSourceSet, this.clientFactoryRef, 1);
        // buildComposite is mapped twice: with 6 into the build set here, and with 5 into
        // frameProvider.
        ProviderRef buildComposite = ProviderRef.of(new CompositeFactory(executorProvider, buildInfo, this.contextHolder, this.networkProvider, 0));
        ProviderRef buildMapped = ProviderRef.of(new MappedFactory(buildComposite, 6));
        // Sized 0 and 1 for the single addOptional call.
        ImmutableSetBuilder buildSetBuilder = ImmutableSet.builder(0, 1);
        buildSetBuilder.addOptional(buildMapped);
        ImmutableSet buildSet = buildSetBuilder.build();
        ProviderRef buildList = ProviderRef.of(new ListFactory(buildSet, 16));
        // The loader takes eleven dependencies and is used twice: inside loaderTuple and directly
        // as an argument of dispatcherProvider.
        LoaderFactory loader = new LoaderFactory(signalPairProvider, httpClient, appInfo, graphIndexed, packageInfo, workerFunction, threadPool, emptyProvider, signalFlow, this.contextHolder, buildList);
        TupleFactory loaderTuple = new TupleFactory(serviceGraph, loader, baseProvider, timeCombined, threadPool, 8);
        // loaderCombined is read through IntFactory 2 for the measurement set and IntFactory 3 for
        // limiterProvider.
        ProviderRef loaderCombined = ProviderRef.of(new CombinedFactory(loaderTuple, threadPool, 21));
        ProviderRef loaderInt = ProviderRef.of(new IntFactory(loaderCombined, 2));
        // Sized 5 and 2: graphIndex, mapperIndexProvider, tripleIndexProvider, rendererIndex and
        // loaderInt are added, and measurementIndex and settingsScope are added as optional.
        ImmutableSetBuilder measurementSetBuilder = ImmutableSet.builder(5, 2);
        measurementSetBuilder.add(graphIndex);
        measurementSetBuilder.add(mapperIndexProvider);
        measurementSetBuilder.add(tripleIndexProvider);
        measurementSetBuilder.addOptional(measurementIndex);
        measurementSetBuilder.addOptional(settingsScope);
        measurementSetBuilder.add(rendererIndex);
        measurementSetBuilder.add(loaderInt);
        ImmutableSet measurementSet = measurementSetBuilder.build();
        // measurementSource combines the AppSettings argument with the measurement set, and
        // bannerLoader is its only consumer in this constructor.
        this.measurementSource = ProviderRef.of(new CombinedFactory(appContext, measurementSet, 8));
        MappedFactory executorMapped3 = new MappedFactory(executorFunction, 3);
        ProviderRef mapperIndex4 = ProviderRef.of(new IndexedFactory(mapperProvider, 4));
        ProviderRef rendererFactory = ProviderRef.of(new RendererFactory(serviceGraph, this.contextHolder, httpClient, threadPool, clock, clientFactory, debugSettings));
        ProviderRef rendererMapped = ProviderRef.of(new MappedFactory(rendererFactory, 28));
        ProviderRef eventBus = graph.eventBus;
        ProviderRef eventBusMapped = ProviderRef.of(new MappedFactory(eventBus, 26));
        ProviderRef tripleIndex5 = ProviderRef.of(new IndexedFactory(tripleProvider, 5));
        IndexedFactory measurementIndex16 = new IndexedFactory(this.measurementProvider, 16);
        ScopedFactory settingsScope11 = new ScopedFactory(appContext, 11);
        IndexedFactory rendererIndex22 = new IndexedFactory(this.rendererProvider, 22);
        FunctionFactory storageFunction = new FunctionFactory(serviceGraph, storage, 29);
        ProviderRef storageWrapper = ProviderRef.of(new ProviderWrapper(19, storageFunction));
        ProviderRef bannerConfig = graph.bannerConfig;
        // bannerProvider is indexed with 25 for the ad set and with 24 for inflightLimitProvider.
        this.bannerProvider = ProviderRef.of(new FunctionFactory(serviceGraph, bannerConfig, 27));
        ProviderRef bannerIndex = ProviderRef.of(new IndexedFactory(this.bannerProvider, 25));
        // The first of two AppBinder instances over appContextB; this one, tagged 0, enters the ad
        // set, and the other, tagged 1, goes to recursiveRenderer.
        ProviderRef appBinder = ProviderRef.of(new AppBinder(appContextB, 0));
        // Sized 9 and 2, matching the nine add calls and the two addOptional calls below.
        ImmutableSetBuilder adSetBuilder = ImmutableSet.builder(9, 2);
        adSetBuilder.add(executorMapped3);
        adSetBuilder.add(mapperIndex4);
        adSetBuilder.add(rendererMapped);
        adSetBuilder.add(eventBusMapped);
        adSetBuilder.add(tripleIndex5);
        adSetBuilder.addOptional(measurementIndex16);
        adSetBuilder.addOptional(settingsScope11);
        adSetBuilder.add(rendererIndex22);
        adSetBuilder.add(storageWrapper);
        adSetBuilder.add(bannerIndex);
        adSetBuilder.add(appBinder);
        ImmutableSet adSet = adSetBuilder.build();
        // adList goes into both requestHandler and networkCombined, so both receive the same list
        // factory.
        ListFactory adList = new ListFactory(adSet, 11);
        ProviderRef webViewFactory = graph.webViewFactory;
        // Assembled from ten dependencies, including adList and rendererSource; it becomes the
        // first argument of dispatcherProvider.
        RequestHandlerFactory requestHandler = new RequestHandlerFactory(appInstance, serviceGraph, httpClient, this.contextHolder, defaultFactory, this.clientFactoryRef, rendererSource, dispatcher, webViewFactory, adList);
        MeasurementSettings measurementSettings = graph.measurementSettings;
        ConfigSetter npaSetter = new ConfigSetter(measurementSettings, 14);
        ConfigSetter inspectorDataSetter = new ConfigSetter(debugSettings, 9);
        ConfigSetter deviceTierSetter = new ConfigSetter(queueRef, 12);
        // setting handlers keyed by method name
        ImmutableMapBuilder preferenceBuilder = ImmutableMap.builder(3);
        // The map builder was sized 3 for the three entries put here.
        preferenceBuilder.putEntry("setAppMeasurementNPA", npaSetter);
        preferenceBuilder.put("setInspectorServerData", inspectorDataSetter);
        preferenceBuilder.put("SetDeviceTier", deviceTierSetter);
        // preferenceSetters and settingSetters remain separate maps and are joined only inside
        // setterCombined, which dispatcherProvider receives.
        ImmutableMap preferenceSetters = preferenceBuilder.build();
        ConfigSetter cookieSetter = new ConfigSetter(this.workerRef, 16);
        ConfigSetter renderInBrowserSetter = new ConfigSetter(browserSettings, 13);
        // Unlike its sibling setters, this one is wrapped in ProviderRef before being stored in
        // the map.
        ProviderRef contentUrlSetter = ProviderRef.of(new ConfigSetter(threadPool, 6));
        ConfigSetter contentVerticalSetter = new ConfigSetter(threadPool, 7);
        ConfigSetter consentConfigSetter = new ConfigSetter(serviceGraph, 10);
        ConfigSetter inspectorGestureSetter = new ConfigSetter(debugSettings, 8);
        ConfigSetter testModeSetter = new ConfigSetter(debugSettings, 17);
        // Together with topicsWrapper, one of the two settingSetters values that is not a
        // ConfigSetter; the map's values therefore have mixed types.
        ValueProvider privacyConsentProvider = OnceProvider.of(Defaults.privacyConsent);
        ProviderWrapper topicsWrapper = new ProviderWrapper(1, graphInt6);
        ConfigSetter inflightLimitSetter = new ConfigSetter(threadPool, 15);
        ConfigSetter queueCapacitySetter = new ConfigSetter(threadPool, 11);
        // Sized 11 for the eleven put calls that follow.
        ImmutableMapBuilder settingBuilder = ImmutableMap.builder(11);
        settingBuilder.put("setCookie", cookieSetter);
        settingBuilder.put("setRenderInBrowser", renderInBrowserSetter);
        settingBuilder.put("contentUrlOptedOutSetting", contentUrlSetter);
        settingBuilder.put("contentVerticalOptedOutSetting", contentVerticalSetter);
        settingBuilder.put("setAppMeasurementConsentConfig", consentConfigSetter);
        settingBuilder.put("setInspectorGesture", inspectorGestureSetter);
        settingBuilder.put("setTestMode", testModeSetter);
        settingBuilder.put("setPrivacyPreservingApiConsent", privacyConsentProvider);
        settingBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsWrapper);
        settingBuilder.put("setZenithTotalInflightAdLimit", inflightLimitSetter);
        settingBuilder.put("setZenithDefaultQueueCapacity", queueCapacitySetter);
        ImmutableMap settingSetters = settingBuilder.build();
        CombinedFactory setterCombined = new CombinedFactory(preferenceSetters, settingSetters, 1);
        ProviderRef adLoaderSettings = graph.adLoaderSettings;
        ProviderRef requestQueue = graph.requestQueue;
        TripleFactory loaderSettingsTriple = new TripleFactory(adLoaderSettings, requestQueue, bannerConfig, 2);
        // tokenProvider uses the same WorkerFactory class as workerRef, but with networkProvider
        // in place of serviceGraph and tag 0 in place of 1.
        this.tokenProvider = ProviderRef.of(new WorkerFactory(req, this.networkProvider, 0));
        // mapperTuple is the only place the Mapper argument enters the graph; adRequestProvider,
        // recursiveRenderer, presenter and bannerLoader all take it.
        ProviderRef mapperTuple = ProviderRef.of(new TupleFactory(mapperA, executorProvider, loaderSettingsTriple, this.tokenProvider, webViewFactory));
        FallbackFactory requestFallback1 = new FallbackFactory(req, 1);
        ProviderRef emptyMapProvider = ProviderRef.of(MapFactories.emptyProvider);
        this.adRequestProvider = ProviderRef.of(new PipelineFactory(mapperTuple, httpClient, executorCache, cache, serviceGraph, requestFallback1, emptyMapProvider, executorProvider, adRef));
        // This instance is handed out before the constructor finishes, so requestFactory,
        // clockWrapper, rendererSwitchProvider, dispatcherProvider and every field assigned in the
        // final block are still unset if the holder is read during construction.
        InstanceHolder selfInstance = InstanceHolder.of(this);
        // Tagged 4, unlike mapperProvider's MapperFactory tagged 1, and built over workerRef and
        // selfInstance rather than the tuple and event holder.
        MapperFactory cookieMapper = new MapperFactory(this.workerRef, selfInstance, 4);
        OptionalFactory cacheOptional = new OptionalFactory(cacheIntProvider, requestCache, 0);
        ProviderRef rendererExecutor = graph.rendererExecutor;
        BannerRendererFactory rtbRenderer = new BannerRendererFactory(signalPairProvider, rendererExecutor, cookieMapper, cacheOptional, 3);
        // Must be assigned before firstPartyLoader reads this.requestFactory a few lines below.
        this.requestFactory = ProviderRef.of(new TripleFactory(serviceGraph, dispatcher, this.clientFactoryRef, 0));
        // Assigned here because firstPartyLoader and recursiveRenderer both read
        // this.clockWrapper.
        this.clockWrapper = new StateHolder(appContextB);
        ViewRegistry viewRegistry = graph.viewRegistry;
        ProviderRef layoutProvider = graph.layoutProvider;
        ProviderRef visibilityTracker = graph.visibilityTracker;
        ProviderRef bannerCache = graph.bannerCache;
        // The first-party loader takes twelve arguments and feeds only firstPartyFactory.
        ProviderRef firstPartyLoader = ProviderRef.of(new LoaderFactory(this.workerRef, adRef, this.requestFactory, httpClient, viewRegistry, tupleProvider, this.clockWrapper, layoutProvider, visibilityTracker, bannerConfig, bannerCache, 5));
        ProviderRef workerConfig = ProviderRef.of(new ConfigFactory(this.workerRef, httpClient, this.contextHolder, 1));
        ProviderRef appContextProvider = graph.appContextProvider;
        RendererFactory firstPartyFactory = new RendererFactory(selfInstance, this.workerRef, appContextProvider, firstPartyLoader, this.contextHolder, workerConfig, rendererSource);
        ProviderWrapper firstPartyWrapper = new ProviderWrapper(6, firstPartyFactory);
        FallbackFactory requestFallback2 = new FallbackFactory(req, 2);
        ParamFactory paramFactory1 = new ParamFactory(paramSetB, 1);
        ScopedFactory settingsScope14 = new ScopedFactory(appContext, 14);
        ProviderWrapper contextWrapper = new ProviderWrapper(10, context);
        ProviderRef appBinder1 = ProviderRef.of(new AppBinder(appContextB, 1));
        // The same instance appears both inside rendererSwitcher and under its own key in the
        // renderer map.
        RequestHandlerFactory recursiveRenderer = new RequestHandlerFactory(appInstance, requestFallback2, paramFactory1, settingsScope14, contextWrapper, this.clockWrapper, paramWrapper, appBinder1, mapperTuple, this.tokenProvider);
        AdapterFactory adapterFactory = new AdapterFactory(this.workerRef, selfInstance, appContextProvider, 0);
        ProviderRef adapterRegistry = graph.adapterRegistry;
        // Like recursiveRenderer, this instance is registered by itself and also inside
        // rendererSwitcher.
        BannerRendererFactory thirdPartyRenderer = new BannerRendererFactory(signalPairProvider, rendererExecutor, adapterRegistry, adapterFactory, 11);
        CombinedFactory rendererSwitcher = new CombinedFactory(recursiveRenderer, thirdPartyRenderer, 6);
        ParamFactory paramFactory0 = new ParamFactory(paramSetB, 0);
        TupleFactory customRenderer = new TupleFactory(this.workerRef, selfInstance, signalPairProvider, rendererExecutor, paramFactory0, 12);
        // renderer implementations keyed by name
        ImmutableMapBuilder rendererBuilder = ImmutableMap.builder(6);
        // The map builder was sized 6 for six entries. Because of rendererSwitcher, the recursive
        // and third-party renderers are each reachable through two keys.
        rendererBuilder.put("RtbRendererBanner", rtbRenderer);
        rendererBuilder.put("FirstPartyRendererBanner", firstPartyWrapper);
        rendererBuilder.put("RecursiveRendererSwitcher", rendererSwitcher);
        rendererBuilder.put("ThirdPartyRendererBanner", thirdPartyRenderer);
        rendererBuilder.put("CustomRenderer", customRenderer);
        rendererBuilder.put("RecursiveRendererBanner", recursiveRenderer);
        ImmutableMap rendererMap = rendererBuilder.build();
        // rendererSwitchProvider is consumed by presenter and bannerLoader, so the presenter has
        // to be built after this field is assigned.
        this.rendererSwitchProvider = ProviderRef.of(new ProviderWrapper(8, rendererMap));
        PresenterFactory presenter = new PresenterFactory(serviceGraph, this.clientFactoryRef, dispatcher, this.rendererSwitchProvider, mapperTuple, this.adRequestProvider, 1);
        // bannerLoader takes the presenter built on the line before and is in turn passed to
        // dispatcherProvider.
        BannerLoaderFactory bannerLoader = new BannerLoaderFactory(serviceGraph, signalPairProvider, mapperTuple, this.measurementSource, this.adRequestProvider, webViewFactory, this.rendererSwitchProvider, dispatcher, this.tokenProvider, this.clientFactoryRef, presenter, rendererSource);
        MappedFactory executorMapped4 = new MappedFactory(executorFunction, 4);
        ProviderRef mapperIndex2 = ProviderRef.of(new IndexedFactory(mapperProvider, 2));
        // Sized 2 and 0 for the two add calls.
        ImmutableSetBuilder executorSetBuilder = ImmutableSet.builder(2, 0);
        executorSetBuilder.add(executorMapped4);
        executorSetBuilder.add(mapperIndex2);
        ImmutableSet executorSet = executorSetBuilder.build();
        ProviderRef executorList = ProviderRef.of(new ListFactory(executorSet, 15));
        // A holder over null, passed to dispatcherProvider in its seventh position.
        InstanceHolder emptyInstance = InstanceHolder.ofNullable(null);
        IntFactory graphInt0 = new IntFactory(serviceGraph, 0);
        ConfigHolder configHolder = graph.configHolder;
        IntFactory configInt = new IntFactory(configHolder, 1);
        ClientInfo clientInfo = graph.clientInfo;
        ProviderRef userAgent = graph.userAgent;
        ProviderRef webSettings = graph.webSettings;
        // clientNetwork is shared by graphNetwork and workerNetwork, and networkRenderer takes
        // workerNetwork in turn.
        NetworkFactory clientNetwork = new NetworkFactory(serviceGraph, clientInfo, configInt, userAgent, clientFactory, webSettings);
        CombinedFactory graphNetwork = new CombinedFactory(graphInt0, clientNetwork, 19);
        IndexedFactory workerIndex = new IndexedFactory(this.workerRef, 28);
        CombinedFactory workerNetwork = new CombinedFactory(workerIndex, clientNetwork, 17);
        NetworkFactory networkRenderer = new NetworkFactory(serviceGraph, this.contextHolder, workerNetwork, dispatcher, baseProvider, this.clientFactoryRef, 1);
        // A single-entry map sized 1; the ProviderMapHolder around it is combined with adList.
        LinkedHashMap networkMap = MapFactories.linkedMap(1);
        networkMap.put("Network", networkRenderer);
        ProviderMapHolder networkProviders = new ProviderMapHolder(networkMap);
        CombinedFactory networkCombined = new CombinedFactory(networkProviders, adList, 18);
        // The last composite in the graph; each of its eleven arguments has to exist already,
        // which is why it is assigned only after the renderer map, bannerLoader and
        // networkCombined are built.
        this.dispatcherProvider = ProviderRef.of(new LoaderFactory(requestHandler, this.contextHolder, signalPairProvider, setterCombined, bannerLoader, executorList, emptyInstance, graphNetwork, loader, networkCombined, this.tokenProvider));
        this.settingsFactory = new IndexedFactory(this.measurementProvider, 14);
        this.sessionFactory = new SingletonFactory(20);
        this.trackerFactory = new MappedFactory(executorFunction, 0);
        this.idProvider = new IndexedFactory(this.measurementProvider, 12);
        this.timerFactory = new ScopedFactory(appContext, 5);
        // Despite the field name, this is a ClockFactory over the RequestConfig.
        this.loaderFactory = new ClockFactory(req);
        this.signalFactory = new ScopedFactory(appContext, 10);
        this.gestureFactory = new ConfigSetter(executorFunction, 29);
        this.topicsProvider = ProviderRef.of(new CacheFactory(mapperProvider, 29));
        this.cookieFactory = new IndexedFactory(this.measurementProvider, 18);
        this.logFactory = new ScopedFactory(appContext, 1);
        this.cacheFactory = new MappedFactory(executorFunction, 1);
        this.viewProvider = ProviderRef.of(new IndexedFactory(mapperProvider, 1));
        this.inspectorProvider = new IndexedFactory(this.measurementProvider, 19);
        this.cacheRegistry = new ScopedFactory(appContext, 4);
        // SingletonFactory is built with the integers 20 and 22 through 27, each once, plus one
        // instance built from the AppSettings argument.
        this.flagFactory = new SingletonFactory(24);
        this.throttleFactory = new SingletonFactory(26);
        this.pollerFactory = new ScopedFactory(appContext, 13);
        this.consentProvider = ProviderRef.of(new MappedFactory(executorFunction, 2));
        this.frameProvider = ProviderRef.of(new MappedFactory(buildComposite, 5));
        this.reporterProvider = ProviderRef.of(new IndexedFactory(mapperProvider, 3));
        this.eventProvider = ProviderRef.of(new IndexedFactory(tripleProvider, 7));
        this.inflightLimitProvider = ProviderRef.of(new IndexedFactory(this.bannerProvider, 24));
        this.limiterProvider = ProviderRef.of(new IntFactory(loaderCombined, 3));
        this.statusFactory = new ScopedFactory(appContext, 9);
        this.eventRouterProvider = new SingletonFactory(22);
        IndexedFactory measurementIndex17 = new IndexedFactory(this.measurementProvider, 17);
        ScopedFactory settingsScope12 = new ScopedFactory(appContext, 12);
        // Sized 0 and 2 for the two addOptional calls; the collector list therefore holds only
        // optional entries.
        ImmutableSetBuilder collectorSetBuilder = ImmutableSet.builder(0, 2);
        collectorSetBuilder.addOptional(measurementIndex17);
        collectorSetBuilder.addOptional(settingsScope12);
        ImmutableSet collectorSet = collectorSetBuilder.build();
        this.collectorProvider = ProviderRef.of(new ListFactory(collectorSet, 14));
        this.stateFactory = new ScopedFactory(appContext, 0);
        this.defaultsFactory = new SingletonFactory(27);
        this.optionsFactory = new ScopedFactory(appContext, 3);
        // schedulerBinding and schedulerTask both take the AppContext parameter named context, the
        // same value stored in scheduler.
        this.schedulerBinding = new SchedulerBinding(context);
        // Uses an IndexedFactory constructor that takes the Environment argument and
        // measurementProvider instead of a source and an integer.
        this.environmentFactory = new IndexedFactory(env, this.measurementProvider);
        this.listenerFactory = new ScopedFactory(appContext, 6);
        this.settingsSingleton = new SingletonFactory(appContext);
        this.settingsLoader = new SettingsLoader(appContext);
        this.callbackFactory = new ScopedFactory(appContext, 7);
        this.rendererIndexFactory = new IndexedFactory(this.rendererProvider, 21);
        this.schedulerTask = new SchedulerTask(context);
        ScopedFactory settingsScope8 = new ScopedFactory(appContext, 8);
        // Sized 0 and 1 for the single addOptional call.
        ImmutableSetBuilder listenerSetBuilder = ImmutableSet.builder(0, 1);
        listenerSetBuilder.addOptional(settingsScope8);
        ImmutableSet listenerSet = listenerSetBuilder.build();
        this.listenerSetProvider = ProviderRef.of(new ListFactory(listenerSet, 7));
        this.fallbackSingleton = new SingletonFactory(25);
        this.auxiliarySingleton = new SingletonFactory(23);
    }
}
