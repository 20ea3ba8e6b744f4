package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.view.View;

import java.util.List;

import zenvedex.lockscreen.ActLock;
import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.R;

public final class VibrateShortcutClickListener implements View.OnClickListener {

    final ActMain activity;

    public VibrateShortcutClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        Intent intent = new Intent(activity.getApplicationContext(), ActLock.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK exists only from API 11, so older versions fall back to CLEAR_TOP.
        if (VersionCheck.isAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.setAction(Intent.ACTION_MAIN);
        // Only the last setAction counts, so ActLock receives action_vibrate.
        intent.setAction("action_vibrate");
        if (VersionCheck.isAtLeast(Build.VERSION_CODES.O)) {
            ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
            // Without a shortcut service or pin support, no shortcut is created, but the tap is
            // still logged below.
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
                if (pinnedShortcuts.size() > 0) {
                    for (ShortcutInfo ic : pinnedShortcuts) {
                        // Finding the fixed id qVibrateShortcut already pinned returns early with
                        // a notice and skips the log.
                        if (ic.getId().equals("qVibrateShortcut")) {
                            ActMain.showSnackbarFor(activity, R.string.str_toast_shortcut_exist);
                            return;
                        }
                    }
                }
                ShortcutInfo pinShortcut = new ShortcutInfo.Builder(vw.getContext(), "qVibrateShortcut")
                        .setIcon(Icon.createWithResource(vw.getContext(), R.drawable.ic_vibration))
                        .setShortLabel(activity.getString(R.string.str_ff_vibrate))
                        .setLongLabel(activity.getString(R.string.str_main_text_vibrate_mode_hint))
                        .setIntent(intent)
                        .build();
                Intent resultIntent = shortcutManager.createShortcutResultIntent(pinShortcut);
                // ShortcutPinnedReceiver matches this action to show the vibrate-shortcut snackbar
                // once the user confirms the pin.
                resultIntent.setAction("vibrateShortcutPinnedAction");
                PendingIntent successCallback = PendingIntent.getBroadcast(activity, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(pinShortcut, successCallback.getIntentSender());
            }
        } else {
            Intent shortcutIntent = new Intent();
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Vibrate");
            // Depending on this device check, the icon is sent either as a decoded bitmap or as a
            // resource reference that the launcher loads itself.
            if (ActMain.isOppoDevice()) {
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_vibration));
            } else {
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), R.drawable.ic_vibration));
            }
            // Setting the duplicate extra to false asks the launcher not to add a second copy.
            shortcutIntent.putExtra("duplicate", false);
            shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            activity.getApplicationContext().sendBroadcast(shortcutIntent);
            // This path has no callback, so success is announced without any confirmation from the
            // launcher.
            ActMain.showSnackbarFor(activity, R.string.str_toast_vibrate_shortcut_created);
        }
        AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_SHORTCUT_VIBRATE");
    }
}
