package app.ads;

/**
 * Callback that takes a single value.
 */
public interface Acceptor {
    void accept(Object value);
}
