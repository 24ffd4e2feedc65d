// Stand-in for Play Billing's BillingClient.Builder: the purchase listener, the pending-purchases
// setting, and whether the extended client is wanted.
package app.ads;

import android.content.Context;

public final class BillingClientBuilder {
    public PurchaseHandler listener;
    public PendingPurchasesSupport pendingPurchases;
    public boolean enabled;

    public BillingClientBuilder(Context context) {
    }

    public boolean isExtendedClientEnabled() {
        return enabled;
    }
}
