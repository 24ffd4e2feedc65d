// Stand-in for Play Billing's extended client; in this stand-in it behaves as the base client.
package app.ads;

import android.content.Context;

public final class BillingClientImpl extends BillingClientBase {
    public BillingClientImpl(PendingPurchasesSupport pendingPurchases, Context context, PurchasesUpdatedListener listener, BillingClientBuilder builder) {
        super(pendingPurchases, context, listener, builder);
    }

    public BillingClientImpl(PendingPurchasesSupport pendingPurchases, Context context, BillingClientBuilder builder) {
        super(pendingPurchases, context, null, builder);
    }
}
