/*
 * A value wrapper around a string key, with equality and hashing taken from that string. Example:
 * new OpaqueKey("abc") prints as "OpaqueKey(key=abc)".
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

public final class OpaqueKey {
	public final String key;

	public OpaqueKey(final String key) {
		this.key = key;
	}

	@Override
	public final boolean equals(final Object other) {
		if (this == other) return true;
		if (!(other instanceof OpaqueKey)) return false;
		final OpaqueKey that = (OpaqueKey) other;
		return Intrinsics.areEqual(this.key, that.key);
	}

	@Override
	public final int hashCode() {
		return this.key.hashCode();
	}

	@Override
	public final String toString() {
		return new StringBuilder("OpaqueKey(key=").append(this.key).append(')').toString();
	}
}
