// Stand-in for the Mobile Ads SDK's client configuration: its flags read from the SDK's flag
// registry (FlagsHolder), a flag not set there keeping its default.
package app.ads;

public final class ClientConfig {
    public static final ClientConfig INSTANCE = new ClientConfig();

    public final Flags flags = new Flags();

    private ClientConfig() {}

    public static final class Flags {
        public Object get(BooleanFlag flag) {
            Boolean value = FlagsHolder.INSTANCE.registry.values.get(flag.key);
            return value != null ? value : flag.defaultValue;
        }
    }
}
