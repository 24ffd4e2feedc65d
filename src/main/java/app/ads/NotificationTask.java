package app.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorvalor.app.MainActivity;

/**
 * A bridge call posted to the main thread, by kind: 4 posts a local notification with the title
 * and message; 3 starts the full purchase for the payer and beneficiary on the activity.
 */
public final class NotificationTask implements Runnable {
    public final int kind;
    public final Context context;
    public final String first;
    public final String second;

    public NotificationTask(int kind, Context context, String first, String second) {
        this.kind = kind;
        this.context = context;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            // Kind 3 needs the context to be the MainActivity; without a billing client it does
            // nothing.
            PurchaseHandler purchaseHandler = ((MainActivity) context).billingClient;
            if (purchaseHandler != null) {
                purchaseHandler.startFullPurchase(first, second);
            }
            return;
        }
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists has no effect, so it is done before every
        // notification.
        nm.createNotificationChannel(new NotificationChannel("dorvalor_alerts", context.getString(com.dorvalor.app.R.string.alerts_channel), NotificationManager.IMPORTANCE_HIGH));
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back a running activity instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android 12 and up require a mutability flag; UPDATE_CURRENT keeps one pending intent
        // shared by all notifications.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationBuilder builder = new NotificationBuilder(context, "dorvalor_alerts");
        builder.notification.icon = com.dorvalor.app.R.drawable.logo_dorvalor;
        builder.contentTitle = NotificationBuilder.sanitize(first);
        builder.contentText = NotificationBuilder.sanitize(second);
        LongTextStyle style = new LongTextStyle();
        style.bigText = NotificationBuilder.sanitize(second);
        builder.setStyle(style);
        builder.priority = Notification.PRIORITY_HIGH;
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.contentIntent = contentIntent;
        // Milliseconds modulo Integer.MAX_VALUE fit an int and give each notification its own ID,
        // so none replaces another unless two fall in the same millisecond.
        nm.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), builder.build());
    }
}
