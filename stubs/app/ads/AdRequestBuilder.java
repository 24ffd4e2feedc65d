// Stand-in for the Mobile Ads SDK's AdRequest.Builder; the app adds nothing to its requests.
package app.ads;

public final class AdRequestBuilder {
    public AdRequestBuilder(int kind) {
    }
}
