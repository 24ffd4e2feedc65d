// Stand-in for a library's shared instance factory of the given kind (AppUtils.pool only makes it).
package app.ads;

public final class SingletonFactory {
    public final int kind;

    public SingletonFactory(int kind) {
        this.kind = kind;
    }
}
