// Stand-in for the Play services optional value that an OptionalSource gives.
package app.ads;

/**
 * The value an OptionalSource gives; nothing in the app reads one.
 */
public interface OptionalValue {
}
