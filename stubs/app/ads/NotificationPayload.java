// Stand-in for Firebase Cloud Messaging's notification parameters: reads the notification part
// of a message from its extras, where it is sent under "gcm.n." (or "gcm.notification.") keys.
package app.ads;

import android.os.Bundle;

public final class NotificationPayload {
    public final Bundle bundle;

    public NotificationPayload(int kind, Bundle bundle) {
        this.bundle = bundle;
    }

    public static boolean hasNotificationKeys(Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return true;
            }
        }
        return false;
    }

    public String getString(String name) {
        String value = bundle.getString("gcm.n." + name);
        return value != null ? value : bundle.getString("gcm.notification." + name);
    }
}
