// Stand-in for Firebase's AnalyticsConnectorRegistrar: its component factory gives the analytics
// of the Firebase app the container holds.
package com.google.firebase.analytics.connector.internal;

import app.ads.DependencyContainer;
import app.ads.FirebaseAppUtil;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsConnectorRegistrar {
    public static Object _lambda$getComponents$0(DependencyContainer container) {
        FirebaseAppUtil app = (FirebaseAppUtil) container.get(FirebaseAppUtil.class);
        // Firebase's returns an AnalyticsConnector instead.
        return FirebaseAnalytics.getInstance(app.context);
    }
}
