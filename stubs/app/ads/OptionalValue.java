package app.ads;

/**
 * The value an OptionalSource gives; nothing in the app reads one.
 */
public interface OptionalValue {
}
