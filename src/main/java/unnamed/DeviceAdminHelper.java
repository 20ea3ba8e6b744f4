/*
 * Locks the screen through the device policy service when this app's admin component is active,
 * with optional vibration and lock sound; otherwise sends the user to the main activity to enable
 * admin. getInstance must run before any static method here, since it fills the static policy
 * manager and admin component that those methods dereference. The lock sound reuses the
 * RingerModeHelper singleton's media player, handler and stop runnable, so playback state is
 * shared with that class and with RingtonePreparedListener.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.admin.LockAdmin;
import zenvedex.lockscreen.application.MainApp;

public class DeviceAdminHelper {

    private static volatile DeviceAdminHelper instance;
    private static ComponentName adminComponent;
    private static DevicePolicyManager devicePolicyManager;

    /**
     * Under the class lock, creates the singleton and resolves the policy manager and admin
     * component, each only if still null, so later calls return the same objects.
     */
    public static DeviceAdminHelper getInstance() {
        synchronized (DeviceAdminHelper.class) {
            if (instance == null) {
                instance = new DeviceAdminHelper();
            }
            if (devicePolicyManager == null) {
                devicePolicyManager = (DevicePolicyManager) MainApp.getAppContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
            }
            if (adminComponent == null) {
                adminComponent = new ComponentName(MainApp.getAppContext(), LockAdmin.class);
            }
        }
        return instance;
    }

    private DeviceAdminHelper() {

    }

    /**
     * eventType reaches the analytics log only when the lock succeeds; the inactive-admin branch
     * ignores it.
     */
    public static void lockScreen(String eventType) {
        if (devicePolicyManager.isAdminActive(adminComponent)) {
            if (Prefs.isVibrate()) {
                SystemUiHelper.vibrate();
            }
            // Vibration is triggered before lockNow, and the sound is started after it.
            devicePolicyManager.lockNow();

            if (Prefs.isLockSound()) {
                //play
                Uri soundTorun = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // The default notification sound is kept only if parsing the stored preference
                // throws.
                try {
                    soundTorun = Uri.parse(Prefs.getLockSoundFile());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RingerModeHelper player = RingerModeHelper.getInstance();
                // The player is created once with the notification stream type; later calls reuse
                // it and keep that stream.
                if (player.mediaPlayer == null) {
                    player.mediaPlayer = new MediaPlayer();
                    player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                }
                try {
                    // reset returns the player to its idle state so a new data source can be set
                    // on the reused instance.
                    player.mediaPlayer.stop();
                    player.mediaPlayer.reset();

                    if (player.handler != null) {
                        // Removes the pending stop from an earlier sound so it cannot cut this one
                        // short.
                        player.handler.removeCallbacks(player.stopRunnable);
                    }

                    player.mediaPlayer.setDataSource(MainApp.getAppContext(), soundTorun);
                    player.mediaPlayer.setOnPreparedListener(new RingtonePreparedListener(player));
                    // Playback starts later, in RingtonePreparedListener, once preparation
                    // finishes.
                    player.mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AnalyticsLogger.logSelectContent(MainApp.getAppContext(), "ID_EVENT_APP",
                    "ID_EVENT_APP", eventType);
        } else {
            // Without active admin, system dialogs are closed and the main activity opens in a
            // fresh task with the admin showcase flag and extra set.
            MainApp.getAppContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            Prefs.setAdminShowcase(true);
            Intent openMain = new Intent(MainApp.getAppContext(), ActMain.class);

            openMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TASK is used from Honeycomb onward and CLEAR_TOP on older versions.
            if (VersionCheck.isAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
                openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            openMain.putExtra("isShowAdminShowcase", true);
            MainApp.getAppContext().startActivity(openMain);
        }
    }

    /**
     * This method and the two below read the static fields set by getInstance.
     */
    public static ComponentName getAdminComponent() {
        return adminComponent;
    }

    public static boolean isAdminActive() {
        return devicePolicyManager.isAdminActive(adminComponent);
    }

    public static void removeAdmin() {
        devicePolicyManager.removeActiveAdmin(adminComponent);
    }

}
