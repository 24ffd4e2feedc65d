// Stand-in for the User Messaging Platform's lazy provider: makes its value on first get and
// gives the same one after.
package app.ads;

import java.util.function.Supplier;

public final class ConsentHolder {
    private final Supplier<Object> supplier;
    private Object value;

    public ConsentHolder(Supplier<Object> supplier) {
        this.supplier = supplier;
    }

    public synchronized Object get() {
        if (value == null) {
            value = supplier.get();
        }
        return value;
    }
}
