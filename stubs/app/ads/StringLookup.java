// Stand-in for a Play services lookup of a string by two keys.
package app.ads;

/**
 * A lookup of a string by two keys (one of PrefsStore's merged roles).
 */
public interface StringLookup {
    String lookup(String first, String second);
}
