// Stand-in for the Mobile Ads SDK's flag list: the flag for timing bundles, off by default.
package app.ads;

public final class FeatureFlags {
    public static final BooleanFlag BUNDLE_TIMINGS = new BooleanFlag("gads:bundle_timings:enabled", false);
}
