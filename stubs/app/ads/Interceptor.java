// Stand-in for Kotlin's ContinuationInterceptor: the context element that intercepts continuations.
package app.ads;

public interface Interceptor {
}
