/*
 * Turns each incoming push message into a high-priority notification in the "dorvalor_alerts"
 * channel, and tapping it opens MainActivity. The title and body come from the message's
 * notification part, or else from its "title" and "body" data entries. A message that yields no
 * body from either source produces no notification. The texts are cut to 120, 240 and 1000
 * characters before display. A refreshed push token is stored under "fcm_token".
 */
package com.dorvalor.app;

import app.ads.LongTextStyle;
import app.ads.NotificationBuilder;
import app.ads.NotificationContent;
import app.ads.NotificationPayload;
import app.ads.RemoteMessage;
import app.ads.PrefsStore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DorvaLorMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        String title;
        String body;
        Bundle bundle = remoteMessage.bundle;
        // Builds the notification part from the bundle's notification keys when the message does
        // not already have one.
        if (remoteMessage.notification == null && NotificationPayload.hasNotificationKeys(bundle)) {
            remoteMessage.notification = new NotificationContent(new NotificationPayload(0, bundle));
        }
        NotificationContent notificationContent = remoteMessage.notification;
        if (notificationContent == null || (title = notificationContent.title) == null) {
            String dataTitle = remoteMessage.getData().get("title");
            // A missing title falls back to the app name, whereas a missing body cancels the
            // notification.
            title = dataTitle == null ? "DorvaLor" : dataTitle;
        }
        // Once the first block has built the notification part, this condition is false and it is
        // not rebuilt.
        if (remoteMessage.notification == null && NotificationPayload.hasNotificationKeys(bundle)) {
            remoteMessage.notification = new NotificationContent(new NotificationPayload(0, bundle));
        }
        NotificationContent notificationContent2 = remoteMessage.notification;
        if (notificationContent2 == null || (body = notificationContent2.body) == null) {
            String dataBody = remoteMessage.getData().get("body");
            if (dataBody == null) {
                return;
            }
            body = dataBody;
        }
        NotificationManager nm = getSystemService(NotificationManager.class);
        // Creating a channel that already exists is harmless, so this runs on every message.
        nm.createNotificationChannel(new NotificationChannel("dorvalor_alerts", getString(com.dorvalor.app.R.string.alerts_channel), NotificationManager.IMPORTANCE_HIGH));
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on top, which then gets the
        // intent through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent, whose extras are updated each time. FLAG_IMMUTABLE is required when
        // targeting Android 12 or later.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationBuilder builder = new NotificationBuilder(this, "dorvalor_alerts");
        builder.notification.icon = com.dorvalor.app.R.drawable.logo_dorvalor;
        // Truncation happens before sanitize, so the 120-character cap applies to the raw title.
        builder.contentTitle = NotificationBuilder.sanitize(StringsKt.take(title, 120));
        builder.contentText = NotificationBuilder.sanitize(StringsKt.take(body, 240));
        LongTextStyle longTextStyle = new LongTextStyle();
        // The expanded view shows up to 1000 characters of the body, while the collapsed line
        // shows 240.
        longTextStyle.bigText = NotificationBuilder.sanitize(StringsKt.take(body, 1000));
        builder.setStyle(longTextStyle);
        builder.priority = Notification.PRIORITY_HIGH;
        // The notification dismisses itself when tapped.
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.contentIntent = contentIntent;
        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
        // The ID is the current time in milliseconds modulo Integer.MAX_VALUE. It always fits a
        // non-negative int, and messages arriving in different milliseconds get separate
        // notifications instead of replacing one another.
        nm.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), notification);
    }

    @Override
    public final void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        PrefsStore.instance.write(this, "fcm_token", token);
    }
}
