/*
 * Wraps a list of topics whose equality and hash ignore element order; Intrinsics.checkNotNull
 * rejects a null list at construction.
 */
package app.ads;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class TopicsList {

    public final List topics;

    public TopicsList(List topics) {
        super();
        Intrinsics.checkNotNull(topics, "topics");
        this.topics = topics;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TopicsList)) {
            return false;
        }
        List ownTopics = this.topics;
        int ownSize = ownTopics.size();
        TopicsList otherList = (TopicsList) other;
        int otherSize = otherList.topics.size();
        if (ownSize != otherSize) {
            return false;
        }
        // After the size check, the lists are compared as sets, so only the total count reflects
        // duplicates. For example, [a, a, b] equals [a, b, b]: both have size 3 and the set {a,
        // b}.
        HashSet ownSet = new HashSet(ownTopics);
        HashSet otherSet = new HashSet(otherList.topics);
        return ownSet.equals(otherSet);
    }

    /**
     * Objects.hash wraps the set in a one-element array, giving 31 plus the set's hash. Equal
     * objects have equal sets, so their hashes match.
     */
    @Override
    public final int hashCode() {
        // Like equals, the hash ignores order.
        return Objects.hash(new HashSet(topics));
    }

    @Override
    public final String toString() {
        return "Topics=" + topics;
    }
}
