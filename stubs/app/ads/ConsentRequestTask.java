// Stand-in for the User Messaging Platform's consent information update, run on the factory's
// executor. The stand-in asks no server: this device is in no region where consent is required,
// unless a consent was already given through the form. The answer comes on the main thread.
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentRequestTask implements Runnable {
    public final ConsentFactory factory;
    public final ConsentSuccessListener successListener;

    /**
     * The failure listener is never called; the platform calls it when an update fails.
     */
    public ConsentRequestTask(ConsentFactory factory, Activity activity, Object parameters, ConsentSuccessListener successListener,
                              ConsentFailureListener failureListener, int kind, boolean flag) {
        this.factory = factory;
        this.successListener = successListener;
    }

    @Override
    public void run() {
        ConsentInfoImpl info = (ConsentInfoImpl) factory.consentHolder.get();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info.consentStatus != ConsentInfoImpl.OBTAINED) {
                info.consentStatus = ConsentInfoImpl.NOT_REQUIRED;
            }
            successListener.onConsentInfoUpdateSuccess();
        });
    }
}
