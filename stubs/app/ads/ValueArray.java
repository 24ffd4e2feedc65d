// Stand-in for a library's fixed-size value array: get, put by index, its length, and a new empty
// array of the same length.
package app.ads;

public final class ValueArray {
    private final Object[] values;

    public ValueArray(int length) {
        this.values = new Object[length];
    }

    public ValueArray newEmpty() {
        return new ValueArray(values.length);
    }

    public int length() {
        return values.length;
    }

    public Object get(int index) {
        return values[index];
    }

    public void put(Object value, int index) {
        values[index] = value;
    }
}
