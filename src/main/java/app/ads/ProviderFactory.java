/*
 * Builds one of five object graphs from five providers, chosen by caseIndex at construction. Each
 * get call asks every provider its case uses for a value. It casts each value to the type that
 * case needs and passes them in order to one constructor. The providers must therefore be given in
 * the order and of the types the chosen case expects. A mismatch in value type surfaces as a
 * ClassCastException on get, not at construction.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ProviderFactory implements RawFactory {

    /**
     * Values 0 to 3 select the matching case; any other value, negative included, falls through to
     * the default branch.
     */
    public final int caseIndex;
    public final RawProvider firstProvider;
    public final RawProvider secondProvider;
    public final RawProvider thirdProvider;
    public final RawProvider fourthProvider;
    public final RawProvider fifthProvider;

    public ProviderFactory(Object first, ProviderRef second, ProviderRef third, Object fourth, Object fifth, int caseIndex) {
        this.caseIndex = caseIndex;
        // first, fourth and fifth arrive as Object and are cast here, so an argument that is not a
        // RawProvider fails already in the constructor.
        this.firstProvider = (RawProvider) first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = (RawProvider) fourth;
        this.fifthProvider = (RawProvider) fifth;
    }

    @Override
    public final Object get() {
        switch (this.caseIndex) {
            case 0: {
                ConfigHolder configHolder = (ConfigHolder) this.firstProvider.get();
                ResolverConfig resolverConfig = (ResolverConfig) this.secondProvider.get();
                Executor executor = (Executor) thirdProvider.get();
                PolicyHolder policyHolder = (PolicyHolder) this.fourthProvider.get();
                CacheStore cacheStore = (CacheStore) fifthProvider.get();
                // The five providers map in order to configuration, resolver configuration,
                // executor, policy holder and cache store.
                return new ServiceCore(configHolder, resolverConfig, executor, policyHolder, cacheStore);
            }
            case 1: {
                Executor executor = (Executor) this.firstProvider.get();
                EventSink eventSink = (EventSink) this.secondProvider.get();
                Clock clock = (Clock) thirdProvider.get();
                Policy policy = (Policy) this.fourthProvider.get();
                RouteState routeState = (RouteState) fifthProvider.get();
                return new OnDispatcher(executor, eventSink, clock, policy, routeState);
            }
            case 2: {
                Context context = (Context) this.firstProvider.get();
                ConnectionSettings connectionSettings = (ConnectionSettings) this.secondProvider.get();
                RequestCallback requestCallback = (RequestCallback) this.thirdProvider.get();
                ResponseHandler responseHandler = (ResponseHandler) this.fourthProvider.get();
                ClockSource clockSource = (ClockSource) this.fifthProvider.get();
                // The clock source itself is not passed on; its provide result is taken at this
                // moment, once per get call.
                return new EngineClient(context, connectionSettings, requestCallback, responseHandler, clockSource.provide());
            }
            case 3: {
                EngineClient engineClient = (EngineClient) this.firstProvider.get();
                ExecutorHolder executorHolder = (ExecutorHolder) this.secondProvider.get();
                GatewayConfig gatewayConfig = (GatewayConfig) thirdProvider.get();
                ResultStore resultStore = (ResultStore) this.fourthProvider.get();
                ExecutorService service = (ExecutorService) fifthProvider.get();
                return new EngineSession(engineClient, executorHolder, gatewayConfig, resultStore, service);
            }
            default: {
                ClientConfig clientConfig = (ClientConfig) this.firstProvider.get();
                ClientConfig fallbackConfig = (ClientConfig) this.secondProvider.get();
                // Unlike every other slot, the third provider is not called here but handed to
                // ProviderRef.lazyOf, so this get requests no value from it.
                LazyRef lazyValue = ProviderRef.lazyOf(this.thirdProvider);
                ExecutorService service = (ExecutorService) this.fourthProvider.get();
                ResultStore resultStore = (ResultStore) this.fifthProvider.get();
                return new RequestExecutor(clientConfig, fallbackConfig, lazyValue, service, resultStore);
            }
        }
    }
}
