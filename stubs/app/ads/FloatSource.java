// Stand-in for a Play services flag type that gives a float.
package app.ads;

/**
 * Gives a float value (one of PrefsStore's merged roles).
 */
public interface FloatSource {
    float floatValue();
}
