package app.ads;

import android.util.Log;

/**
 * A consent update that failed: logged, and the ads stay off.
 */
public final class ConsentCallbackStub implements ConsentFailureListener {
    /**
     * kind is stored but does not change what a failure does.
     */
    public final int kind;

    public ConsentCallbackStub(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(String message) {
        Log.w("MainActivity", "Consent update failed: " + message);
    }
}
