// Stand-in for AndroidX's NotificationCompat.BigTextStyle: the expanded text, applied as
// android.app.Notification.BigTextStyle.
package app.ads;

public final class LongTextStyle {
    public CharSequence bigText;
}
