package app.ads;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's purchases through the billing client: the full offer's details, the purchases the user
 * owns, and the full purchase for a payer and a beneficiary. Each answer goes to resultCallback as
 * JSON {"type", "code", ...}; productId and purchaseToken hold the last purchase reported.
 */
public final class PurchaseHandler implements BillingClientBase.PurchasesUpdatedListener {
    public static final String FULL_PRODUCT_ID = "dorvalor_full";
    public Activity activity;
    public Function1 resultCallback;
    public String productId;
    public String purchaseToken;
    public BillingClientBase billingClient;

    public final void startConnection() {
        // The setup result is ignored, and nothing is reported to the page.
        billingClient.startConnection(responseCode -> {
        });
    }

    public final void requestFullOffer() {
        billingClient.queryProductDetails(FULL_PRODUCT_ID, (responseCode, details) -> {
            JSONArray products = new JSONArray();
            // An empty answer still reports an offer, with an empty product list.
            for (BillingClientBase.ProductDetails product : details) {
                products.put(json("product_id", product.productId, "title", product.title, "price", product.formattedPrice));
            }
            report("offer", responseCode, "products", products);
        });
    }

    public final void requestRestorePurchases() {
        billingClient.queryPurchases((responseCode, purchases) -> report("restore", responseCode, "purchases", toJson(purchases)));
    }

    public final void startFullPurchase(String payerUserId, String beneficiaryUserId) {
        int responseCode = billingClient.launchBillingFlow(activity, FULL_PRODUCT_ID, payerUserId, beneficiaryUserId);
        // Only a failed launch is reported here; a launched flow's outcome comes through
        // onPurchasesUpdated.
        if (responseCode != BillingClientBase.OK) {
            report("purchase", responseCode, "purchases", new JSONArray());
        }
    }

    @Override
    public final void onPurchasesUpdated(int responseCode, List<BillingClientBase.Purchase> purchases) {
        // With several purchases, the last one in the list is the one kept.
        for (BillingClientBase.Purchase purchase : purchases) {
            productId = purchase.productId;
            purchaseToken = purchase.purchaseToken;
        }
        report("purchase", responseCode, "purchases", toJson(purchases));
    }

    private JSONArray toJson(List<BillingClientBase.Purchase> purchases) {
        JSONArray array = new JSONArray();
        for (BillingClientBase.Purchase purchase : purchases) {
            array.put(json("product_id", purchase.productId, "purchase_token", purchase.purchaseToken,
                    "payer_user_id", purchase.accountId, "beneficiary_user_id", purchase.profileId));
        }
        return array;
    }

    private void report(String type, int responseCode, String key, JSONArray items) {
        // The callback gets the JSON text, not the object.
        resultCallback.invoke(json("type", type, "code", responseCode, key, items).toString());
    }

    /**
     * Arguments alternate key and value, e.g. ("type", "offer", "code", 0); an odd count throws at
     * the last key. The map keeps the pairs in the order given.
     */
    private static JSONObject json(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject(map);
    }
}
