/*
 * Acts on the launching intent's action and then closes. "action_vibrate" switches the ringer to
 * vibrate, and "action_permission" asks for write-storage permission. Any other action, or none,
 * locks the screen through DeviceAdminHelper. The permission path stays open until the request
 * result or a dialog choice ends it, through restoreAndFinish or callRestoreAndFinish. Below
 * Android N, the floating button is broadcast off before the request and back on in
 * restoreAndFinish.
 */
package zenvedex.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import zenvedex.lockscreen.application.MainApp;

import unnamed.AnalyticsLogger;
import unnamed.DeviceAdminHelper;
import unnamed.DisplayUtil;
import unnamed.OpenSettingsListener;
import unnamed.PanelNotifications;
import unnamed.RationaleCancelListener;
import unnamed.RationaleOkListener;
import unnamed.RingerModeHelper;
import unnamed.SystemUiHelper;
import unnamed.VersionCheck;

public class ActLock extends Activity {

    // Accessor used by the dialog listener classes
    public static void callRestoreAndFinish(ActLock lock) {
        lock.restoreAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String action = getIntent().getAction();
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "action_vibrate": {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // Without an audio service, it returns before any ringer change or finish.
                    if (audioManager == null) {
                        return;
                    }

                    boolean hasNotifyPolicy = PanelNotifications.isNotificationPolicyGranted();

                    if (!hasNotifyPolicy) {
                        RingerModeHelper.getInstance();
                        if (RingerModeHelper.isDoNotDisturbOn() || audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                            // Without notification policy access, only show a message while Do Not Disturb or silent mode is on.
                            DisplayUtil.showToast(MainApp.getAppContext(), R.string.str_toast_do_not_disturb_mode_enabled);
                            // ActLock has no screen of its own; left open it would sit invisibly on top.
                            finish();
                            return;
                        }
                    }

                    // When the ringer is already on vibrate, nothing changes and no message is
                    // shown, but the activity still closes.
                    if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
                        // With policy access, the Do Not Disturb call runs before the ringer is
                        // set.
                        if (hasNotifyPolicy) {
                            PanelNotifications.enableDoNotDisturb();
                        }

                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                        SystemUiHelper.vibrate();
                        DisplayUtil.showToast(MainApp.getAppContext(), R.string.str_toast_vibrate_mode_on);

                        AnalyticsLogger.logSelectContent(MainApp.getAppContext(), "ID_EVENT_APP", "ID_EVENT_APP", "ID_APP_RINGER_SHORTCUT");
                    }

                    // Do not restore
                    finish();

                    return;
                }

                case "action_permission": {
                    // The floating button is turned off only below Android N; restoreAndFinish
                    // turns it back on under the same version check.
                    if (!VersionCheck.isAtLeast(Build.VERSION_CODES.N)) {
                        sendBroadcast(new Intent("action_floating_button_off"));
                    }

                    // The rationale dialog shows when the system says the user should be told why,
                    // for example after an earlier denial. Otherwise the request goes out at once
                    // with code 101, which onRequestPermissionsResult handles.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        new AlertDialog.Builder(this)
                                .setTitle(getString(R.string.permission_request))
                                .setMessage(getString(R.string.permission_write_storage))
                                .setCancelable(false)
                                .setNegativeButton(getString(R.string.str_cancel), new RationaleCancelListener(this))
                                .setPositiveButton(getString(R.string.str_ok), new RationaleOkListener(this))
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                    }

                    // The activity stays open here; the permission result or a dialog button
                    // decides when it closes.
                    return;
                }

                default: {
                    break;
                }
            }
        }

        // Any action not handled above, including none, ends in a screen lock under the shortcut
        // analytics label.
        DeviceAdminHelper.getInstance();
        DeviceAdminHelper.lockScreen("ID_APP_LOCK_SHORTCUT");
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Only the first result is checked, since only one permission was requested; empty
                // results and other request codes do nothing.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        restoreAndFinish();
                        return;
                    } else {

                        // On denial, the dialog offers a cancel choice or a jump to the app
                        // settings screen.
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.str_confirm)
                                .setMessage(R.string.permission_storage_guide)
                                .setCancelable(false)
                                .setNegativeButton(R.string.str_cancel, new RationaleCancelListener(this))
                                .setPositiveButton(R.string.permission_open_app_settings, new OpenSettingsListener(this))
                                .show();

                        return;
                    }
                }

                break;
        }
    }

    private void restoreAndFinish() {
        if (!VersionCheck.isAtLeast(Build.VERSION_CODES.N)) {
            sendBroadcast(new Intent("action_floating_button_on"));
        }

        finish();
        // Replaces the default exit animation with no enter animation and a fade-out.
        overridePendingTransition(0, R.anim.fadeout);
    }
}
