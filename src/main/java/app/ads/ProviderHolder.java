package app.ads;

public final class ProviderHolder implements FlagSupplier {
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    /**
     * Holds a single ProviderFlagsImpl, created once when the class loads.
     */
    public final InstanceSupplier holder = new InstanceSupplier(new ProviderFlagsImpl());

    /**
     * Calling get forces class initialization, so the flags are created ahead of first use.
     */
    public static void prefetch() {
        INSTANCE.get();
    }

    @Override
    public final Object get() {
        return (ProviderFlags) this.holder.instance;
    }
}
