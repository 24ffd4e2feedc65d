// Stand-in for Compose's Saver: turns a value into what the saved state holds.
package app.ads;

public class Saver {
    public Object save(Object value) {
        return value;
    }
}
