// Stand-in for Firebase Analytics' FirebaseAnalytics: one instance per running application, whose
// measurement client records the events it is given.
package com.google.firebase.analytics;

import android.content.Context;

import app.ads.MeasurementClient;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final MeasurementClient measurementClient;

    private FirebaseAnalytics(Context context) {
        this.measurementClient = new MeasurementClient(context);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Unlike Firebase, another application replaces it.
        if (instance == null || instance.measurementClient.context != application) {
            instance = new FirebaseAnalytics(application);
        }
        return instance;
    }
}
