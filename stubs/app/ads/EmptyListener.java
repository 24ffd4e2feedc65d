// Stand-in for the Mobile Ads SDK's adapters' start listener that does nothing.
package app.ads;

public final class EmptyListener {
    public void onAdaptersInitialized() {
    }
}
