// Stand-in for Compose's SnapshotMutationPolicy.
package app.ads;

/**
 * Decides whether two values count as the same (PrefsStore's referential and structural equality
 * policies).
 */
public interface EquivalencePolicy {
    boolean equivalent(Object first, Object second);
}
