// Stand-in for the Mobile Ads SDK's start task for an executor (kind 0: default executor, 1:
// background thread).
package app.ads;

public final class BackgroundInitTask implements Runnable {
    public final MobileAdsManager manager;

    public BackgroundInitTask(MobileAdsManager manager, int kind) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.initializeNow();
    }
}
