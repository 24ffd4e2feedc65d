package app.ads;

import com.dorvalor.app.MainActivity;

/**
 * A bridge call posted to the main thread, by kind: 2 asks for the full offer, 3 restores the
 * purchases, 4 opens the consent form's privacy options. Without an activity it does nothing.
 */
public final class PurchaseTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public PurchaseTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity == null) {
            return;
        }
        if (kind == 4) {
            // Errors from the form are ignored.
            PrivacyOptionsForm.show(activity, error -> {
            });
            return;
        }
        PurchaseHandler purchaseHandler = activity.billingClient;
        // Without a billing client no answer reaches the page.
        if (purchaseHandler == null) {
            return;
        }
        if (kind == 2) {
            purchaseHandler.requestFullOffer();
        } else {
            purchaseHandler.requestRestorePurchases();
        }
    }
}
