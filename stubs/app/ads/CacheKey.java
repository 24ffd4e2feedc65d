// Stand-in for the User Messaging Platform's ConsentRequestParameters.
package app.ads;

/**
 * The consent request's parameters: the defaults, nothing set.
 */
public final class CacheKey {
}
