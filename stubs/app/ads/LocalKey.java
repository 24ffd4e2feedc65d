// Stand-in for Compose's CompositionLocal: a key whose value the composition provides, else its default.
package app.ads;

public final class LocalKey {
    public final Object defaultValue;

    public LocalKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
