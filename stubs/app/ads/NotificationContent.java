// Stand-in for Firebase Cloud Messaging's RemoteMessage.Notification: the title and body of a
// message's notification part.
package app.ads;

public final class NotificationContent {
    public final String title;
    public final String body;

    public NotificationContent(NotificationPayload payload) {
        this.title = payload.getString("title");
        this.body = payload.getString("body");
    }
}
