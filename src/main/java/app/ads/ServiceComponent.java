/*
 * Wires a per-view dependency graph in the constructor, combining providers from appComponent and
 * viewModule with factories bound to the given state and host. It keeps the providers needed later
 * as fields. buildSession pulls values from those fields and from viewModule, appComponent, state
 * and host to assemble a ViewState, calling buildHeaders for its HeaderBundle. The providers
 * reference each other, so each must be created before anything that takes it. The one cycle,
 * through eventListener, is broken by creating that provider empty and binding it after its
 * dependents exist.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ServiceComponent extends SupportBase {
    /**
     * Shared bindings from the enclosing graph; several of its providers are read both in the
     * constructor and again by buildSession and buildHeaders.
     */
    public final CoreBindings appComponent;
    public final ServiceGraph2 viewModule;
    public final Host host;
    public final State state;
    public final ProviderRef cacheProvider;
    public final ProviderRef listProvider;
    public final ProviderRef idProvider;
    public final ProviderRef routeProvider;
    public final ProviderRef connectionProvider;
    public final ProviderRef responseProvider;
    public final ProviderRef headerProvider;
    public final ProviderRef socketProvider;
    public final ProviderRef interceptorProvider;
    public final ProviderRef sourceProvider;
    public final ProviderRef timeoutProvider;
    public final ProviderRef pipelineProvider;
    public final ProviderRef cookieProvider;
    public final ProviderRef dispatcherProvider;
    public final ProviderRef sinkProvider;
    public final ProviderRef bodyProvider;
    public final ProviderRef callProvider;
    public final ProviderRef retryProvider;
    public final ProviderRef authProvider;
    /**
     * Created empty in the constructor and bound only after the AdLoader that takes it has been
     * built. buildSession hands it out through a lazy reference, not a resolved value.
     */
    public final DeferredProvider eventListener;
    public final ProviderRef requestProvider;
    public final ProviderRef resultProvider;

    public ServiceComponent(CoreBindings appComponent, ServiceGraph2 viewModule, State state, Host host) {
        this.appComponent = appComponent;
        this.viewModule = viewModule;
        this.host = host;
        this.state = state;
        // stateFactory0, hostFactory3 and stateFactory3 are created once and reused under several
        // local names below, so the same instance reaches many factories.
        StateFactory stateFactory0 = new StateFactory(state, 0);
        HostFactory hostFactory3 = new HostFactory(host, 3);
        StateFactory stateFactory3 = new StateFactory(state, 3);
        ProviderRef contextProvider = viewModule.contextProvider;
        SingletonFactory singletonFactory = appComponent.singletonFactory;
        ProviderRef flagsProvider = appComponent.flagsProvider;
        ProviderRef metricsProvider = appComponent.metricsProvider;
        RawProvider rawProvider = appComponent.rawProvider;
        StateFactory stateFactory;
        // stateFactory is assigned stateFactory0 inline here. Every later use of stateFactory,
        // pipelineState and hostState refers to this one instance.
        ProviderRef appProvider = ProviderRef.of(new ContextFactory(contextProvider, stateFactory = stateFactory0, hostFactory3, stateFactory3, flagsProvider, metricsProvider, rawProvider));
        // appProvider is read again by two more ValueFactory wrappers further down, numbered 23
        // and 25, the latter becoming sinkProvider.
        ProviderRef appValueProvider = ProviderRef.of(new ValueFactory(appProvider, 24));
        ProviderRef configSource = appComponent.configSource;
        ProviderRef configProvider = ProviderRef.of(new ConfigSetter(configSource, 18));
        ProviderRef stateHolderProvider = ProviderRef.of(new StateHolder(stateFactory, 0));
        ClientBinding clientBinding = appComponent.clientBinding;
        SingletonFactory defaultMapFactory = MapFactories.defaultFactory;
        ProviderRef httpResultProvider = ProviderRef.of(new ResultFactory(clientBinding, stateHolderProvider, defaultMapFactory, 1));
        ServiceGraph serviceGraph = appComponent.serviceGraph;
        ProviderRef serviceProvider = ProviderRef.of(new FunctionFactory(serviceGraph, httpResultProvider, 3));
        // resultFunction combines httpResultProvider and configProvider and fills the fourth slot
        // of the ProviderFactory below.
        ProviderRef resultFunction = ProviderRef.of(new FunctionFactory(httpResultProvider, configProvider, 4));
        ProviderRef executorProvider = appComponent.executorProvider;
        // The ProviderFactory here uses case 0, so its get builds a ServiceCore. Its five inputs
        // are cast, in order, to ConfigHolder, ResolverConfig, Executor, PolicyHolder and
        // CacheStore. The field is assigned before cacheRef and cacheFunction read it; reading
        // this.cacheProvider earlier would yield null.
        this.cacheProvider = ProviderRef.of(new ProviderFactory(configProvider, serviceProvider, executorProvider, resultFunction, flagsProvider, 0));
        ProviderRef cacheFunction = ProviderRef.of(new FunctionFactory(this.cacheProvider, stateHolderProvider, 6));
        ProviderRef cacheRef = this.cacheProvider;
        ProviderWrapper wrapper15 = new ProviderWrapper(15, hostFactory3);
        ProviderWrapper wrapper16 = new ProviderWrapper(16, wrapper15);
        int initialCapacity = ProviderSet.defaultCapacity;
        // Each list's initial capacity equals the number of entries added to it below: 2 keys and
        // 3 values here, and likewise for every later pair. The sizes are only hints to ArrayList,
        // so an extra add still works.
        List keys = new ArrayList<>(2);
        List values = new ArrayList<>(3);
        values.add(viewModule.listEntries);
        values.add(viewModule.extraListEntries);
        keys.add(appValueProvider);
        values.add(cacheFunction);
        keys.add(wrapper16);
        // Keys and values are added interleaved, but each list keeps its own insertion order, and
        // that order is what ProviderSet receives.
        ProviderSet providerSet = new ProviderSet(keys, values);
        this.listProvider = ProviderRef.of(new ListFactory(providerSet, 3));
        this.idProvider = ProviderRef.of(IdFactories.instance);
        ProviderRef executorSource = appComponent.executorProvider;
        // Eight FunctionFactory instances below take the same idRef and executorSource and differ
        // only in the last number, 13 through 20. Each one becomes a separate provider.
        ProviderRef nodeProvider = ProviderRef.of(new FunctionFactory(this.idProvider, executorSource, 14));
        StateFactory stateFactory2 = new StateFactory(state, 2);
        ServiceGraph intGraph = appComponent.serviceGraph;
        ProviderRef intProvider = ProviderRef.of(new IntFactory(intGraph, 5));
        ProviderRef defaultsProvider = ProviderRef.of(Defaults.instance);
        ThreadPool threadPool = appComponent.threadPool;
        ProviderRef poolConfigProvider = appComponent.poolConfigProvider;
        ProviderRef dataProvider = appComponent.dataProvider;
        // placementProvider and defaultsProvider are built here but are also fed to the
        // DispatcherFactory at the end of the constructor.
        ProviderRef placementProvider = ProviderRef.of(new PlacementFactory(intGraph, threadPool, intProvider, defaultsProvider, poolConfigProvider, dataProvider, 0));
        ProviderRef originProvider = appComponent.originProvider;
        ProviderRef nodeSource = appComponent.nodeSource;
        ProviderRef linkProvider = viewModule.linkProvider;
        ProviderRef listRef = this.listProvider;
        ProviderRef idRef = this.idProvider;
        ProviderRef networkProvider = ProviderRef.of(new NetworkFactory(originProvider, nodeSource, stateFactory, stateFactory2, placementProvider, linkProvider));
        HostFactory hostFactory0 = new HostFactory(host, 0);
        ProviderRef nodeFunction = ProviderRef.of(new FunctionFactory(idRef, executorSource, 19));
        List keys2 = new ArrayList<>(1);
        List values2 = new ArrayList<>(1);
        values2.add(viewModule.connectionFactoryEntries);
        keys2.add(nodeFunction);
        ProviderSet providerSet2 = new ProviderSet(keys2, values2);
        StateFactory stateFactory4;
        // stateFactory4 is set to stateFactory3 inline, so routeProvider on the next line wraps
        // the same StateFactory(state, 3).
        ProviderRef connectionFactoryProvider = ProviderRef.of(new ResultFactory(providerSet2, stateFactory, stateFactory4 = stateFactory3, 5));
        this.routeProvider = ProviderRef.of(new ProviderWrapper(9, stateFactory4));
        ServiceGraph sessionGraph = appComponent.serviceGraph;
        ProviderRef routeRef = this.routeProvider;
        ProviderRef sessionExecutor = appComponent.executorProvider;
        ProviderRef sessionData = appComponent.dataProvider;
        ProviderRef profileProvider = viewModule.profileProvider;
        ProviderRef keyProvider = appComponent.keyProvider;
        ProviderRef queueProvider = viewModule.queueProvider;
        ProviderRef sessionLink = viewModule.linkProvider;
        TimerFactory timerFactory = viewModule.timerFactory;
        ProviderSet extraSet = viewModule.extraSet;
        StateFactory stateFactory5;
        // stateFactory5 also becomes stateFactory3. connectionProvider later feeds seven
        // ValueFactory wrappers numbered 8 through 14, one for each list it joins. It must be
        // assigned here, before sessionValue reads it on the next line.
        this.connectionProvider = ProviderRef.of(new SessionFactory(sessionGraph, sessionExecutor, sessionData, stateFactory5 = stateFactory3, stateFactory, profileProvider, networkProvider, hostFactory0, hostFactory3, keyProvider, queueProvider, sessionLink, timerFactory, connectionFactoryProvider, routeRef, extraSet));
        ValueFactory sessionValue = new ValueFactory(this.connectionProvider, 9);
        ContextHolder contextHolder = appComponent.contextHolder;
        // TokenFactory case 0 combines stateFactory with contextHolder; case 1 later builds
        // pipelineToken from stateFactory and originProvider.
        ProviderRef tokenProvider = ProviderRef.of(new TokenFactory(stateFactory, contextHolder, 0));
        CacheFactory tokenCache = new CacheFactory(tokenProvider, 0);
        List keys4 = new ArrayList<>(4);
        List values4 = new ArrayList<>(2);
        keys4.add(viewModule.responseItem);
        values4.add(viewModule.responseEntries);
        values4.add(viewModule.extraResponseEntries);
        keys4.add(nodeProvider);
        keys4.add(sessionValue);
        keys4.add(tokenCache);
        ProviderSet providerSet4 = new ProviderSet(keys4, values4);
        this.responseProvider = ProviderRef.of(new ListFactory(providerSet4, 4));
        ServiceGraph authGraph = appComponent.serviceGraph;
        ProviderRef formatProvider = appComponent.formatProvider;
        ProviderRef authMetrics = appComponent.metricsProvider;
        ProviderRef mediaProvider = appComponent.mediaProvider;
        ProviderRef responseRef = this.responseProvider;
        ProviderRef connectionRef = this.connectionProvider;
        // authFunction is read by five ValueFactory wrappers below, numbered 15, 17, 19, 20 and
        // 21. Later it is read under the alias authAlias.
        ProviderRef authFunction = ProviderRef.of(new ContextFactory(authGraph, formatProvider, authMetrics, stateFactory5, stateFactory, mediaProvider, defaultMapFactory));
        ProviderRef authValueProvider = ProviderRef.of(new ValueFactory(authFunction, 20));
        ProviderRef cookieFunction = ProviderRef.of(new FunctionFactory(idRef, executorSource, 13));
        ProviderRef bridgeProvider = appComponent.bridgeProvider;
        ClockFactory clockFactory = viewModule.clockFactory;
        ProviderRef bridgeFunction = ProviderRef.of(new FunctionFactory(bridgeProvider, clockFactory, 11));
        ProviderRef bridgeValueProvider = ProviderRef.of(new ValueFactory(bridgeFunction, 18));
        ValueFactory connectionValue = new ValueFactory(connectionRef, 8);
        List keys6 = new ArrayList<>(5);
        List values6 = new ArrayList<>(3);
        keys6.add(viewModule.headerItem);
        keys6.add(viewModule.extraHeaderItem);
        values6.add(viewModule.headerEntries);
        values6.add(viewModule.extraHeaderEntries);
        keys6.add(authValueProvider);
        keys6.add(cookieFunction);
        values6.add(bridgeValueProvider);
        keys6.add(connectionValue);
        ProviderSet providerSet6 = new ProviderSet(keys6, values6);
        this.headerProvider = ProviderRef.of(new ListFactory(providerSet6, 0));
        ServiceGraph socketGraph = appComponent.serviceGraph;
        ClientBinding socketClient = appComponent.clientBinding;
        ProviderRef socketMetrics = appComponent.metricsProvider;
        ProviderRef headerRef = this.headerProvider;
        HostFactory hostFactory;
        // hostFactory is set to hostFactory3 inline. socketProvider has to be assigned before
        // interceptorProvider on the next line takes it as its fifth input.
        this.socketProvider = ProviderRef.of(new TupleFactory(socketGraph, (RawProvider) socketClient, (RawFactory) stateFactory, (RawFactory) (hostFactory = hostFactory3), (RawProvider) socketMetrics, 9));
        // interceptorProvider is used three times: by interceptorSetter for the source list, by
        // hostInterceptorSetter for the host set, and by buildHeaders.
        this.interceptorProvider = ProviderRef.of(new TupleFactory((RawProvider) socketGraph, (RawFactory) hostFactory, (RawFactory) stateFactory, (RawProvider) socketClient, (RawProvider) this.socketProvider, 1));
        ConfigSetter interceptorSetter = new ConfigSetter(this.interceptorProvider, 21);
        ResultFactory hostResult = new ResultFactory(hostFactory, socketMetrics, stateFactory, 2);
        ProviderWrapper hostResultWrapper = new ProviderWrapper(4, hostResult);
        ProviderRef authDetailProvider = ProviderRef.of(new ValueFactory(authFunction, 21));
        ProviderRef appDetailProvider = ProviderRef.of(new ValueFactory(appProvider, 23));
        ProviderRef interceptorRef = this.interceptorProvider;
        ProviderRef idFunction = ProviderRef.of(new FunctionFactory(idRef, executorSource, 16));
        ProviderRef nameProvider = viewModule.nameProvider;
        ProviderRef nameValueProvider = ProviderRef.of(new ValueFactory(nameProvider, 22));
        // connectionFactoryProvider is wrapped twice by ConfigSetter: as 27 for the source list
        // here and as 28 for the stream list.
        ConfigSetter connectionFactorySetter = new ConfigSetter(connectionFactoryProvider, 27);
        ValueFactory connectionDetail = new ValueFactory(connectionRef, 11);
        ProviderRef stateHolderAlias;
        ProviderRef cacheAlias;
        // cacheAlias and stateHolderAlias are the same cacheProvider and stateHolderProvider
        // instances. FunctionFactory combines them under three numbers: 6 for cacheFunction, 5
        // here and 7 for cacheRequestFunction.
        ProviderRef cacheStateFunction = ProviderRef.of(new FunctionFactory(cacheAlias = cacheRef, stateHolderAlias = stateHolderProvider, 5));
        List keys8 = new ArrayList<>(10);
        List values8 = new ArrayList<>(3);
        keys8.add(viewModule.sourceItem);
        keys8.add(viewModule.extraSourceItem);
        values8.add(viewModule.sourceEntries);
        values8.add(viewModule.extraSourceEntries);
        keys8.add(interceptorSetter);
        keys8.add(hostResultWrapper);
        keys8.add(authDetailProvider);
        keys8.add(appDetailProvider);
        keys8.add(idFunction);
        keys8.add(nameValueProvider);
        keys8.add(connectionFactorySetter);
        keys8.add(connectionDetail);
        values8.add(cacheStateFunction);
        ProviderSet providerSet8 = new ProviderSet(keys8, values8);
        this.sourceProvider = ProviderRef.of(new ListFactory(providerSet8, 2));
        ValueFactory connectionTimeout = new ValueFactory(connectionRef, 14);
        List keys10 = new ArrayList<>(1);
        List values10 = new ArrayList<>(1);
        values10.add(viewModule.timeoutEntries);
        keys10.add(connectionTimeout);
        ProviderSet providerSet10 = new ProviderSet(keys10, values10);
        this.timeoutProvider = ProviderRef.of(new ListFactory(providerSet10, 19));
        ProviderRef pipelineOrigin = appComponent.originProvider;
        StateFactory pipelineState;
        // pipelineState is stateFactory, the StateFactory(state, 0) instance, under another name.
        ProviderRef pipelineToken = ProviderRef.of(new TokenFactory(pipelineState = stateFactory, pipelineOrigin, 1));
        ValueFactory pipelineValue = new ValueFactory(pipelineToken, 7);
        List keys12 = new ArrayList<>(1);
        List values12 = new ArrayList<>(1);
        values12.add(viewModule.pipelineEntries);
        keys12.add(pipelineValue);
        ProviderSet providerSet12 = new ProviderSet(keys12, values12);
        this.pipelineProvider = ProviderRef.of(new ListFactory(providerSet12, 21));
        ProviderRef idAlias;
        ProviderRef executorAlias;
        // idAlias and executorAlias are assigned inline as further names for idProvider and
        // appComponent.executorProvider.
        ProviderRef cookieEntryFunction = ProviderRef.of(new FunctionFactory(idAlias = idRef, executorAlias = executorSource, 20));
        List keys14 = new ArrayList<>(1);
        List values14 = new ArrayList<>(1);
        values14.add(viewModule.cookieEntries);
        keys14.add(cookieEntryFunction);
        ProviderSet providerSet14 = new ProviderSet(keys14, values14);
        this.cookieProvider = ProviderRef.of(new ListFactory(providerSet14, 20));
        ProviderRef streamFunction = ProviderRef.of(new FunctionFactory(idAlias, executorAlias, 17));
        ConfigSetter streamSetter = new ConfigSetter(connectionFactoryProvider, 28);
        List keys16 = new ArrayList<>(2);
        List values16 = new ArrayList<>(1);
        values16.add(viewModule.streamEntries);
        keys16.add(streamFunction);
        keys16.add(streamSetter);
        ProviderSet providerSet16 = new ProviderSet(keys16, values16);
        ProviderRef streamProvider = ProviderRef.of(new ListFactory(providerSet16, 8));
        ProviderRef authAlias;
        ProviderRef bufferValueProvider = ProviderRef.of(new ValueFactory(authAlias = authFunction, 17));
        ValueFactory connectionBuffer = new ValueFactory(connectionRef, 13);
        ProviderRef cookieRef = this.cookieProvider;
        List keys18 = new ArrayList<>(2);
        ProviderRef timeoutRef = this.timeoutProvider;
        List values18 = new ArrayList<>(1);
        values18.add(viewModule.bufferEntries);
        keys18.add(bufferValueProvider);
        keys18.add(connectionBuffer);
        ProviderSet providerSet18 = new ProviderSet(keys18, values18);
        ProviderRef bufferProvider = ProviderRef.of(new ListFactory(providerSet18, 10));
        // dispatcherProvider needs sourceProvider, streamProvider and bufferProvider built first.
        // It is then read by ConfigSetter 19 for the retry set, ConfigSetter 20 bound to host,
        // ConfigSetter 23 for the request set, and buildHeaders.
        this.dispatcherProvider = ProviderRef.of(new ConnectionFactory(pipelineState, this.sourceProvider, streamProvider, bufferProvider));
        this.sinkProvider = ProviderRef.of(new ValueFactory(appProvider, 25));
        ProviderRef responseSetter = ProviderRef.of(new ConfigSetter(responseRef, 26));
        ValueFactory responseValue = new ValueFactory(responseSetter, 16);
        ProviderRef bodyFunction = ProviderRef.of(new FunctionFactory(idAlias, executorAlias, 18));
        List keys20 = new ArrayList<>(2);
        List values20 = new ArrayList<>(1);
        values20.add(viewModule.bodyEntries);
        keys20.add(responseValue);
        keys20.add(bodyFunction);
        ProviderSet providerSet20 = new ProviderSet(keys20, values20);
        this.bodyProvider = ProviderRef.of(new ListFactory(providerSet20, 9));
        // Collections.EMPTY_LIST is immutable, so nothing may be added to keys22; this set carries
        // only the callEntries value.
        List keys22 = Collections.EMPTY_LIST;
        List values22 = new ArrayList<>(1);
        values22.add(viewModule.callEntries);
        ProviderSet providerSet22 = new ProviderSet(keys22, values22);
        this.callProvider = ProviderRef.of(new ListFactory(providerSet22, 24));
        ConfigSetter dispatcherSetter = new ConfigSetter(this.dispatcherProvider, 19);
        ProviderRef retryValueProvider = ProviderRef.of(new ValueFactory(authAlias, 19));
        List keys24 = new ArrayList<>(1);
        List values24 = new ArrayList<>(1);
        values24.add(dispatcherSetter);
        keys24.add(retryValueProvider);
        ProviderSet providerSet24 = new ProviderSet(keys24, values24);
        this.retryProvider = ProviderRef.of(new ListFactory(providerSet24, 13));
        ProviderRef authIdFunction = ProviderRef.of(new FunctionFactory(idAlias, executorAlias, 15));
        ValueFactory connectionAuth = new ValueFactory(connectionRef, 10);
        List keys26 = new ArrayList<>(2);
        List values26 = new ArrayList<>(1);
        values26.add(viewModule.authEntries);
        keys26.add(authIdFunction);
        keys26.add(connectionAuth);
        ProviderSet providerSet26 = new ProviderSet(keys26, values26);
        // authListFactory is not wrapped in ProviderRef.of; it goes straight into the
        // ResultFactory that becomes authProvider.
        ListFactory authListFactory = new ListFactory(providerSet26, 1);
        ProviderRef authValue = ProviderRef.of(new ValueFactory(authAlias, 15));
        List keys28 = new ArrayList<>(1);
        // values28 is the immutable empty list as well, so this set holds only the authValue key.
        List values28 = Collections.EMPTY_LIST;
        keys28.add(authValue);
        ProviderSet providerSet28 = new ProviderSet(keys28, values28);
        ProviderRef authData = appComponent.dataProvider;
        this.authProvider = ProviderRef.of(new ResultFactory(authListFactory, providerSet28, authData, 4));
        // This ConfigSetter form takes host as its first argument, unlike the two-argument uses
        // above.
        ConfigSetter hostDispatcherSetter = new ConfigSetter(host, this.dispatcherProvider, 20);
        ConfigSetter hostInterceptorSetter = new ConfigSetter(host, interceptorRef, 22);
        ProviderRef hostContext = viewModule.contextProvider;
        ClientBinding hostClient = appComponent.clientBinding;
        ClockFactory hostClock = viewModule.clockFactory;
        ProviderRef dispatcherRef = this.dispatcherProvider;
        ProviderRef bodyRef = this.bodyProvider;
        StateFactory hostState;
        // hostState is assigned stateFactory inline, so the connection factory for host shares the
        // StateFactory(state, 0) instance.
        ConnectionFactory hostConnection = new ConnectionFactory(host, hostContext, hostClient, hostState = stateFactory, hostClock);
        ValueFactory connectionHost = new ValueFactory(connectionRef, 12);
        List keys30 = new ArrayList<>(9);
        List values30 = new ArrayList<>(5);
        keys30.add(viewModule.primaryHeader);
        values30.add(viewModule.headerGroup);
        keys30.add(viewModule.secondaryHeader);
        keys30.add(viewModule.tertiaryHeader);
        values30.add(viewModule.hostEntries);
        values30.add(viewModule.extraHostEntries);
        values30.add(viewModule.trailingHostEntries);
        keys30.add(viewModule.extraHeader);
        keys30.add(viewModule.trailingHeader);
        values30.add(hostDispatcherSetter);
        keys30.add(hostInterceptorSetter);
        keys30.add(hostConnection);
        keys30.add(this.sinkProvider);
        keys30.add(connectionHost);
        // The nine keys and five values here match, in order, the header providers that
        // buildHeaders later reads one by one from viewModule.
        ProviderSet providerSet30 = new ProviderSet(keys30, values30);
        CombinedFactory hostCombined = new CombinedFactory(host, providerSet30, 2);
        StateFactory stateFactory1 = new StateFactory(state, 1);
        ProviderRef routeInfoProvider = viewModule.routeInfoProvider;
        ProviderRef labelProvider = viewModule.labelProvider;
        TupleFactory loaderTuple = new TupleFactory(hostState, stateFactory1, routeInfoProvider, stateFactory2, labelProvider);
        List keys32 = new ArrayList<>(1);
        List values32 = new ArrayList<>(1);
        values32.add(viewModule.loaderEntries);
        keys32.add(viewModule.loaderItem);
        ProviderSet providerSet32 = new ProviderSet(keys32, values32);
        ListFactory loaderListFactory = new ListFactory(providerSet32, 6);
        LifecycleHook lifecycleHook = viewModule.lifecycleHook;
        ProviderRef policyConfigProvider = appComponent.policyConfigProvider;
        StateFactory loaderState;
        // loaderState is stateFactory5, which is StateFactory(state, 3). LoaderFactory takes
        // listRef, hostCombined, timeoutRef, routeRef and idAlias among its inputs, so it can only
        // be created after all of them.
        LoaderFactory loaderFactory = new LoaderFactory(loaderState = stateFactory5, hostState, listRef, hostCombined, lifecycleHook, loaderTuple, idAlias, loaderListFactory, timeoutRef, routeRef, policyConfigProvider);
        HostFactory hostFactory1 = new HostFactory(host, 1);
        HostFactory hostFactory2 = new HostFactory(host, 2);
        // Created empty because AdLoader needs it and the binding below needs AdLoader. The cycle
        // runs from eventListener through the TupleFactory and adLoaderWrapper to AdLoader and
        // back to eventListener.
        this.eventListener = new DeferredProvider();
        ProviderRef loaderContext = viewModule.contextProvider;
        ConfigStore configStore = viewModule.configStore;
        ProviderRef loaderExecutor = appComponent.executorProvider;
        DeferredProvider deferred;
        HostFactory loaderHostFactory;
        // loaderHostFactory is assigned hostFactory, that is hostFactory3. deferred is the same
        // object as eventListener.
        AdLoader adLoader = new AdLoader(loaderFactory, loaderContext, hostFactory1, hostFactory0, loaderHostFactory = hostFactory, hostFactory2, configStore, this.pipelineProvider, deferred = this.eventListener, loaderExecutor);
        ProviderWrapper adLoaderWrapper = new ProviderWrapper(3, adLoader);
        SettingsHolder settingsHolder = viewModule.settingsHolder;
        ClockFactory loaderClock = viewModule.clockFactory;
        ProviderRef loaderMetrics = appComponent.metricsProvider;
        // Closes the cycle. This must stay after AdLoader is built, because the bound tuple
        // contains adLoaderWrapper.
        DeferredProvider.bind(deferred, new TupleFactory(loaderContext, settingsHolder, loaderClock, adLoaderWrapper, loaderMetrics));
        ConfigSetter dispatcherRequestSetter = new ConfigSetter(dispatcherRef, 23);
        FunctionFactory serviceClockFunction = new FunctionFactory(serviceGraph, clockFactory, 9);
        ProviderRef serviceClockProvider = ProviderRef.of(new ProviderWrapper(7, serviceClockFunction));
        ConfigSetter serviceClockSetter = new ConfigSetter(serviceClockProvider, 24);
        // hostExecutorCombined pairs hostFactory3 with the application executor provider and is
        // wrapped as ProviderWrapper 5 for the request set.
        CombinedFactory hostExecutorCombined = new CombinedFactory(loaderHostFactory, executorSource, 7);
        ProviderWrapper hostExecutorWrapper = new ProviderWrapper(5, hostExecutorCombined);
        ProviderRef requestCache;
        // requestCache is yet another name for cacheProvider; DispatcherFactory receives it below.
        ProviderRef cacheRequestFunction = ProviderRef.of(new FunctionFactory(requestCache = cacheAlias, stateHolderAlias, 7));
        List keys34 = new ArrayList<>(1);
        List values34 = new ArrayList<>(4);
        values34.add(viewModule.requestEntries);
        values34.add(dispatcherRequestSetter);
        keys34.add(serviceClockSetter);
        values34.add(hostExecutorWrapper);
        values34.add(cacheRequestFunction);
        ProviderSet providerSet34 = new ProviderSet(keys34, values34);
        ProviderRef requestContext = viewModule.contextProvider;
        // Assigned before the DispatcherFactory at the end reads this.requestProvider.
        this.requestProvider = ProviderRef.of(new ResultFactory(requestContext, providerSet34, hostState, 6));
        // clientResultProvider is used twice: inside clientFunction and directly as a
        // DispatcherFactory input.
        ProviderRef clientResultProvider = ProviderRef.of(new ResultFactory(requestContext, clientBinding, hostState, 3));
        ProviderRef clientFunction = ProviderRef.of(new FunctionFactory(requestContext, clientResultProvider, 12));
        ScreenMode screenMode = viewModule.screenMode;
        ConfigSetter screenModeSetter = new ConfigSetter(screenMode, 25);
        List keys36 = new ArrayList<>(1);
        List values36 = new ArrayList<>(1);
        values36.add(viewModule.modeEntries);
        keys36.add(screenModeSetter);
        ProviderSet providerSet36 = new ProviderSet(keys36, values36);
        ProviderRef modeProvider = ProviderRef.of(new ListFactory(providerSet36, 12));
        ProviderRef resultFlags = appComponent.flagsProvider;
        ProviderRef resultMetrics = appComponent.metricsProvider;
        ProviderRef resultData = appComponent.dataProvider;
        // resultTuple is TupleFactory 3 over loaderState and hostState, which are
        // StateFactory(state, 3) and StateFactory(state, 0), plus flags, metrics and data.
        ProviderRef resultTuple = ProviderRef.of(new TupleFactory(loaderState, hostState, resultFlags, resultMetrics, resultData, 3));
        ProviderRef globalProvider = viewModule.globalProvider;
        ProviderRef usageProvider = viewModule.usageProvider;
        ProviderRef resultExecutor = appComponent.executorProvider;
        ProviderRef resultKey = appComponent.keyProvider;
        ProviderRef resultMedia = appComponent.mediaProvider;
        ProviderRef resultOrigin = appComponent.originProvider;
        ProviderRef resultPolicy = appComponent.policyConfigProvider;
        RawProvider resultRaw = appComponent.rawProvider;
        // Built last because DispatcherFactory takes twenty-two inputs drawn from providers
        // created above. Among them are headerRef, responseRef, bodyRef, cookieRef, routeRef,
        // requestProvider and requestCache. Each must be non-null by this point.
        this.resultProvider = ProviderRef.of(new DispatcherFactory(headerRef, responseRef, globalProvider, bodyRef, usageProvider, resultExecutor, this.requestProvider, requestCache, clientFunction, clientResultProvider, resultKey, modeProvider, resultMedia, resultOrigin, resultMetrics, cookieRef, placementProvider, defaultsProvider, resultPolicy, resultTuple, routeRef,
                resultRaw));
    }

    /**
     * Each call asks the providers again and also runs a full buildHeaders pass. It builds
     * RequestParams from eleven values, then wraps them with view, window and pipeline data into a
     * ViewState.
     */
    public final ViewState buildSession() {
        State state = this.state;
        // Values from state and host are cast to concrete types and passed through
        // Checks.checkNotNull before they are used.
        DeviceState deviceState = (DeviceState) state.deviceState;
        Checks.checkNotNull(deviceState);
        BridgeState bridgeState = (BridgeState) state.bridgeState;
        Checks.checkNotNull(bridgeState);
        ListState listState = (ListState) listProvider.get();
        HeaderBundle headers = buildHeaders();
        ServiceGraph2 viewModule = this.viewModule;
        RenderConfig renderConfig = viewModule.appSettings.renderConfig;
        String identifier = (String) state.identifier;
        RouteInfo routeInfo = (RouteInfo) viewModule.routeInfoProvider.get();
        DeviceDetails deviceDetails = state.deviceDetails();
        String label = (String) viewModule.labelProvider.get();
        RequestInfo requestInfo = new RequestInfo(bridgeState, identifier, routeInfo, deviceDetails, label);
        IdState idState = (IdState) idProvider.get();
        AppSettings appSettings = viewModule.appSettings;
        // Capacity 2 matches the two contributions below: appSettings.sessionEntries, then one
        // PairValue of placementState with the standard mode.
        ListBuilder builder = ValueList.builder(2);
        builder.addAll(appSettings.sessionEntries);
        PlacementState placementState = (PlacementState) viewModule.placementStateProvider.get();
        ExecutionMode mode = ExecutionModes.standard;
        Checks.checkNotNull(mode);
        builder.add(new PairValue(placementState, mode));
        ValueList values = builder.build();
        HandlerList handlers = new HandlerList(values);
        TimeoutState timeoutState = (TimeoutState) this.timeoutProvider.get();
        RouteState routeState = (RouteState) this.routeProvider.get();
        CoreBindings appComponent = this.appComponent;
        PolicyConfig policyConfig = (PolicyConfig) appComponent.policyConfigProvider.get();
        // Argument order follows the RequestParams constructor. The list, timeout and route values
        // come from this component's providers; the policy comes from appComponent.
        RequestParams params = new RequestParams(deviceState, bridgeState, listState, headers, renderConfig, requestInfo, idState, handlers, timeoutState, routeState, policyConfig);
        Context context = (Context) viewModule.contextProvider.get();
        Host host = this.host;
        ContainerState container = (ContainerState) host.container;
        Checks.checkNotNull(container);
        View view = (View) host.view;
        Checks.checkNotNull(view);
        WindowFrame frame = (WindowFrame) host.windowFrame;
        WindowInfo windowInfo = (WindowInfo) host.windowInfo;
        LayoutState layout = (LayoutState) viewModule.layoutHolder.layout;
        Checks.checkNotNull(layout);
        PipelineState pipelineState = (PipelineState) pipelineProvider.get();
        // eventListener is wrapped with ProviderRef.lazyOf instead of having get called, so this
        // call does not ask it for its tuple.
        LazyRef deferred = ProviderRef.lazyOf(eventListener);
        Executor executor = (Executor) appComponent.executorProvider.get();
        return new ViewState(params, context, container, view, frame, windowInfo, layout, pipelineState, deferred, executor);
    }

    /**
     * Appends entries in a fixed order and hands the list to host.toHeaders. The order is: primary
     * header, header group, secondary and tertiary headers, spec-derived values, app header
     * entries, extra and trailing headers. Last come the dispatcher, interceptor, context adapter,
     * sink and session values.
     */
    public final HeaderBundle buildHeaders() {
        // Capacity 14 equals the number of add and addAll calls below.
        ListBuilder builder = ValueList.builder(14);
        ServiceGraph2 viewModule = this.viewModule;
        builder.add(viewModule.primaryHeader.get());
        builder.addAll((Iterable) viewModule.headerGroup.get());
        builder.add(viewModule.secondaryHeader.get());
        builder.add(viewModule.tertiaryHeader.get());
        ProviderSpec spec = (ProviderSpec) viewModule.specProvider.get();
        ExecutionMode mode = ExecutionModes.standard;
        Checks.checkNotNull(mode);
        // Environment.collect derives a set from the spec for the standard mode, and the set is
        // checked before it is appended.
        Set modeSet = Environment.collect(spec, mode);
        Checks.checkNotNull(modeSet);
        builder.addAll((Set) modeSet);
        builder.addAll(viewModule.appSettings.headerEntries);
        Set emptySet = Collections.EMPTY_SET;
        Checks.checkNotNull(emptySet);
        builder.addAll((Set) emptySet);
        builder.add(viewModule.extraHeader.get());
        builder.add(viewModule.trailingHeader.get());
        DispatcherState dispatcherState = (DispatcherState) dispatcherProvider.get();
        ExecutionMode alternate;
        // alternate is captured inline so that the ContextAdapter pair further down gets the same
        // mode as this dispatcher pair.
        Set singletonSet = Collections.singleton(new PairValue(dispatcherState, alternate = ExecutionModes.alternate));
        Checks.checkNotNull(singletonSet);
        builder.addAll((Set) singletonSet);
        InterceptorState interceptorState = (InterceptorState) this.interceptorProvider.get();
        builder.add(new PairValue(interceptorState, ExecutionModes.direct));
        Context context = (Context) viewModule.contextProvider.get();
        RequestConfig requestConfig = viewModule.requestConfig;
        RequestSettings settings = appComponent.requestHolder.settings;
        Checks.checkNotNull(settings);
        BridgeState bridgeState = (BridgeState) state.bridgeState;
        Checks.checkNotNull(bridgeState);
        DisplayMode displayMode = requestConfig.displayMode;
        Checks.checkNotNull(displayMode);
        // ContextAdapter receives context, request settings, bridge state and display mode with 0
        // last. The result is paired with the alternate mode captured above.
        builder.add(new PairValue(new ContextAdapter(context, settings, bridgeState, displayMode, 0), alternate));
        builder.add(sinkProvider.get());
        Session session = (Session) connectionProvider.get();
        // mode still holds ExecutionModes.standard from above, so the session is paired with the
        // standard mode.
        builder.add(new PairValue(session, mode));
        ValueList values = builder.build();
        return this.host.toHeaders(values);
    }
}
