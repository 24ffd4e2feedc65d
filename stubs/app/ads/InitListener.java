// Stand-in for the Mobile Ads SDK's start listener on the settings service: hands the finished
// start on to the manager.
package app.ads;

public final class InitListener {
    public final MobileAdsManager manager;

    public InitListener(int kind, MobileAdsManager manager) {
        this.manager = manager;
    }

    public void onInitialized() {
        manager.onInitialized();
    }
}
