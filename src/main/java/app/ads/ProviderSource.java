package app.ads;

public final class ProviderSource implements RawFactory {
    public final RawProvider provider;

    public ProviderSource(ClientProvider provider) {
        this.provider = provider;
    }

    @Override
    public final ScheduledClient create() {
        // A new client is obtained from the provider on every create call; nothing is cached here.
        ClientInstance client = ((ClientProvider) this.provider).provide();
        WorkScheduler scheduler = WorkSchedulers.io;
        // Fails before constructing the client wrapper if the io scheduler has not been provided.
        ProvisionChecks.requireProvided(scheduler);
        return new ScheduledClient(client, scheduler);
    }
}
