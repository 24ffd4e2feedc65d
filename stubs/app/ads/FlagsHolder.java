// Stand-in for the Mobile Ads SDK's holder of its flag registry.
package app.ads;

public final class FlagsHolder {
    public static final FlagsHolder INSTANCE = new FlagsHolder();

    public final AdsRegistry registry = new AdsRegistry();

    private FlagsHolder() {
    }
}
