/*
 * An empty interface with no members, so implementing it only adds the type.
 */
package app.ads;

public interface MarkerInterface {
}
