// Stand-in for Play Billing's PendingPurchasesParams, made from the flags of the kinds of pending
// purchases the app supports.
package app.ads;

public final class PendingPurchasesSupport {
    public PendingPurchasesSupport(int flags) {
    }
}
