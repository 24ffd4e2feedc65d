// Stand-in for Play Billing's BillingClient. It answers unpaid: the store knows no product and
// the user owns nothing, unless a test's own call adds one (addProduct, addPurchase); a purchase
// flow ends without a purchase (USER_CANCELED, as when the user leaves the payment screen).
// Answers come on the main thread.
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClientBase {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ITEM_ALREADY_OWNED = 7;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface ConnectionListener {
        void onBillingSetupFinished(int responseCode);
    }

    public interface ProductDetailsListener {
        void onProductDetailsResponse(int responseCode, List<ProductDetails> details);
    }

    public interface PurchasesListener {
        void onQueryPurchasesResponse(int responseCode, List<Purchase> purchases);
    }

    public static final class ProductDetails {
        public final String productId;
        public final String title;
        public final String formattedPrice;

        public ProductDetails(String productId, String title, String formattedPrice) {
            this.productId = productId;
            this.title = title;
            this.formattedPrice = formattedPrice;
        }
    }

    public static final class Purchase {
        public final String productId;
        public final String purchaseToken;
        public final String accountId;
        public final String profileId;

        public Purchase(String productId, String purchaseToken, String accountId, String profileId) {
            this.productId = productId;
            this.purchaseToken = purchaseToken;
            this.accountId = accountId;
            this.profileId = profileId;
        }
    }

    public final PendingPurchasesSupport pendingPurchases;
    public final PurchasesUpdatedListener listener;
    public final BillingClientBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ProductDetails> products = new ArrayList<>();
    private final List<Purchase> purchases = new ArrayList<>();
    private boolean connected;
    private boolean closed;

    public BillingClientBase(PendingPurchasesSupport pendingPurchases, Context context, PurchasesUpdatedListener listener, BillingClientBuilder builder) {
        this.pendingPurchases = pendingPurchases;
        this.listener = listener;
        this.builder = builder;
    }

    public BillingClientBase(PendingPurchasesSupport pendingPurchases, Context context, BillingClientBuilder builder) {
        this(pendingPurchases, context, null, builder);
    }

    public synchronized boolean isReady() {
        return connected;
    }

    // A client whose connection was ended can't be used again.
    public synchronized void startConnection(ConnectionListener connectionListener) {
        int code = closed ? DEVELOPER_ERROR : OK;
        // The client is ready at once, before the listener hears; Play Billing is ready only once
        // its service has bound.
        connected = !closed;
        main.post(() -> connectionListener.onBillingSetupFinished(code));
    }

    public synchronized void endConnection() {
        connected = false;
        closed = true;
    }

    public synchronized void queryProductDetails(String productId, ProductDetailsListener detailsListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : products) {
            if (details.productId.equals(productId)) {
                found.add(details);
            }
        }
        int code = connected ? OK : SERVICE_DISCONNECTED;
        List<ProductDetails> answer = connected ? found : Collections.<ProductDetails>emptyList();
        main.post(() -> detailsListener.onProductDetailsResponse(code, answer));
    }

    // Returns whether the flow could start; its outcome goes to the purchases listener.
    public synchronized int launchBillingFlow(Activity activity, String productId, String payerId, String beneficiaryId) {
        if (!connected) {
            return SERVICE_DISCONNECTED;
        }
        for (Purchase purchase : purchases) {
            if (purchase.productId.equals(productId)) {
                return ITEM_ALREADY_OWNED;
            }
        }
        boolean known = false;
        for (ProductDetails details : products) {
            known |= details.productId.equals(productId);
        }
        if (!known) {
            return ITEM_UNAVAILABLE;
        }
        if (listener != null) {
            main.post(() -> listener.onPurchasesUpdated(USER_CANCELED, Collections.<Purchase>emptyList()));
        }
        return OK;
    }

    public synchronized void queryPurchases(PurchasesListener purchasesListener) {
        int code = connected ? OK : SERVICE_DISCONNECTED;
        List<Purchase> answer = connected ? new ArrayList<>(purchases) : Collections.<Purchase>emptyList();
        main.post(() -> purchasesListener.onQueryPurchasesResponse(code, answer));
    }

    // For a test's own use: the store sells this product.
    public synchronized void addProduct(ProductDetails details) {
        products.add(details);
    }

    // For a test's own use: the user owns this purchase.
    public synchronized void addPurchase(Purchase purchase) {
        purchases.add(purchase);
    }
}
