// Stand-in for kotlinx-coroutines' CoroutineDispatcher: an interceptor, found in a context under
// the interceptor key.
package app.ads;

public abstract class Dispatcher implements Interceptor {
    public static final SharedKeys KEY = SharedKeys.INTERCEPTOR;
}
