// Stand-in for the Mobile Ads SDK's AppOpenAd.AppOpenAdLoadCallback.
package app.ads;

public abstract class AppOpenAdLoadCallback {
    public void onAdLoaded(AppOpenAdImpl ad) {
    }

    public void onAdFailedToLoad(String error) {
    }
}
