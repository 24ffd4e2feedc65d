// Stand-in for kotlinx-coroutines' internal Symbol: a named marker value, equal only to itself.
package app.ads;

public final class Symbol {
    public final String name;

    public Symbol(String name, int kind) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
