/*
 * Delivers a JSON payload to a WebViewBridge in one of two ways, chosen by which constructor built
 * the runnable.
 */
package app.ads;

import org.json.JSONObject;

public final class WebViewEventRunnable implements Runnable {

    public final int eventType;
    public final WebViewBridge webView;
    public final JSONObject eventPayload;

    /**
     * Putting the bridge first selects type 1, the video-event dispatch.
     */
    public WebViewEventRunnable(WebViewBridge webView, JSONObject eventPayload) {
        super();
        this.eventType = 1;
        this.webView = webView;
        this.eventPayload = eventPayload;
    }

    /**
     * Putting the payload first selects type 0, the active-view update call.
     */
    public WebViewEventRunnable(JSONObject eventPayload, WebViewBridge webView) {
        super();
        this.eventType = 0;
        this.eventPayload = eventPayload;
        this.webView = webView;
    }

    @Override
    public final void run() {
        int type = this.eventType;
        JSONObject payload = this.eventPayload;
        WebViewBridge webView = this.webView;

        switch (type) {
            case 0:
                String json = payload.toString();
                int messageSize = json.length();
                // The capacity is the JSON length plus the 31 characters of the fixed prefix and
                // closing parenthesis. For example, the payload {} gives 33, exactly the length of
                // the message.
                StringBuilder sb = new StringBuilder(messageSize + 31);
                String message = StringConcat.concat(sb, "Calling AFMA_updateActiveView(", json, ")");
                int level = AdLogger.logLevel;
                AdLogger.log(message);
                webView.callFunction("AFMA_updateActiveView", payload);
                break;
            // Any type other than 0 dispatches the payload as an onVideoEvent.
            default:
                EventHandler videoEventHandler = EventHandlers.videoHandler;
                webView.dispatchEvent("onVideoEvent", payload);
                break;
        }
    }
}
