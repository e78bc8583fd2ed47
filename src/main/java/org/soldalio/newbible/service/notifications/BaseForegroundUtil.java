/*
 * Builds and posts notifications on a named channel and cancels them by id. showNotification
 * creates the channel first, because from Android O a notification posted to a channel that does
 * not exist is not shown. It then builds the notification with the launcher icon, default sound
 * and vibrate defaults, and posts it under the caller's id. Posting again with the same id
 * replaces the earlier notification. The shorter overload posts without the expanded text style.
 */
package org.soldalio.newbible.service.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import matthew.henry.complete.bible.commentary.R;

public class BaseForegroundUtil {

    private BaseForegroundUtil(){
        //empty
    }

    public static void showNotification(final Context context, final String channelId, final String channelName, final String title, final String message, final int id, final PendingIntent intentMain) {
        showNotification(context, channelId, channelName, title, message, id, intentMain, false);
    }

    public static void showNotification(final Context context, final String channelId, final String channelName, final String title, final String message, final int id, final PendingIntent intentMain, final boolean enableDetailStyleNotification) {
        // Decoded on every call and scaled to 128x128 for the large icon below.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher); // большая иконка
        // Used only to compute the defaults bit mask passed to setDefaults; this Notification is
        // never posted.
        Notification n = new Notification();
        n.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager nmn = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Runs before building so the channel exists when notify is called.
        createChanel(nmn, channelId, channelName);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)

                .setDefaults(n.defaults)
                .setContentTitle(title)
                .setContentIntent(intentMain)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(Bitmap.createScaledBitmap(largeIcon, 128, 128, false))
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        // BigTextStyle lets a long message expand instead of being cut to one line.
        if (enableDetailStyleNotification) {
            NotificationCompat.Style style;
            style = new NotificationCompat.BigTextStyle()
                    .bigText(message);
            builder.setStyle(style);
        }

        // Without a NotificationManager nothing is posted, even though the builder has already
        // been filled.
        if (nmn == null) {
            return;
        }
        nmn.notify(id, builder.build());
    }

    public static void createChanel(NotificationManager nmn, String channelId, String channelName) {
        // Notification channels exist only from API 26; on older devices this method does nothing
        // and the builder's own sound and defaults apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Channel description");
            final AudioAttributes aa = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // The channel sound is paired with notification-usage audio attributes.
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), aa);
            channel.enableLights(true);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setVibrationPattern(new long[]{0});
            // With a null manager the channel object is built but never registered.
            if (nmn != null) {
                nmn.createNotificationChannel(channel);
            }
        }
    }

    public static void cancelNotifications(final Context context, final int id) {
        // Cancels off the calling thread. Any failure, including a null manager, is swallowed, so
        // the caller never learns whether the cancel happened.
        new Thread(()-> {

            try {
                NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nMgr.cancel(id);
            } catch (Exception ex) {
                // ignore
            }
        }).start();
    }
}
