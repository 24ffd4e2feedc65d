// Stand-in for Compose's MutableState: a value that can be set (StateHolder is the one in use).
package app.ads;

public interface MutableValue {
    void setValue(Object value);
}
