/*
 * Builds the lock intent once, sends it down the shortcut path that the API level allows, then
 * logs the tap. On Oreo and later, a pinned shortcut with id "qlockShortcut" is requested only
 * when none is pinned yet. Below Oreo, the launcher broadcast is sent and the "created" message
 * shows right away.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.view.View;

import zenvedex.lockscreen.ActLock;
import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.R;

/**
 * Adds a home-screen shortcut that opens ActLock with no action of its own, which locks the
 * screen.
 */
public final class ShortcutClickListener implements View.OnClickListener {

    final ActMain activity;

    public ShortcutClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        Intent intent = new Intent(activity.getApplicationContext(), ActLock.class);
        // NEW_TASK with CLEAR_TASK makes the shortcut start ActLock in a new task and clears any
        // task that already exists for it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // ShortcutInfo.Builder.setIntent rejects an intent that has no action, so ACTION_MAIN is
        // set here for both paths.
        intent.setAction(Intent.ACTION_MAIN);
        // As for the vibrate shortcut: ShortcutManager from Oreo, whose callback broadcast
        // "lockShortcutPinnedAction" shows the "created" message; INSTALL_SHORTCUT below O.
        if (VersionCheck.isAtLeast(Build.VERSION_CODES.O)) {
            ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
            // When pinning is not supported, nothing is requested and no message appears, but the
            // analytics event below is still logged.
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                for (ShortcutInfo ic : shortcutManager.getPinnedShortcuts()) {
                    // A match among the pinned shortcuts shows the "exists" message and returns
                    // before the analytics event.
                    if (ic.getId().equals("qlockShortcut")) {
                        ActMain.showSnackbarFor(activity, R.string.str_toast_shortcut_exist);
                        return;
                    }
                }
                ShortcutInfo pinShortcut = new ShortcutInfo.Builder(vw.getContext(), "qlockShortcut")
                        .setIcon(Icon.createWithResource(vw.getContext(), R.drawable.ic_lock_outline_black_24dp))
                        .setShortLabel(activity.getString(R.string.str_ff_lock))
                        .setLongLabel(activity.getString(R.string.str_ff_lock))
                        .setIntent(intent)
                        .build();
                Intent resultIntent = shortcutManager.createShortcutResultIntent(pinShortcut);
                resultIntent.setAction("lockShortcutPinnedAction");
                // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and
                // refreshes its contents on each request.
                PendingIntent successCallback = PendingIntent.getBroadcast(activity, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(pinShortcut, successCallback.getIntentSender());
            }
        } else {
            Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.str_ff_lock));
            // Some devices are sent a decoded bitmap rather than a resource reference; ActMain
            // decides which.
            if (ActMain.isOppoDevice()) {
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_lock_outline_black_24dp));
            } else {
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), R.drawable.ic_lock_outline_black_24dp));
            }
            // Setting "duplicate" to false asks the launcher not to add a second copy of the same
            // shortcut.
            shortcutIntent.putExtra("duplicate", false);
            activity.getApplicationContext().sendBroadcast(shortcutIntent);
            ActMain.showSnackbarFor(activity, R.string.str_toast_lock_shortcut_created);
        }
        AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_SHORTCUT_LOCK");
    }
}
