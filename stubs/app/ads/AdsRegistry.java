// Stand-in for the Mobile Ads SDK's flag registry: flags are off unless set; register loads the
// values kept in the app's "google_ads_flags" preferences.
package app.ads;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdsRegistry {
    public static final String BG_INIT_FLAG = "gads:init:init_on_bg_thread";

    public final Map<String, Boolean> values = new ConcurrentHashMap<>();

    public static void register(Context context) {
        Map<String, ?> stored = context.getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : stored.entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                FlagsHolder.INSTANCE.registry.values.put(entry.getKey(), (Boolean) entry.getValue());
            }
        }
    }

    public Boolean get(String flag) {
        Boolean value = values.get(flag);
        return value != null ? value : Boolean.FALSE;
    }
}
