/*
 * Builds the ongoing notification for the lock service and provides two do-not-disturb helpers.
 * The notification's custom layout sends broadcasts for the floating button toggle, lock and
 * ringer controls, which LockActionReceiver handles. The settings area and the notification body
 * open the main activity through a back stack. The ringer label reflects the mode at build time,
 * so the receiver rebuilds the notification when the mode changes.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import zenvedex.lockscreen.ActLock;
import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;

public final class PanelNotifications {
    /**
     * @return ongoing notification holding the floating button, lock, ringer and settings controls
     */
    public static Notification createFloatingNotification() {
        Intent intentOpenApp = new Intent(MainApp.getAppContext(), ActMain.class);
        intentOpenApp.setAction("action_openapp");

        // The task stack puts the parent activities declared for ActLock beneath the main
        // activity, so Back navigates through them.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(MainApp.getAppContext());
        stackBuilder.addParentStack(ActLock.class);
        stackBuilder.addNextIntent(intentOpenApp);

        PendingIntent clickIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intentToggleFloatingButton = new Intent("action_toggle_floating_btn");
        // All three broadcasts use request code 0 and flags 0 but stay distinct PendingIntents
        // because their actions differ.
        PendingIntent clickIntentToggleFloatingButton = PendingIntent.getBroadcast(MainApp.getAppContext(), 0, intentToggleFloatingButton, 0);

        Intent intentLock = new Intent("action_lock");
        PendingIntent clickIntentLock = PendingIntent.getBroadcast(MainApp.getAppContext(), 0, intentLock, 0);

        Intent intentVibrate = new Intent("action_vibrate");
        PendingIntent clickIntentVibrate = PendingIntent.getBroadcast(MainApp.getAppContext(), 0, intentVibrate, 0);

        String packageName = MainApp.getAppContext().getPackageName();
        // Each clickable region of the custom layout gets its own PendingIntent; the settings
        // region shares the notification's content intent.
        RemoteViews notificationLayout = new RemoteViews(packageName, R.layout.layout_lock_noti);

        notificationLayout.setOnClickPendingIntent(R.id.layoutFloatingButton, clickIntentToggleFloatingButton);
        notificationLayout.setOnClickPendingIntent(R.id.layoutLock, clickIntentLock);
        notificationLayout.setOnClickPendingIntent(R.id.layoutVibrate, clickIntentVibrate);
        notificationLayout.setOnClickPendingIntent(R.id.layoutSettings, clickIntent);

        // Only normal and vibrate change the label and icon; any other mode keeps the layout's
        // defaults.
        switch (RingerModeHelper.getInstance().getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                notificationLayout.setTextViewText(R.id.tvVibrateNoti, MainApp.getAppContext().getResources().getString(R.string.str_noti_vibrate_mode));
                notificationLayout.setImageViewResource(R.id.imvVibrateNoti, R.drawable.ic_vibration_black_24dp);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                notificationLayout.setTextViewText(R.id.tvVibrateNoti, MainApp.getAppContext().getResources().getString(R.string.str_noti_ringer_mode));
                notificationLayout.setImageViewResource(R.id.imvVibrateNoti, R.drawable.ic_volume_up_black_24dp);
                break;
        }

        // The same channel id goes to the builder on every release; below API 26
        // NotificationCompat ignores it and no channel is created.
        final String CHANNEL_ID = "channel_id_floating_panel";
        if (VersionCheck.isAtLeast(Build.VERSION_CODES.O)) {
            final String CHANNEL_NAME = "channel_floating_panel";

            // Minimum importance with no badge, lights or vibration, and the notification is kept
            // off the lock screen.
            final NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.enableLights(false);
            channel.enableVibration(false);

            final NotificationManager manager = (NotificationManager) MainApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        // Minimum priority and secret visibility give the same quiet behaviour on releases before
        // API 26, where channels do not apply.
        Notification homeNotification = new NotificationCompat.Builder(MainApp.getAppContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_sb_logo)
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setContentIntent(clickIntent)
                .setCustomContentView(notificationLayout)
                .setPriority(Notification.PRIORITY_MIN)
                .build();

        // FLAG_NO_CLEAR and FLAG_ONGOING_EVENT stop the user from dismissing the notification by
        // swiping it or using clear all.
        homeNotification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        return homeNotification;
    }

    /**
     * @return true below API 23, otherwise whether do not disturb access
     * has been granted to our application.
     */
    public static boolean isNotificationPolicyGranted() {
        /* NotificationManager#isNotificationPolicyAccessGranted was added in API 23 */
        final NotificationManager manager = (NotificationManager) MainApp.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Below API 23 there is no do-not-disturb permission to grant, so the check passes; a null
        // manager counts as not granted.
        return !VersionCheck.isAtLeast(Build.VERSION_CODES.M) || (manager != null && manager.isNotificationPolicyAccessGranted());
    }

    /**
     * Sets the interruption filter back to letting all notifications through.
     */
    public static void enableDoNotDisturb() {
        final NotificationManager manager = (NotificationManager) MainApp.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Does nothing below API 23 or without a manager, and writes the filter only when it
        // differs from INTERRUPTION_FILTER_ALL. Writing it needs the access that
        // isNotificationPolicyGranted reports.
        if (manager != null && VersionCheck.isAtLeast(Build.VERSION_CODES.M)) {
            if (manager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL) {
                manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
            }
        }
    }
}
