// Stand-in for androidx.core's AppOpsManagerCompat API 29 helper: the context's op package name.
package app.ads;

import android.content.Context;

public final class AppOpsHelper {
    public static String opPackageName(Context context) {
        return context.getOpPackageName();
    }
}
