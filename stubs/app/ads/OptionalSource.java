package app.ads;

/**
 * Gives an optional value, or null (one of PrefsStore's merged roles).
 */
public interface OptionalSource {
    OptionalValue optional();
}
