// Stand-in for Play services' Api.ApiOptions.NO_OPTIONS.
package app.ads;

public final class ApiOptionSets {
    public static final ApiOptions NO_OPTIONS = new ApiOptions();
}
