/*
 * Dispatches broadcast actions for the lock service: showing, removing or resizing the floating
 * overlay, restarting its fade when the screen turns on, toggling it from the notification,
 * rebuilding the foreground notification on ringer changes, and passing the vibrate and lock
 * actions to their helpers. Overlay cases fetch the overlay through LockService.getOverlay and
 * check it for null first. Actions not listed are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;
import zenvedex.lockscreen.service.LockService;

public final class LockActionReceiver extends BroadcastReceiver {
    final LockService service;

    public LockActionReceiver(LockService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Drops a null or empty action, since switching on a null String throws a
        // NullPointerException.
        if (TextUtils.isEmpty(intent.getAction())) return;

        switch (intent.getAction()) {
            case "action_floating_button_on":
                LockService.startOverlay(service);
                break;

            case "action_floating_button_off":
                if (LockService.getOverlay(service) != null) {
                    LockService.getOverlay(service).collapse(false);
                    LockService.getOverlay(service).removeFromWindow();
                }
                break;

            case "action_floating_button_size_changed":
                if (LockService.getOverlay(service) != null)
                    LockService.getOverlay(service).updateFloatingSize();
                break;

            case Intent.ACTION_SCREEN_ON:
                // Only an attached overlay whose button is visible has its fade restarted;
                // cancelFade runs before scheduleFade so the fade starts over.
                if (LockService.getOverlay(service) != null && LockService.getOverlay(service).addedToWindow && LockService.getOverlay(service).isFloatingButtonVisible()) {
                    LockService.getOverlay(service).cancelFade();
                    LockService.getOverlay(service).scheduleFade();
                }
                break;

            case "action_toggle_floating_btn":
                // Closing system dialogs collapses the notification shade after the user taps this
                // control.
                service.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                // A null or detached overlay counts as off, so this branch turns the button on and
                // the else branch turns it off.
                if (LockService.getOverlay(service) == null || !LockService.getOverlay(service).addedToWindow) {
                    // In app mode only the preference is set; no overlay is started.
                    if (FileUtil.isInAppMode()) {
                        Prefs.setShowFloatingBtn(true);
                    } else {
                        Prefs.setShowFloatingBtn(true);
                        if (LockService.startOverlay(service)) {
                            DisplayUtil.showToast(context, R.string.str_toast_floating_btn_on);
                        } else {
                            // When the overlay cannot start, the preference is rolled back and the
                            // main activity opens in a fresh task with
                            // forceShowFloatingBtnShowcase set.
                            Prefs.setShowFloatingBtn(false);
                            final Intent intentOpenApp = new Intent(MainApp.getAppContext(), ActMain.class);
                            intentOpenApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // FLAG_ACTIVITY_CLEAR_TASK is available from API 11 only, so older
                            // releases use CLEAR_TOP.
                            if (VersionCheck.isAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
                                intentOpenApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            } else {
                                intentOpenApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                            intentOpenApp.putExtra("forceShowFloatingBtnShowcase", true);
                            service.startActivity(intentOpenApp);
                        }
                    }
                } else {
                    Prefs.setShowFloatingBtn(false);

                    // In app mode the preference is cleared but the overlay stays attached.
                    if (!FileUtil.isInAppMode()) {
                        LockService.getOverlay(service).collapse(false);
                        LockService.getOverlay(service).removeFromWindow();
                        DisplayUtil.showToast(context, R.string.str_toast_floating_btn_off);
                    }
                }
                break;

            case AudioManager.RINGER_MODE_CHANGED_ACTION:
                service.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                // Restarting foreground with the same id 8888 swaps in a notification built for
                // the current ringer mode, and stopForeground(false) keeps the old one showing
                // meanwhile.
                service.stopForeground(false);
                service.startForeground(8888, PanelNotifications.createFloatingNotification());
                // will show correct icon
                break;

            case "action_vibrate":
                RingerModeHelper.getInstance().toggleRingerMode("ID_APP_RINGER_NOTI");
                break;

            case "action_lock":
                DeviceAdminHelper.getInstance().lockScreen("ID_APP_LOCK_NOTI");
                break;
        }
    }
}
