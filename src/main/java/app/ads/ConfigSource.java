package app.ads;

/**
 * Supplies a configuration stream together with its version number.
 */
public interface ConfigSource {
    ConfigStream getConfig();

    int getVersion();
}
