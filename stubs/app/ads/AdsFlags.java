// Stand-in for the Mobile Ads SDK's local start flags: start on a background thread, or on the
// default executor. Both off, as the SDK ships them here.
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdsFlags {
    public static final AtomicBoolean bgThreadInit = new AtomicBoolean(false);
    public static final AtomicBoolean executorInit = new AtomicBoolean(false);
}
