package com.dorvalor.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.security.Security;

import keystore.AndroidKeyStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of a run: the device keystore's stand-in, then the app started from its
 * manifest the way the launcher starts it.
 */
final class AppHost {
    private AppHost() {
    }

    static void installKeyStore() {
        // This can run on every launch because re-adding a registered provider does nothing.
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    static ActivityController<MainActivity> launch() {
        installKeyStore();
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest, so a missing or wrong launcher entry fails here.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // This runs the work that onCreate and onResume posted, so the screen is settled on
        // return.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The search is depth-first and returns the first view of the type, or null when none is
     * found.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the screen holds: the WebView's page and the bridge it carries, else the texts shown. */
    static String describe(View view) {
        if (view instanceof WebView) {
            return "WebView " + shadowOf((WebView) view).getLastLoadedUrl() + " bridge Android="
                    + shadowOf((WebView) view).getJavascriptInterface("Android") + "\n";
        }
        // A TextView adds its text, then its children are walked. A WebView's subtree is never
        // walked.
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(describe(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
