/*
 * Holds a singleton whose media player, handler and stop runnable are shared with the lock-sound
 * code in DeviceAdminHelper and RingtonePreparedListener. It also has static helpers that read and
 * toggle the ringer mode and read the do-not-disturb setting.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;

public class RingerModeHelper {

    private static volatile RingerModeHelper instance;

    /**
     * Created lazily by RingtonePreparedListener; DeviceAdminHelper removes stopRunnable from it
     * before starting a new sound.
     */
    Handler handler;
    Runnable stopRunnable;
    public MediaPlayer mediaPlayer;

    public static RingerModeHelper getInstance() {
        synchronized (RingerModeHelper.class) {
            if (instance == null) {
                instance = new RingerModeHelper();
            }
        }
        return instance;
    }

    private RingerModeHelper() {
    }

    public static int getRingerMode() {
        AudioManager audioManager = (AudioManager) MainApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode();
    }

    /**
     * Returns -1 when there is no audio manager or the toggle is blocked, 1 after switching to
     * vibrate, and 2 after switching to normal. Any mode other than normal, such as vibrate or
     * silent with policy access granted, becomes normal and returns 2.
     */
    public static int toggleRingerMode(String eventType) {
        AudioManager audioManager = (AudioManager) MainApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return -1;
        }

        boolean policyGranted = PanelNotifications.isNotificationPolicyGranted();
        // Without notification policy access, the toggle is refused while do-not-disturb is on or
        // the ringer is silent.
        if (!policyGranted && (isDoNotDisturbOn() || audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)) {
            MainApp.getAppContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            DisplayUtil.showToast(MainApp.getAppContext(), R.string.str_toast_do_not_disturb_mode_enabled);
            return -1;
        }

        if (policyGranted) {
            // Runs before the current mode is read, so the toggle works on the mode left after
            // this call.
            PanelNotifications.enableDoNotDisturb();
        }

        int modeChange = audioManager.getRingerMode();

        int soundMode = 0;
        if (modeChange == AudioManager.RINGER_MODE_NORMAL) {
            modeChange = AudioManager.RINGER_MODE_VIBRATE;
            audioManager.setRingerMode(modeChange);
            SystemUiHelper.vibrate();
            AnalyticsLogger.logSelectContent(MainApp.getAppContext(), "ID_EVENT_APP",
                    "ID_EVENT_APP", eventType);
            DisplayUtil.showToast(MainApp.getAppContext(), R.string.str_toast_vibrate_mode_on);

            soundMode = 1;
        } else {
            modeChange = AudioManager.RINGER_MODE_NORMAL;
            audioManager.setRingerMode(modeChange);
            AnalyticsLogger.logSelectContent(MainApp.getAppContext(), "ID_EVENT_APP",
                    "ID_EVENT_APP", eventType);
            DisplayUtil.showToast(MainApp.getAppContext(), R.string.str_toast_sound_mode_on);

            soundMode = 2;
        }

        return soundMode;
     }

    /**
     * Reads the global zen_mode setting, where any nonzero value counts as on. A missing setting
     * or an API level below 17 gives false.
     */
    public static boolean isDoNotDisturbOn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int zenMode;
            try {
                zenMode = Settings.Global.getInt(MainApp.getAppContext().getContentResolver(), "zen_mode");
            } catch (Settings.SettingNotFoundException e) {
                return false;
            }
            return zenMode != 0;
        }

        return false;
    }
}
