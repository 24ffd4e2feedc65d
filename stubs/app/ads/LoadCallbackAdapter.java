// Stand-in for the Mobile Ads SDK's AdRequest, built from its builder.
package app.ads;

public final class LoadCallbackAdapter {
    public LoadCallbackAdapter(AdRequestBuilder builder) {
    }
}
