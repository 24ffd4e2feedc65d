// Stand-in for a library's shared instance factory of the given kind (AppUtils.pool only makes it).
package app.ads;

public final class SingletonFactory {
    public SingletonFactory(int kind) {
    }
}
