// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: hands out this installation's
// registration token, which the stand-in makes itself (random) and keeps in its token store.
package com.google.firebase.messaging;

import app.ads.FirebaseAppUtil;
import app.ads.TopicHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public static TopicHolder store;

    public final FirebaseAppUtil app;
    public final ExecutorService initExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseMessaging(FirebaseAppUtil app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseAppUtil app) {
        if (instance == null || instance.app != app) {
            store = new TopicHolder(app.context);
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    // Blocks on the store; called on the initExecutor.
    public String blockingGetToken() {
        return store.getToken();
    }
}
