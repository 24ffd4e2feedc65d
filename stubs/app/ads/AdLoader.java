// Stand-in for the Mobile Ads SDK's ad preloader of one format; this stand-in preloads nothing.
package app.ads;

import android.content.Context;

public final class AdLoader {
    public AdLoader(Context context, AdType type) {
    }
}
