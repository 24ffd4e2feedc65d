// Stand-in for a Play services flag type that gives an optional value.
package app.ads;

/**
 * Gives an optional value, or null (one of PrefsStore's merged roles).
 */
public interface OptionalSource {
    OptionalValue optional();
}
