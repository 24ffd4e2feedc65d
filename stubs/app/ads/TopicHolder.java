// Stand-in for Firebase Cloud Messaging's token store: the registration token is made once, at
// random, and kept in the app's preferences so later runs get the same one.
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public final class TopicHolder {
    private final SharedPreferences prefs;

    public TopicHolder(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public synchronized String getToken() {
        String token = prefs.getString("token", null);
        if (token == null) {
            // Real FCM tokens come from Firebase servers and are never generated locally.
            byte[] bytes = new byte[96];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
