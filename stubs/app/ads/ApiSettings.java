// Stand-in for Play services' GoogleApi.Settings.DEFAULT_SETTINGS.
package app.ads;

public final class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettings();
}
