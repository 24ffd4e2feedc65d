/*
 * Wires a graph of providers from the core bindings, the renderer component, the request state,
 * the app context and the scheduler, then assembles an AdSession from that graph. The constructor
 * builds every factory once and wraps most of them in ProviderRef.of. It groups related entries
 * into ImmutableSet instances, and ListFactory turns each set into a provider. Later factories
 * take earlier providers as inputs, so the construction order follows those dependencies.
 * buildAdSession reads request data, pulls instances from nine of its own providers and from
 * several component and core providers, pairs listeners with task runners, and passes the result
 * to the AdSession constructor.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class AdServiceContainer extends Checks {

    /**
     * The five inputs stay in fields because buildAdSession reads them again directly, not only
     * through the providers built from them.
     */
    public final CoreBindings coreBindings;
    public final AdRendererComponent adRendererComponent;
    public final RequestState requestState;
    public final AppContext webViewHost;
    public final ThreadScheduler scheduler;

    /**
     * Each provider field is assigned exactly once in the constructor. buildAdSession calls get on
     * adSessionProvider, nodeCoordinatorProvider, errorReporterProvider, placementProvider,
     * runtimeProvider, dataProvider, eventProvider, lifecycleProvider and signalsBuilderProvider.
     * The other fields are inputs to later factories or are only exposed as public fields.
     */
    public final ProviderRef adSessionProvider;
    public final ProviderRef nodeCoordinatorProvider;
    public final ProviderRef errorReporterProvider;
    public final ProviderRef viewabilityProvider;
    public final ProviderRef settingsProvider;
    public final ProviderRef dataProvider;
    public final ProviderRef eventProvider;
    public final ProviderRef trackingProvider;
    public final ProviderRef webViewProvider;
    public final ProviderRef placementProvider;
    public final ProviderRef adServiceProvider;
    public final ProviderRef runtimeProvider;
    public final ProviderRef storageProvider;
    public final ProviderRef clientProvider;
    public final ProviderRef adRequestProvider;
    public final ProviderRef lifecycleProvider;
    public final ProviderRef signalsBuilderProvider;
    public final ProviderRef adSignalsProvider;
    public final ProviderRef rendererProvider;

    public AdServiceContainer(CoreBindings coreBindings, AdRendererComponent adRendererComponent,
                              RequestState requestState, AppContext webViewHost,
                              ThreadScheduler scheduler) {
        super();
        this.coreBindings = coreBindings;
        this.adRendererComponent = adRendererComponent;
        this.requestState = requestState;
        this.webViewHost = webViewHost;
        this.scheduler = scheduler;

        // These factories over requestState and webViewHost go to later factories unwrapped.
        // requestFactory0 and requestFactory1 are reused throughout the graph, so any change to
        // what they supply reaches many sets.
        RequestStateFactory requestFactory0 = new RequestStateFactory(requestState, 0);
        AppContextFactory webViewFactory0 = new AppContextFactory(webViewHost, 2);
        RequestStateFactory requestFactory1 = new RequestStateFactory(requestState, 3);

        ProviderRef rendererContext = adRendererComponent.contextProvider;
        SingletonFactory configSingleton = coreBindings.configSingleton;
        ProviderRef storeProvider = coreBindings.storeProvider;
        ProviderRef clockProvider = coreBindings.clockProvider;
        RawProvider rawProvider = coreBindings.rawProvider;

        // sessionBuilder is shared: MappedFactory wraps it with 24 for the session set, 23 for the
        // settings set and 25 for the runtime set, so all three entries derive from this one
        // factory.
        ProviderRef sessionBuilder = ProviderRef.of(
                new SessionFactory(rendererContext, requestFactory0, webViewFactory0, requestFactory1,
                        storeProvider, clockProvider, rawProvider));
        ProviderRef sessionMapped = ProviderRef.of(
                new MappedFactory(sessionBuilder, 24));

        ProviderRef configProvider0 = coreBindings.configSource;
        // configSetter feeds both errorDeps and refreshProvider0, so the refresh chain and the
        // error path share one wrapped config source.
        ProviderRef configSetter = ProviderRef.of(
                new ConfigSetter(configProvider0, 18));

        // contextProvider, derived from requestFactory0, is reused by the HTTP composite and by
        // every FunctionFactory that wraps refreshProvider0.
        ProviderRef contextProvider = ProviderRef.of(
                new ContextFactory(requestFactory0, 0));
        HttpClient httpClient = coreBindings.httpClient;
        SingletonFactory sharedFactory = FactoryHolder.factory;

        // httpProvider combines the HTTP client, the request context and the shared FactoryHolder
        // factory; sharedFactory is used again later by requestSession.
        ProviderRef httpProvider = ProviderRef.of(
                new CompositeFactory(httpClient, contextProvider, sharedFactory, 1));
        ServiceGraph serviceGraph = coreBindings.serviceGraph;
        ProviderRef configLoaderDeps = ProviderRef.of(
                new FunctionFactory(serviceGraph, httpProvider, 3));
        ProviderRef errorDeps = ProviderRef.of(
                new FunctionFactory(httpProvider, configSetter, 4));
        ProviderRef appProvider = coreBindings.applicationProvider;
        // refreshProvider0 is the common refresh source. It is wrapped with contextProvider three
        // times, with 6 for the session set, 5 for the settings set and 7 for the view set, and it
        // is also passed straight to RendererFactory.
        ProviderRef refreshProvider0 = ProviderRef.of(
                new RefreshFactory(configSetter, configLoaderDeps, appProvider, errorDeps, storeProvider, 0));
        ProviderRef refreshProvider = ProviderRef.of(
                new FunctionFactory(refreshProvider0, contextProvider, 6));

        // Each set takes single providers and providers of whole sets.
        int sizeHint = ImmutableSet.sizeHint;
        // The session set has one single entry, sessionMapped, and three group providers: the two
        // renderer listener groups and refreshProvider. The ArrayList capacities match these
        // counts.
        List sessionItems = new ArrayList<>(1);
        List sessionGroups = new ArrayList<>(3);
        sessionGroups.add(adRendererComponent.sessionListeners);
        sessionGroups.add(adRendererComponent.sessionExtraListeners);
        sessionItems.add(sessionMapped);
        sessionGroups.add(refreshProvider);
        ImmutableSet sessionSetup =
                new ImmutableSet(sessionItems, sessionGroups);
        // buildAdSession casts the result of adSessionProvider to FocusConfig. The provider is
        // also cached under 18 to feed the renderer set at the end of the constructor.
        this.adSessionProvider = ProviderRef.of(
                new ListFactory(sessionSetup, 3));

        // Assigned this early because seven FunctionFactory entries below read the coordinator
        // provider; the language rejects reading a blank final field before it is assigned.
        this.nodeCoordinatorProvider = ProviderRef.of(
                NodeCoordinator.factory);

        ProviderRef appProvider2 = coreBindings.applicationProvider;
        // Built here but added to the tracking set only when that set is assembled further down.
        ProviderRef trackingNodeEntry = ProviderRef.of(
                new FunctionFactory(this.nodeCoordinatorProvider, appProvider2, 14));

        // requestFactory2 is used by networkProvider and by combinedProvider.
        RequestStateFactory requestFactory2 = new RequestStateFactory(requestState, 2);
        ServiceGraph serviceGraph1 = coreBindings.serviceGraph;
        // intProvider and constProvider form placementProvider0 together with the thread pool, the
        // placement source and the executor. networkProvider consumes placementProvider0, and
        // RendererFactory receives both placementProvider0 and constProvider directly.
        ProviderRef intProvider = ProviderRef.of(
                new GraphFactory(serviceGraph1, 5));
        ProviderRef constProvider = ProviderRef.of(
                ConstantFactory.instance);
        ThreadPool threadPool = coreBindings.threadPool;
        ProviderRef placementSource = coreBindings.placementSource;
        ProviderRef executorProvider = coreBindings.executorProvider;

        ProviderRef placementProvider0 = ProviderRef.of(
                new PlacementFactory(serviceGraph1, threadPool, intProvider, constProvider, placementSource,
                        executorProvider, 0));

        ProviderRef statusProvider = coreBindings.statusProvider;
        ProviderRef networkStateProvider = coreBindings.networkStateProvider;
        ProviderRef formatProvider = adRendererComponent.formatProvider;
        ProviderRef adSession = this.adSessionProvider;
        ProviderRef nodeCoordinator = this.nodeCoordinatorProvider;

        // networkProvider combines status and network state with request factories 0 and 2, the
        // placement provider and the renderer's format provider; its only consumer is
        // serviceProvider.
        ProviderRef networkProvider = ProviderRef.of(
                new NetworkFactory(statusProvider, networkStateProvider, requestFactory0, requestFactory2,
                        placementProvider0, formatProvider));

        AppContextFactory webViewFactory1 = new AppContextFactory(webViewHost, 1);

        // The listener set holds one coordinator entry and the renderer's adListeners group.
        // listProvider joins it with request factories 0 and 1, and it is used by serviceProvider
        // and, through ConfigSetter 27, by the settings set.
        ProviderRef listenerFunction = ProviderRef.of(
                new FunctionFactory(nodeCoordinator, appProvider2, 19));
        List listenerItems = new ArrayList<>(1);
        List listenerGroups = new ArrayList<>(1);
        listenerGroups.add(adRendererComponent.adListeners);
        listenerItems.add(listenerFunction);
        ImmutableSet listenerSet =
                new ImmutableSet(listenerItems, listenerGroups);
        ProviderRef listProvider = ProviderRef.of(
                new CompositeFactory(listenerSet, requestFactory0, requestFactory1, 5));
        // errorReporterProvider wraps requestFactory1. It goes to both ServiceFactory and
        // RendererFactory and is read again in buildAdSession, so all three use the same provider
        // object.
        this.errorReporterProvider = ProviderRef.of(new ProviderWrapper(9, requestFactory1));

        ServiceGraph serviceGraph2 = coreBindings.serviceGraph;
        ProviderRef appProvider3 = coreBindings.applicationProvider;
        ProviderRef executorProvider1 = coreBindings.executorProvider;
        ProviderRef adapterProvider = adRendererComponent.adapterProvider;
        ProviderRef scheduleProvider = coreBindings.scheduleProvider;
        ProviderRef optionsProvider = adRendererComponent.optionsProvider;
        ProviderRef formatProvider2 = adRendererComponent.formatProvider;
        ClockFactory clockFactory = adRendererComponent.clockFactory;
        ImmutableSet rendererListeners = adRendererComponent.listenerSet;
        ProviderRef errorReporter = this.errorReporterProvider;

        // serviceProvider is the central factory, built from sixteen inputs. MappedFactory wraps
        // it seven times with different integers, giving the tracking (9), settings (11), data
        // (13), webView (8), placement (14), runtime (12) and signals (10) sets each their own
        // entry.
        ProviderRef serviceProvider = ProviderRef.of(
                new ServiceFactory(serviceGraph2, appProvider3, executorProvider1, requestFactory1, requestFactory0,
                        adapterProvider, networkProvider, webViewFactory1, webViewFactory0, scheduleProvider,
                        optionsProvider, formatProvider2, clockFactory, listProvider, errorReporter,
                        rendererListeners));
        MappedFactory trackingServiceEntry = new MappedFactory(serviceProvider, 9);

        WorkerPool workerPool = coreBindings.workerPool;
        // trackingWorker pairs requestFactory0 with the worker pool; only its cached form,
        // trackingWorkerCache, reaches the tracking set.
        ProviderRef trackingWorker = ProviderRef.of(
                new WorkerFactory(requestFactory0, workerPool, 0));
        CacheFactory trackingWorkerCache = new CacheFactory(trackingWorker, 0);
        ProviderRef featureProvider = coreBindings.featureProvider;
        ProviderRef clockProvider2 = coreBindings.clockProvider;
        ProviderRef metricsProvider = coreBindings.metricsProvider;
        // requestSession uses SessionFactory again, with different inputs from sessionBuilder. It
        // is mapped into five sets: settings (21), data (17), webView (20), adRequest (19) and the
        // signals request set (15).
        ProviderRef requestSession = ProviderRef.of(
                new SessionFactory(serviceGraph2, featureProvider, clockProvider2, requestFactory1, requestFactory0,
                        metricsProvider, sharedFactory));
        ProviderRef settingsRequestEntry = ProviderRef.of(
                new MappedFactory(requestSession, 21));
        ProviderRef settingsSessionEntry = ProviderRef.of(
                new MappedFactory(sessionBuilder, 23));
        ProviderRef settingsNodeEntry = ProviderRef.of(
                new FunctionFactory(nodeCoordinator, appProvider3, 16));
        ProviderRef receiverProvider = adRendererComponent.receiverProvider;
        ProviderRef settingsReceiverEntry = ProviderRef.of(
                new MappedFactory(receiverProvider, 22));
        ConfigSetter settingsListEntry = new ConfigSetter(listProvider, 27);
        MappedFactory settingsServiceEntry = new MappedFactory(serviceProvider, 11);
        ProviderRef settingsRefreshEntry = ProviderRef.of(
                new FunctionFactory(refreshProvider0, contextProvider, 5));

        HttpClient httpClient2 = coreBindings.httpClient;
        // viewabilityProvider is assigned before viewTuple because viewTuple takes it as its last
        // provider input.
        this.viewabilityProvider = ProviderRef.of(
                new TupleFactory(serviceGraph2, (RawProvider) httpClient2,
                        (RawFactory) requestFactory0, (RawFactory) webViewFactory0, (RawProvider) clockProvider2, 9));
        // viewTuple is cached three times: under 9 for the settings set, 10 for runtime and 11 for
        // storage.
        ProviderRef viewTuple = ProviderRef.of(
                new TupleFactory((RawProvider) serviceGraph2, (RawFactory) webViewFactory0,
                        (RawFactory) requestFactory0, (RawProvider) httpClient2,
                        (RawProvider) this.viewabilityProvider, 5));
        CacheFactory settingsViewEntry = new CacheFactory(viewTuple, 9);

        // The settings set gets nine single entries, including both renderer settings listeners,
        // and three groups: the two renderer listener groups and settingsRefreshEntry. The
        // capacities 9 and 3 match exactly.
        List settingsItems = new ArrayList<>(9);
        List settingsGroups = new ArrayList<>(3);
        settingsItems.add(adRendererComponent.settingsListener);
        settingsItems.add(adRendererComponent.settingsExtraListener);
        settingsGroups.add(adRendererComponent.settingsListeners);
        settingsGroups.add(adRendererComponent.settingsExtraListeners);
        settingsItems.add(settingsRequestEntry);
        settingsItems.add(settingsSessionEntry);
        settingsItems.add(settingsNodeEntry);
        settingsItems.add(settingsReceiverEntry);
        settingsItems.add(settingsListEntry);
        settingsItems.add(settingsServiceEntry);
        settingsGroups.add(settingsRefreshEntry);
        settingsItems.add(settingsViewEntry);
        ImmutableSet settingsSet =
                new ImmutableSet(settingsItems, settingsGroups);
        // settingsProvider must exist before dataProvider, which takes it as its first input.
        this.settingsProvider = ProviderRef.of(
                new ListFactory(settingsSet, 2));

        // requestFactory3 is used only by dataProvider.
        RequestStateFactory requestFactory3 = new RequestStateFactory(requestState, 1);
        ProviderRef dataRequestEntry = ProviderRef.of(
                new MappedFactory(requestSession, 17));
        MappedFactory dataServiceEntry = new MappedFactory(serviceProvider, 13);
        // The data set has two single entries, derived from requestSession and serviceProvider,
        // and one group, the renderer's dataListeners.
        List dataItems = new ArrayList<>(2);
        List dataGroups = new ArrayList<>(1);
        dataGroups.add(adRendererComponent.dataListeners);
        dataItems.add(dataRequestEntry);
        dataItems.add(dataServiceEntry);
        ImmutableSet dataSet =
                new ImmutableSet(dataItems, dataGroups);
        ProviderRef dataListProvider = ProviderRef.of(
                new ListFactory(dataSet, 10));
        ProviderRef executorProvider2 = coreBindings.executorProvider;

        // buildAdSession reads dataProvider as an AdContext. It is cached under 6, 3 and 13 into
        // the adRequest, signals and view sets, and it is fed to the tracking ClientFactory, so it
        // must be assigned before all of them.
        this.dataProvider = ProviderRef.of(
                new TupleFactory(this.settingsProvider, requestFactory0, executorProvider2, requestFactory3,
                        dataListProvider, 2));

        // trackingClientEntry goes into the tracking groups, not into the single entries.
        ClientFactory trackingClientEntry = new ClientFactory(webViewHost, this.dataProvider, 0);

        ServiceGraph serviceGraph3 = coreBindings.serviceGraph;
        ClientHolder clientHolder = adRendererComponent.clientHolder;
        FunctionFactory eventFunction = new FunctionFactory(serviceGraph3, clientHolder, 21);
        AppContextFactory webViewFactory2 = new AppContextFactory(webViewHost, 0);
        ProviderRef flagsProvider = coreBindings.flagsProvider;
        SingletonFactory stringFactory = StringUtil.factory;
        ProviderRef data = this.dataProvider;

        // buildAdSession casts eventProvider's result to SessionController, and the provider is
        // cached under 15 into the tracking set.
        this.eventProvider = ProviderRef.of(
                new NetworkFactory((RawFactory) eventFunction, (RawProvider) serviceGraph3, (Object) flagsProvider,
                        (RawFactory) webViewFactory2, (RawProvider) stringFactory, (RawProvider) requestFactory0, 0));
        CacheFactory trackingEventEntry = new CacheFactory(this.eventProvider, 15);

        // Tracking gets five single entries (the renderer listener, the coordinator, service,
        // worker-cache and event-cache entries) and three groups (the two renderer listener groups
        // and the client entry).
        List trackingItems = new ArrayList<>(5);
        List trackingGroups = new ArrayList<>(3);
        trackingItems.add(adRendererComponent.trackingListener);
        trackingGroups.add(adRendererComponent.trackingListeners);
        trackingGroups.add(adRendererComponent.trackingExtraListeners);
        trackingItems.add(trackingNodeEntry);
        trackingItems.add(trackingServiceEntry);
        trackingItems.add(trackingWorkerCache);
        trackingGroups.add(trackingClientEntry);
        trackingItems.add(trackingEventEntry);
        ImmutableSet trackingSet =
                new ImmutableSet(trackingItems, trackingGroups);
        // trackingProvider feeds the storage set through ConfigSetter 26 and feeds RendererFactory
        // directly, so both are built after this assignment.
        this.trackingProvider = ProviderRef.of(
                new ListFactory(trackingSet, 4));

        // The webView set starts here; the coordinator client joins as a group through
        // MappedFactory 18.
        ProviderRef webViewRequestEntry = ProviderRef.of(
                new MappedFactory(requestSession, 20));
        ProviderRef webViewNodeEntry = ProviderRef.of(
                new FunctionFactory(nodeCoordinator, appProvider2, 13));
        ProviderRef coordinatorProvider = coreBindings.coordinatorProvider;
        ProviderRef coordinatorClient = ProviderRef.of(
                new FunctionFactory(coordinatorProvider, clientHolder, 11));
        ProviderRef webViewCoordinatorEntry = ProviderRef.of(
                new MappedFactory(coordinatorClient, 18));
        MappedFactory webViewServiceEntry = new MappedFactory(serviceProvider, 8);
        ProviderRef extraProvider = coreBindings.extraProvider;
        ProviderRef tracking = this.trackingProvider;
        // combinedProvider joins extraProvider with requestFactory2 and is cached twice: under 7
        // for webView and under 8 for storage.
        ProviderRef combinedProvider = ProviderRef.of(
                new CombinedFactory(extraProvider, requestFactory2, 9));
        CacheFactory webViewCombinedEntry = new CacheFactory(combinedProvider, 7);
        // Six single entries and three groups, matching the capacities.
        List webViewItems = new ArrayList<>(6);
        List webViewGroups = new ArrayList<>(3);
        webViewItems.add(adRendererComponent.webViewListener);
        webViewItems.add(adRendererComponent.webViewExtraListener);
        webViewGroups.add(adRendererComponent.webViewListeners);
        webViewGroups.add(adRendererComponent.webViewExtraListeners);
        webViewItems.add(webViewRequestEntry);
        webViewItems.add(webViewNodeEntry);
        webViewGroups.add(webViewCoordinatorEntry);
        webViewItems.add(webViewServiceEntry);
        webViewItems.add(webViewCombinedEntry);
        ImmutableSet webViewSet =
                new ImmutableSet(webViewItems, webViewGroups);
        // webViewProvider is passed to RendererFactory as its first input.
        this.webViewProvider = ProviderRef.of(
                new ListFactory(webViewSet, 0));

        // The placement set holds the service entry plus the renderer's placementListeners group;
        // buildAdSession reads its provider as a TagModel.
        MappedFactory placementServiceEntry = new MappedFactory(serviceProvider, 14);
        List placementItems = new ArrayList<>(1);
        List placementGroups = new ArrayList<>(1);
        placementGroups.add(adRendererComponent.placementListeners);
        placementItems.add(placementServiceEntry);
        ImmutableSet placementSet =
                new ImmutableSet(placementItems, placementGroups);
        this.placementProvider = ProviderRef.of(
                new ListFactory(placementSet, 19));

        ProviderRef statusProvider2 = coreBindings.statusProvider;
        ProviderRef statusWorker = ProviderRef.of(
                new WorkerFactory(requestFactory0, statusProvider2, 1));
        MappedFactory statusWorkerEntry = new MappedFactory(statusWorker, 7);
        List statusItems = new ArrayList<>(1);
        new ArrayList<>(1).add(adRendererComponent.auxiliaryListeners);
        statusItems.add(statusWorkerEntry);
        int sizeHint2 = ImmutableSet.sizeHint;

        // The adService set pairs one coordinator entry with the renderer's adServiceListeners,
        // and its provider goes to RendererFactory.
        ProviderRef adServiceNodeEntry = ProviderRef.of(
                new FunctionFactory(nodeCoordinator, appProvider2, 20));
        List adServiceItems = new ArrayList<>(1);
        List adServiceGroups = new ArrayList<>(1);
        adServiceGroups.add(adRendererComponent.adServiceListeners);
        adServiceItems.add(adServiceNodeEntry);
        ImmutableSet adServiceSet =
                new ImmutableSet(adServiceItems, adServiceGroups);
        this.adServiceProvider = ProviderRef.of(
                new ListFactory(adServiceSet, 20));

        // runtimeSessionEntry is the third sessionBuilder mapping, alongside 23 and 24.
        ProviderRef runtimeSessionEntry = ProviderRef.of(
                new MappedFactory(sessionBuilder, 25));
        MappedFactory runtimeServiceEntry = new MappedFactory(serviceProvider, 12);
        CacheFactory runtimeViewEntry = new CacheFactory(viewTuple, 10);
        ProviderRef rendererContext2 = adRendererComponent.contextProvider;
        ProviderRef webViews = this.webViewProvider;
        // runtimeConfigEntry is built directly from the renderer context, the HTTP client,
        // requestFactory0 and the client holder, without a ProviderRef wrapper.
        ConfigProvider runtimeConfigEntry = new ConfigProvider(rendererContext2, httpClient, requestFactory0,
                clientHolder);
        ProviderRef adServices = this.adServiceProvider;

        // Runtime gets nine single entries (five renderer listeners plus the session, service,
        // view and config entries) and four renderer listener groups. buildAdSession reads its
        // provider as a SessionState.
        List runtimeItems = new ArrayList<>(9);
        List runtimeGroups = new ArrayList<>(4);
        runtimeItems.add(adRendererComponent.runtimeListener);
        runtimeGroups.add(adRendererComponent.runtimeListeners);
        runtimeItems.add(adRendererComponent.runtimeLoadListener);
        runtimeItems.add(adRendererComponent.runtimeClickListener);
        runtimeGroups.add(adRendererComponent.runtimeLoadListeners);
        runtimeGroups.add(adRendererComponent.runtimeClickListeners);
        runtimeGroups.add(adRendererComponent.runtimeImpressionListeners);
        runtimeItems.add(adRendererComponent.runtimeImpressionListener);
        runtimeItems.add(adRendererComponent.runtimeVideoListener);
        runtimeItems.add(runtimeSessionEntry);
        runtimeItems.add(runtimeServiceEntry);
        runtimeItems.add(runtimeViewEntry);
        runtimeItems.add(runtimeConfigEntry);
        ImmutableSet runtimeSet =
                new ImmutableSet(runtimeItems, runtimeGroups);
        this.runtimeProvider = ProviderRef.of(
                new ListFactory(runtimeSet, 5));

        // Storage reaches the tracking provider through ConfigSetter 26 and then MappedFactory 16.
        ProviderRef trackingConfig = ProviderRef.of(
                new ConfigSetter(tracking, 26));
        MappedFactory storageTrackingEntry = new MappedFactory(trackingConfig, 16);
        ProviderRef storageNodeEntry = ProviderRef.of(
                new FunctionFactory(nodeCoordinator, appProvider2, 18));
        CacheFactory storageViewEntry = new CacheFactory(viewTuple, 11);
        CacheFactory storageCombinedEntry = new CacheFactory(combinedProvider, 8);
        ProviderRef storeProvider2 = coreBindings.storeProvider;
        ProviderRef clockProvider3 = coreBindings.clockProvider;
        ProviderRef executorProvider3 = coreBindings.executorProvider;
        // storageTuple joins request factories 1 and 0 with the store, clock and executor. It is
        // cached into the storage set and also passed unwrapped to RendererFactory.
        ProviderRef storageTuple = ProviderRef.of(
                new TupleFactory(requestFactory1, requestFactory0, storeProvider2, clockProvider3, executorProvider3, 3));
        CacheFactory storageTupleEntry = new CacheFactory(storageTuple, 14);

        List storageItems = new ArrayList<>(5);
        List storageGroups = new ArrayList<>(1);
        storageGroups.add(adRendererComponent.storageListeners);
        storageItems.add(storageTrackingEntry);
        storageItems.add(storageNodeEntry);
        storageItems.add(storageViewEntry);
        storageItems.add(storageCombinedEntry);
        storageItems.add(storageTupleEntry);
        ImmutableSet storageSet =
                new ImmutableSet(storageItems, storageGroups);
        // storageProvider feeds both RendererFactory and rendererProvider.
        this.storageProvider = ProviderRef.of(
                new ListFactory(storageSet, 9));

        // The client set has only the renderer's clientListeners group; its single-entry list is
        // the shared immutable empty list, and nothing is added to it.
        List clientItems = Collections.EMPTY_LIST;
        List clientGroups = new ArrayList<>(1);
        clientGroups.add(adRendererComponent.clientListeners);
        ImmutableSet clientSet =
                new ImmutableSet(clientItems, clientGroups);
        this.clientProvider = ProviderRef.of(
                new ListFactory(clientSet, 24));

        // The adRequest set holds one requestSession mapping, with the data cache as its group.
        ProviderRef adRequestSessionEntry = ProviderRef.of(
                new MappedFactory(requestSession, 19));
        CacheFactory adRequestDataEntry = new CacheFactory(data, 6);

        List adRequestItems = new ArrayList<>(1);
        List adRequestGroups = new ArrayList<>(1);
        adRequestItems.add(adRequestSessionEntry);
        adRequestGroups.add(adRequestDataEntry);
        ImmutableSet adRequestSet =
                new ImmutableSet(adRequestItems, adRequestGroups);
        this.adRequestProvider = ProviderRef.of(
                new ListFactory(adRequestSet, 13));

        ProviderRef signalsNodeEntry = ProviderRef.of(
                new FunctionFactory(nodeCoordinator, appProvider2, 15));
        MappedFactory signalsServiceEntry = new MappedFactory(serviceProvider, 10);
        CacheFactory signalsDataEntry = new CacheFactory(data, 3);
        ProviderRef formatProvider3 = adRendererComponent.formatProvider;
        // buildAdSession reads lifecycleProvider as a LifecycleManager. It is also cached under 4
        // into the signals set and under 5 into the renderer set.
        this.lifecycleProvider = ProviderRef.of(
                new OptionalFactory(serviceGraph, formatProvider3, 9));
        CacheFactory signalsLifecycleEntry = new CacheFactory(this.lifecycleProvider, 4);

        // Signals get three single entries and two groups. signalsList is not wrapped in
        // ProviderRef.of; it is passed straight to the composite below.
        List signalsItems = new ArrayList<>(3);
        List signalsGroups = new ArrayList<>(2);
        signalsGroups.add(adRendererComponent.signalsListeners);
        signalsItems.add(signalsNodeEntry);
        signalsItems.add(signalsServiceEntry);
        signalsGroups.add(signalsDataEntry);
        signalsItems.add(signalsLifecycleEntry);
        ImmutableSet signalsSet =
                new ImmutableSet(signalsItems, signalsGroups);
        ListFactory signalsList = new ListFactory(signalsSet, 1);

        ProviderRef signalsRequestEntry = ProviderRef.of(
                new MappedFactory(requestSession, 15));

        // A second signals set with one requestSession entry, using the immutable empty list for
        // its groups.
        List signalsRequestItems = new ArrayList<>(1);
        List signalsRequestGroups = Collections.EMPTY_LIST;
        signalsRequestItems.add(signalsRequestEntry);
        ImmutableSet signalsRequestSet =
                new ImmutableSet(signalsRequestItems, signalsRequestGroups);
        ProviderRef executorProvider4 = coreBindings.executorProvider;

        // signalsBuilderProvider combines both signal sets with the executor; buildAdSession reads
        // it as a SignalsBuilder.
        this.signalsBuilderProvider = ProviderRef.of(
                new CompositeFactory(signalsList, signalsRequestSet, executorProvider4, 4));

        ProviderRef viewRefreshEntry = ProviderRef.of(
                new FunctionFactory(refreshProvider0, contextProvider, 7));
        CacheFactory viewDataEntry = new CacheFactory(data, 13);

        // The view set has no single entries. Its groups are the renderer viewListeners, the
        // refresh wrapper (7) and the data cache (13).
        List viewItems = Collections.EMPTY_LIST;
        List viewGroups = new ArrayList<>(3);
        viewGroups.add(adRendererComponent.viewListeners);
        viewGroups.add(viewRefreshEntry);
        viewGroups.add(viewDataEntry);
        ImmutableSet viewSet =
                new ImmutableSet(viewItems, viewGroups);
        // viewProvider, httpContextProvider and httpContextFunction all build on the renderer
        // context, and all three go to RendererFactory. The function also wraps
        // httpContextProvider.
        ProviderRef viewProvider = ProviderRef.of(
                new CompositeFactory(rendererContext2, viewSet, requestFactory0, 6));
        ProviderRef httpContextProvider = ProviderRef.of(
                new CompositeFactory(rendererContext2, httpClient, requestFactory0, 3));
        ProviderRef httpContextFunction = ProviderRef.of(
                new FunctionFactory(rendererContext2, httpContextProvider, 12));
        // The overlay set holds one ClientFactory entry, built from the app context with
        // appProvider2, plus the renderer's overlayListeners.
        ClientFactory overlayClientEntry = new ClientFactory(webViewHost, appProvider2, 1);

        List overlayItems = new ArrayList<>(1);
        List overlayGroups = new ArrayList<>(1);
        overlayGroups.add(adRendererComponent.overlayListeners);
        overlayItems.add(overlayClientEntry);
        ImmutableSet overlaySet =
                new ImmutableSet(overlayItems, overlayGroups);
        ProviderRef overlayListProvider = ProviderRef.of(
                new ListFactory(overlaySet, 12));

        ProviderRef rendererState = adRendererComponent.rendererStateProvider;
        ProviderRef rendererConfig = adRendererComponent.rendererConfigProvider;
        ProviderRef appProvider4 = coreBindings.applicationProvider;
        ProviderRef scheduleProvider2 = coreBindings.scheduleProvider;
        ProviderRef metricsProvider2 = coreBindings.metricsProvider;
        ProviderRef statusProvider3 = coreBindings.statusProvider;
        ProviderRef clockProvider4 = coreBindings.clockProvider;
        ProviderRef queryEngineProvider = coreBindings.queryEngineProvider;
        RawProvider rawProvider2 = coreBindings.rawProvider;

        // adSignalsProvider takes twenty-two inputs, among them the webView, tracking, storage and
        // adService providers, so each of those is assigned before this line.
        this.adSignalsProvider = ProviderRef.of(
                new RendererFactory(webViews, tracking, rendererState, this.storageProvider, rendererConfig,
                        appProvider4, viewProvider, refreshProvider0, httpContextFunction, httpContextProvider,
                        scheduleProvider2, overlayListProvider, metricsProvider2, statusProvider3, clockProvider4,
                        adServices, placementProvider0, constProvider, queryEngineProvider, storageTuple,
                        errorReporter, rawProvider2));

        // adSession is cached under 18, and that cache is cached again under 16 as a group of the
        // renderer set, next to the lifecycle cache under 5.
        ProviderRef sessionCache = ProviderRef.of(
                new CacheFactory(adSession, 18));
        CacheFactory rendererSessionEntry = new CacheFactory(sessionCache, 16);
        CacheFactory rendererLifecycleEntry = new CacheFactory(this.lifecycleProvider, 5);

        List rendererItems = new ArrayList<>(1);
        List rendererGroups = new ArrayList<>(1);
        rendererGroups.add(rendererSessionEntry);
        rendererItems.add(rendererLifecycleEntry);
        ImmutableSet rendererSet =
                new ImmutableSet(rendererItems, rendererGroups);
        ProviderRef rendererListProvider = ProviderRef.of(
                new ListFactory(rendererSet, 18));
        // rendererProvider combines the storage provider with this renderer list.
        this.rendererProvider = ProviderRef.of(
                new FunctionFactory(this.storageProvider, rendererListProvider, 22));
    }

    /**
     * Assembles one AdSession from the request state and the providers built in the constructor.
     * Each provider lookup happens when this method runs; whether a lookup yields a new or a
     * shared instance depends on that factory. The ad spec, config, primary runner and fullscreen
     * listener set each pass through NullChecks.checkNotNull before use.
     */
    public final AdSession buildAdSession() {
        RequestState req = this.requestState;
        AdSpec adSpecs = (AdSpec) req.adSpec;
        // The ad spec and config are checked before any provider is queried, so these checks come
        // ahead of every provider lookup.
        NullChecks.checkNotNull(adSpecs);

        AdConfig config = (AdConfig) req.adConfig;
        NullChecks.checkNotNull(config);

        FocusConfig focusConfig = (FocusConfig) this.adSessionProvider.get();
        SessionState state = (SessionState) this.runtimeProvider.get();
        AdRendererComponent comp = this.adRendererComponent;

        // The event relay comes from the component's settings, not from a provider.
        EventRelay eventListener = comp.settings.eventRelay;
        String transactionId = (String) req.transactionId;
        QueryInfo queryInfo = (QueryInfo) comp.queryInfoProvider.get();
        QueryRequest queryRequest = req.queryRequest();
        String path = (String) comp.pathProvider.get();
        // NodeRequest bundles the config, transaction id, query info, query request and path.
        NodeRequest nodeRequest = new NodeRequest(config, transactionId, queryInfo, queryRequest, path);
        NodeHandle nodeHandle = (NodeHandle) this.nodeCoordinatorProvider.get();

        AppSettings settings = comp.settings;
        // The first listener set holds the settings listeners, followed by the service holder
        // paired with the primary runner; the runner is checked before it is paired.
        CompactSetBuilder listBuilder = CompactSet.builderWithSize(2);
        listBuilder.addAll(settings.listeners);

        ServiceHolder serviceHolder = (ServiceHolder) comp.serviceHolderProvider.get();
        TaskRunner primaryRunner = TaskRunners.primary;
        NullChecks.checkNotNull(primaryRunner);
        listBuilder.add(new ListenerPair(serviceHolder, primaryRunner));

        CompactSet wrapped = listBuilder.build();
        ListenerWrapper listenerWrapper = new ListenerWrapper(wrapped);

        TagModel tagModel = (TagModel) this.placementProvider.get();
        ErrorReporter errorReporter = (ErrorReporter) this.errorReporterProvider.get();
        CoreBindings services = this.coreBindings;
        QueryEngine queryEngine = (QueryEngine) services.queryEngineProvider.get();

        // SessionDeps takes its eleven values in this fixed constructor order.
        SessionDeps deps = new SessionDeps(adSpecs, config, focusConfig, state, eventListener,
                nodeRequest, nodeHandle, listenerWrapper, tagModel, errorReporter, queryEngine);

        Context context = (Context) comp.contextProvider.get();
        AppContext info = this.webViewHost;
        WebViewBridge webView = (WebViewBridge) info.webView;
        // The thread priority is read from the scheduler as a plain int when the session is built.
        int threadPriority = this.scheduler.priority;
        Clock clock = (Clock) services.clockProvider.get();
        NullChecks.checkNotNull(adSpecs);
        // ConfigBuilder gets a clock from clockProvider here; a second get later supplies the
        // clock handed to AdSession.
        ConfigBuilder configBuilder = new ConfigBuilder(clock, 0, adSpecs);
        OverlayProvider overlayProvider = (OverlayProvider) info.overlayProvider;

        CompactSetBuilder providerList = CompactSet.builderWithSize(3);

        AdContext adContext = (AdContext) this.dataProvider.get();
        // listenersFor receives the AdContext from dataProvider. Its result is checked and becomes
        // the first part of the provider list.
        Set fullscreenAds = info.listenersFor(adContext);
        NullChecks.checkNotNull(fullscreenAds);
        providerList.addAll((Set) fullscreenAds);

        SessionController controller = (SessionController) this.eventProvider.get();
        TaskRunner secondaryRunner = TaskRunners.secondary;
        // The controller and the lifecycle manager are both paired with the secondary runner, so
        // the provider list ends with these two, after the fullscreen listeners.
        providerList.add(new ListenerPair(controller, secondaryRunner));

        LifecycleManager lifecycleManager = (LifecycleManager) this.lifecycleProvider.get();
        providerList.add(new ListenerPair(lifecycleManager, secondaryRunner));

        CompactSet providers = providerList.build();
        ProviderManager providerManager = new ProviderManager(providers);

        SignalsBuilder signalsBuilder = (SignalsBuilder) this.signalsBuilderProvider.get();
        // The network client is taken out of its holder here, so AdSession gets the client itself,
        // not the holder.
        NetworkClient networkClient = ((NetworkClientHolder) services.networkClientHolderProvider.get()).client;
        Clock clockInstance = (Clock) services.clockProvider.get();

        return new AdSession(deps, context, webView, threadPriority, configBuilder,
                overlayProvider, providerManager, signalsBuilder, networkClient, clockInstance);
    }
}
