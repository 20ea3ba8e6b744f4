/*
 * Launches ActLock with different intent actions and checks what it does through the device-admin,
 * keyguard, audio and permission services that Robolectric provides. With the admin component
 * active the plain launch locks, and without it ActMain is started. "action_vibrate" changes the
 * ringer mode, and "action_permission" runs the storage permission request and its follow-up
 * dialogs. The static DevicePolicyManager field of DeviceAdminHelper is cleared before and after
 * every test, and the lock tile service is driven directly through onClick.
 */
package zenvedex.lockscreen;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DeviceAdminHelper;
import unnamed.Prefs;
import zenvedex.lockscreen.service.LockTileService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ActLock: the lock shortcut (no action) and the tile, "action_vibrate" and the storage permission flow. */
@RunWith(RobolectricTestRunner.class)
public class ActLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);

    @Before
    @After
    public void freshAdminHelper() {
        // Robolectric gives each test a fresh application, so a manager left in this static field
        // from another test would belong to the wrong one; it is nulled on both sides of every
        // test.
        ReflectionHelpers.setStaticField(DeviceAdminHelper.class, "devicePolicyManager", null);
    }

    private ActLock launch(String action) {
        // Each launch passes only an action, and setup() has run onCreate through onResume by the
        // time this returns.
        return Robolectric.buildActivity(ActLock.class, new Intent(action)).setup().get();
    }

    @Test
    public void shortcutAndTileLockWithAdmin() {
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, "zenvedex.lockscreen.admin.LockAdmin"));
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        ActLock lock = launch(Intent.ACTION_MAIN);
        // With the admin active, the plain launch locks the keyguard and finishes ActLock at once.
        assertTrue(keyguard.isKeyguardLocked());
        assertTrue(lock.isFinishing());

        // The keyguard is unlocked again so that the tile click below is seen to lock it by
        // itself.
        shadowOf(keyguard).setKeyguardLocked(false);
        Robolectric.buildService(LockTileService.class).create().get().onClick();
        assertTrue(keyguard.isKeyguardLocked());
    }

    @Test
    public void lockWithoutAdminOpensMainWithAdminShowcase() {
        launch(Intent.ACTION_MAIN);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(ActMain.class.getName(), main.getComponent().getClassName());
        // Without an active admin, ActMain is started with isShowAdminShowcase set to true, and
        // the adminShowcase preference is stored as true.
        assertTrue(main.getBooleanExtra("isShowAdminShowcase", false));
        assertTrue(Prefs.getPreferences().getBoolean("adminShowcase", false));
    }

    @Test
    public void vibrateActionSwitchesToVibrateUnlessSilentWithoutDndAccess() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ActLock lock = launch("action_vibrate");
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(app.getString(R.string.str_toast_vibrate_mode_on), ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());

        // From silent, the mode is left unchanged and the do-not-disturb toast is shown instead;
        // ActLock still finishes.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        lock = launch("action_vibrate");
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(app.getString(R.string.str_toast_do_not_disturb_mode_enabled), ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());
    }

    private ActLock denied() {
        // This is the shared set-up for the two guide buttons: the launch must request with code
        // 101, and a denied result for the storage permission is then delivered by hand, which
        // brings up the guide dialog.
        ActLock lock = launch("action_permission");
        assertEquals(101, shadowOf(lock).getLastRequestedPermission().requestCode);
        lock.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        return lock;
    }

    @Test
    public void deniedPermissionGuideButtonsCloseActLock() {
        ActLock lock = denied();
        // button2 is the dialog's negative button, and idling runs the work posted by the click
        // before finishing is checked.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(lock.isFinishing());

        lock = denied();
        // button1 is the positive button: it opens this app's details screen in Settings, named by
        // a package: URI, and ActLock finishes too.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(lock).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:zenvedex.lockscreen", settings.getDataString());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void rationaleOkRequestsAgainAndCancelCloses() {
        // With a rationale due, the launch shows an explanation dialog first, and its OK button
        // sends the request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        ActLock lock = launch("action_permission");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(lock).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // A second launch under the same rationale setting checks that the negative button closes
        // ActLock.
        lock = launch("action_permission");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(lock.isFinishing());
    }
}
