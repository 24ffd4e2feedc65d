// Stand-in for the Mobile Ads SDK's ad formats that the app makes loaders for.
package app.ads;

public enum AdType {
    INTERSTITIAL,
    REWARDED,
    APP_OPEN_AD
}
