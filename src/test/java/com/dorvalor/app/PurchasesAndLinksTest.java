package com.dorvalor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.ads.AppWebViewClient;
import app.ads.BillingClientBase;
import app.ads.JsBridge;
import app.ads.OAuthCallbackResult;
import app.ads.PurchaseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Purchases, privacy options, the deep link and file upload, from the page's side. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesAndLinksTest {
    private static final String PAGE = "https://appassets.androidapi.net/index.html";
    private static final String CALLBACK = "https://service-host.example/mobile/oauth/callback?code=abc";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;
    private JsBridge bridge;
    private AppWebViewClient client;

    @Before
    public void launchAndLoadThePage() {
        controller = AppHost.launch();
        activity = controller.get();
        webView = AppHost.find(activity.findViewById(android.R.id.content), WebView.class);
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("Android");
        client = (AppWebViewClient) shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, PAGE);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastScript() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private JSONObject purchaseResult() throws Exception {
        String prefix = "window.onPurchaseResult && window.onPurchaseResult(";
        String script = lastScript();
        assertTrue(script, script.startsWith(prefix));
        // The prefix and the closing ")" are stripped, leaving the JSON argument.
        return new JSONObject(script.substring(prefix.length(), script.length() - 1));
    }

    @Test
    public void purchasesGoThroughTheBillingClientAndReachThePage() throws Exception {
        PurchaseHandler handler = activity.billingClient;
        BillingClientBase opened = handler.billingClient;
        assertTrue(opened.isReady());
        List<String> flows = new ArrayList<>();
        // The subclass records each flow and keeps the opened client's state: pending purchases,
        // listener and builder.
        handler.billingClient = new BillingClientBase(opened.pendingPurchases, activity, opened.listener, opened.builder) {
            @Override
            public synchronized int launchBillingFlow(Activity a, String product, String payer, String beneficiary) {
                flows.add(product + " " + payer + " " + beneficiary);
                return super.launchBillingFlow(a, product, payer, beneficiary);
            }
        };
        // The replacement client has to be connected before products are added and offers are
        // answered.
        handler.billingClient.startConnection(code -> { });
        // The price string is passed back to the page unchanged in the offer.
        handler.billingClient.addProduct(new BillingClientBase.ProductDetails(PurchaseHandler.FULL_PRODUCT_ID, "Full", "9,99 zł"));
        idle();

        bridge.requestFullOffer();
        idle();
        JSONObject offer = purchaseResult();
        assertEquals("offer", offer.getString("type"));
        assertEquals(0, offer.getInt("code"));
        assertEquals("9,99 zł", offer.getJSONArray("products").getJSONObject(0).getString("price"));

        bridge.startFullPurchase("payer-1", "child-2");
        idle();
        assertEquals(List.of(PurchaseHandler.FULL_PRODUCT_ID + " payer-1 child-2"), flows);
        JSONObject purchase = purchaseResult();
        assertEquals("purchase", purchase.getString("type"));
        // This client answers a flow with USER_CANCELED and no purchases. The purchase token then
        // stays empty.
        assertEquals(BillingClientBase.USER_CANCELED, purchase.getInt("code"));
        assertEquals(0, purchase.getJSONArray("purchases").length());
        assertEquals("", handler.purchaseToken);

        controller.pause().stop().destroy();
        // Destroying the activity ends the billing connection.
        assertFalse(handler.billingClient.isReady());
    }

    @Test
    public void anUnpaidRestoreReportsNothingOwned() throws Exception {
        bridge.requestRestorePurchases();
        idle();
        JSONObject restore = purchaseResult();
        assertEquals("restore", restore.getString("type"));
        // A restore with nothing owned is still a success: code 0 with an empty list.
        assertEquals(0, restore.getInt("code"));
        assertEquals(0, restore.getJSONArray("purchases").length());
    }

    @Test
    public void privacyOptionsOpenTheConsentForm() {
        bridge.showAdPrivacyOptions();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Privacy options", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void aPendingLinkIsSentOnceAfterThePageLoads() {
        activity.pendingDeepLink = new OAuthCallbackResult("abc", null);
        client.onPageFinished(webView, PAGE);
        idle();
        // The link is sent as this exact script, and the pending link is cleared.
        assertEquals("window.onDeepLink && window.onDeepLink({\"code\":\"abc\",\"error\":null})", lastScript());
        assertNull(activity.pendingDeepLink);

        // The marker shows whether a later page finish evaluates anything. Here nothing is sent a
        // second time.
        webView.evaluateJavascript("marker", null);
        client.onPageFinished(webView, PAGE);
        idle();
        assertEquals("marker", lastScript());
    }

    @Test
    public void aRefusedLinkKeepsTheEarlierOne() {
        OAuthCallbackResult earlier = new OAuthCallbackResult(null, "access_denied");
        activity.pendingDeepLink = earlier;
        webView.evaluateJavascript("marker", null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(CALLBACK)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The callback link does resolve to MainActivity through the manifest, yet it is refused
        // below.
        assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        controller.newIntent(link);
        idle();
        // The refused link neither replaces the pending one nor sends a script.
        assertEquals(earlier, activity.pendingDeepLink);
        assertEquals("marker", lastScript());
    }

    private final List<Uri[]> answers = new ArrayList<>();

    private ShadowActivity.IntentForResult choose(boolean capture) {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Every answer is collected, including a null one, so the tests can count them.
        ValueCallback<Uri[]> callback = answers::add;
        assertTrue(chrome.onShowFileChooser(webView, callback, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return "Pick"; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        }));
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void thePickedFileOrTheCameraCaptureGoesBackToThePage() {
        Uri picked = Uri.parse("content://media/picked/1");
        ShadowActivity.IntentForResult chooser = choose(false);
        // A chooser without capture is wrapped in ACTION_CHOOSER.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, answers.get(0));

        ShadowActivity.IntentForResult camera = choose(true);
        Uri capture = activity.pendingCameraImageUri;
        // The camera writes to the URI kept in pendingCameraImageUri.
        assertEquals(capture, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A camera result without data still answers the kept capture URI.
        assertArrayEquals(new Uri[] {capture}, answers.get(1));

        choose(true);
        capture = activity.pendingCameraImageUri;
        controller.recreate();
        // The pending capture URI survives the activity being recreated.
        assertEquals(capture, controller.get().pendingCameraImageUri);
    }

    @Test
    public void aCancelledChooserAnswersNull() {
        ShadowActivity.IntentForResult chooser = choose(false);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        // A cancelled chooser answers exactly once, with null, so the page's callback is never
        // left waiting.
        assertNull(answers.get(0));
    }
}
