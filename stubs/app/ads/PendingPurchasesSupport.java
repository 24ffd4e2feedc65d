// Stand-in for Play Billing's PendingPurchasesParams: which kinds of pending purchases the app
// supports (flags).
package app.ads;

public final class PendingPurchasesSupport {
    public final int flags;

    public PendingPurchasesSupport(int flags) {
        this.flags = flags;
    }
}
