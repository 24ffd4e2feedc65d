/*
 * Marker type that joins Listener and Notifier without adding members.
 */
package app.ads;

public interface CombinedListener extends Listener, Notifier {
}
