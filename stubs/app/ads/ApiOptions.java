// Stand-in for Play services' Api.ApiOptions.
package app.ads;

public final class ApiOptions {
}
