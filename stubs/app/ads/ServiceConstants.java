// Stand-in for Play services' availability constants: the services version this device has;
// the stand-in device has none.
package app.ads;

public final class ServiceConstants {
    public static final int defaultValue = 0;
}
