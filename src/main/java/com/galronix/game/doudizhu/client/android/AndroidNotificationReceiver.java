/*
 * Shows a local notification when a broadcast carrying its id arrives, but only if the stored
 * setting NOTIFICATION_<id> still equals that id. A notification whose setting was removed or
 * changed is therefore skipped. An AndroidPlatformAPI instance is built just to reach the settings
 * store. The notification opens the app's launch activity, and afterwards the setting is removed.
 */
package com.galronix.game.doudizhu.client.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;

import com.galronix.libgdx.platform.android.AndroidPlatformAPI;

public class AndroidNotificationReceiver extends BroadcastReceiver {

    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String ID_KEY = "ID_KEY";
    public static final String BODY_KEY = "BODY_KEY";
    public static final String CHECK_KEY = "CHECK_KEY";

    @Override
    public void onReceive(Context context, Intent intent) {
        AndroidPlatformAPI androidPlatformAPI = new AndroidPlatformAPI(context, ".doudizhu") {
            @Override
            protected Intent getNotificationIntent(long whenInMs, String id, String title, String body) {
                // This instance is only used here to read and remove settings, so it never needs a
                // notification intent.
                return null;
            }
        };
        String id = intent.getStringExtra(ID_KEY);
        if (id != null && id.equals(androidPlatformAPI.readSetting("NOTIFICATION_" + id))) {
            String title = intent.getStringExtra(TITLE_KEY);
            String body = intent.getStringExtra(BODY_KEY);
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();

            Intent i = packageManager.getLaunchIntentForPackage(packageName);
            // Using id.hashCode() as the request code keeps the pending intents for different ids
            // separate.
            PendingIntent pending = PendingIntent.getActivity(context, id.hashCode(), i, 0);

            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                // The small icon is set only when the package's application info is available.
                if (packageInfo != null && packageInfo.applicationInfo != null) {
                    mBuilder.setSmallIcon(packageInfo.applicationInfo.icon);
                }
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body)).setContentText(body);
                mBuilder.setContentTitle(title);
                mBuilder.setContentIntent(pending);
                mBuilder.setAutoCancel(true);
                mBuilder.setDefaults(Notification.DEFAULT_ALL);
                NotificationManager NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The tag is title+body and the id is fixed at 1, so a later notification with the
                // same title and body replaces this one instead of stacking.
                NM.notify((title + body), 1, mBuilder.build());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // This runs even when nothing was shown, so every broadcast clears its setting. With a
        // null id, the key becomes "NOTIFICATION_null".
        androidPlatformAPI.removeSetting("NOTIFICATION_" + id);
    }
}
