/*
 * Posts a notification on any broadcast it receives, unless the "notify" preference is false. The
 * notification uses the app's title and text strings, small and large icons, a raw sound resource
 * and vibration. The notification id comes from the intent.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.obvetro.afwjointbuddy.R;

public class NotificationReceiver extends BroadcastReceiver {
    public static String notificationIdKey = "notification_id";
    public static String notificationKey = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When the key is absent, notifications are enabled.
        boolean enabled = preferences.getBoolean("notify", true);

        if (enabled) {
            NotificationManager nmgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new NotificationCompat.Builder(context).setContentTitle(context.getString(R.string.title))
                    .setContentText(context.getString(R.string.notif))
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.notification)
                    .setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(R.drawable.logo)).getBitmap())
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound))
                    .build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Vibration is added on top of the custom sound set above.
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            // The id defaults to 0 when the extra is missing. Posting again with the same id
            // replaces the earlier notification.
            nmgr.notify(intent.getIntExtra(notificationIdKey, 0), notification);
        }
    }
}
