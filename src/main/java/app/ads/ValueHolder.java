/*
 * A subclass of ValueHolderBase that only keeps the HeldValue it was built with.
 */
package app.ads;

public final class ValueHolder extends ValueHolderBase {
	public final HeldValue source;

	public ValueHolder(final HeldValue source) {
		this.source = source;
	}
}
