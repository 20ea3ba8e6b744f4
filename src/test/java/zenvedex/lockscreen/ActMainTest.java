/*
 * Drives ActMain under Robolectric through its rows, switches and dialogs, and checks the effects
 * on system services, stored preferences and the messages on screen. Tests launch through
 * launch(), which writes one preference first. Several tests make the admin component active on
 * the DevicePolicyManager shadow before launching, since the lock row is disabled without it.
 * Results of screens started for a result are delivered back with receiveResult, and messages are
 * found by walking the view tree with shows. The static singletons of DeviceAdminHelper,
 * RingerModeHelper and the support library's SnackbarManager are nulled before and after each
 * test, so none carries state from one test to the next.
 */
package zenvedex.lockscreen;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.DeviceAdminHelper;
import unnamed.FloatingBtnConfirmDialog;
import unnamed.Prefs;
import unnamed.RingerModeHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen: lock switch and rows, shortcut, lock sound, floating switch, screenshot labels, back. */
@RunWith(RobolectricTestRunner.class)
public class ActMainTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName admin = new ComponentName(app, "zenvedex.lockscreen.admin.LockAdmin");
    private final DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);

    @Before
    @After
    public void freshSingletons() throws Exception {
        ReflectionHelpers.setStaticField(DeviceAdminHelper.class, "devicePolicyManager", null);
        ReflectionHelpers.setStaticField(RingerModeHelper.class, "instance", null);
        // SnackbarManager is reached by class name through reflection, and its static instance is
        // cleared so that a snackbar from one test is not still held as current in the next.
        ReflectionHelpers.setStaticField(Class.forName("android.support.design.widget.SnackbarManager"), "snackbarManager", null);
    }

    private static void idle() {
        // This runs the tasks already due on the main looper without moving the clock forward.
        ShadowLooper.idleMainLooper();
    }

    /**
     * This is a depth-first search from v for a TextView whose text equals text exactly. For
     * example, a root that holds a layout holding a TextView with the created message returns true
     * at the third level, and a tree with no matching TextView returns false.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private ActMain launch() {
        // commit() writes synchronously, so the preference is set before ActMain is built.
        Prefs.getPreferences().edit().putBoolean("showFloatingBtnShowcase", false).commit();
        return Robolectric.buildActivity(ActMain.class).setup().get();
    }

    @Test
    public void lockSwitchAsksOpensAdminScreenAndOffRemovesAdmin() {
        ActMain act = launch();
        View lockRow = act.findViewById(R.id.layoutLock);
        // With no admin active, the lock row starts disabled.
        assertFalse(lockRow.isEnabled());

        act.findViewById(R.id.layoutAdmin).performClick();
        // This is the positive button of the confirmation dialog, and idling lets the click's
        // posted work start the admin request.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        // The test expects request code 6666 and the LockAdmin component in the extra;
        // receiveResult below is given this same intent so that the result matches the request.
        assertEquals(6666, request.requestCode);
        assertEquals(admin, request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // The admin is made active before the result arrives, so the RESULT_OK handling finds it
        // active and enables the lock and shortcut rows.
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(lockRow.isEnabled());
        assertTrue(act.findViewById(R.id.layoutShortcut).isEnabled());

        // Switching the lock off removes the admin again and disables the row.
        act.findViewById(R.id.sLockEnable).performClick();
        assertFalse(dpm.isAdminActive(admin));
        assertFalse(lockRow.isEnabled());
    }

    @Test
    public void lockRowLocksWithVibrationAndSound() {
        shadowOf(dpm).setActiveAdmin(admin);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This registers the default notification sound with the shadow player as 800 ms long with
        // no preparation delay, so that a MediaPlayer given that source can be prepared and
        // started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(800, 0));
        ActMain act = launch();

        // Each of these rows turns its preference from false to true.
        act.findViewById(R.id.layoutVibrate).performClick();
        act.findViewById(R.id.layoutLockSound).performClick();
        assertTrue(Prefs.getPreferences().getBoolean("vibrate", false));
        assertTrue(Prefs.getPreferences().getBoolean("lockSound", false));

        act.findViewById(R.id.layoutLock).performClick();
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Vibration starts with the lock click itself, but the sound is checked only after the
        // looper has run the posted work.
        idle();
        assertTrue(RingerModeHelper.getInstance().mediaPlayer.isPlaying());
    }

    @Test
    public void shortcutsArePinnedWithTheirMessages() {
        shadowOf(dpm).setActiveAdmin(admin);
        ActMain act = launch();
        View root = act.findViewById(R.id.root);

        act.findViewById(R.id.layoutShortcut).performClick();
        idle();
        List<ShortcutInfo> pinned = act.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // The first pinned shortcut has the id qlockShortcut and opens ActLock.
        assertEquals("qlockShortcut", pinned.get(0).getId());
        assertEquals(ActLock.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertTrue(shows(root, act.getString(R.string.str_toast_lock_shortcut_created)));

        // Advancing 3 seconds lets the previous snackbar's timeout run before the next click, so
        // the following check concerns the new message.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        act.findViewById(R.id.layoutShortcut).performClick();
        idle();
        // A second click finds the shortcut already pinned and shows the message saying it exists.
        assertTrue(shows(root, act.getString(R.string.str_toast_shortcut_exist)));

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        act.findViewById(R.id.layoutShortcutVibrate).performClick();
        idle();
        pinned = act.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // The vibrate shortcut is added next to the lock shortcut, which makes two pinned.
        assertEquals(2, pinned.size());
        assertTrue(shows(root, act.getString(R.string.str_toast_vibrate_shortcut_created)));
    }

    @Test
    public void soundPickerOpensRingtonePickerAndShowsChosenTitle() {
        shadowOf(dpm).setActiveAdmin(admin);
        // The read-storage permission is held before launch, and the lock sound is switched on
        // before the picker row is used.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ActMain act = launch();
        act.findViewById(R.id.layoutLockSound).performClick();

        act.findViewById(R.id.layoutSoundPicker).performClick();
        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, request.intent.getAction());
        // The picker is started for a result with request code 6668.
        assertEquals(6668, request.requestCode);

        Uri picked = Uri.parse("file:///sdcard/Notifications/click.ogg");
        // The picked file is registered with the shadow player like the default sound, so a player
        // set to it can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, picked), new ShadowMediaPlayer.MediaInfo(800, 0));
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        assertEquals(picked.toString(), Prefs.getLockSoundFile());
        assertEquals("In use: click.ogg", ((TextView) act.findViewById(R.id.tvLockSoundFile)).getText().toString());
    }

    @Test
    public void floatingSwitchConfirmsThenAsksOverlayPermission() {
        ActMain act = launch();
        CompoundButton floating = act.findViewById(R.id.sFloatingButton);

        floating.performClick();
        FloatingBtnConfirmDialog dialog = (FloatingBtnConfirmDialog) ShadowDialog.getLatestDialog();
        // doneButton and skipCheckBox are dialog fields read directly. Confirming without skip
        // asks for the overlay permission with code 6688, and the preference stays false until the
        // result comes back.
        dialog.doneButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(6688, request.requestCode);
        assertFalse(Prefs.isShowFloatingBtn());

        ShadowSettings.setCanDrawOverlays(true);
        // Even with RESULT_CANCELED the switch turns on once overlays can be drawn, so the result
        // code is not what decides it here.
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(Prefs.isShowFloatingBtn());
        assertTrue(floating.isChecked());

        floating.performClick();
        assertFalse(Prefs.isShowFloatingBtn());
        // Turning the switch on again shows the dialog. With skip checked and overlays already
        // allowed, it turns on without starting the settings screen.
        floating.performClick();
        dialog = (FloatingBtnConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.skipCheckBox.setChecked(true);
        dialog.doneButton.performClick();
        assertTrue(Prefs.isShowFloatingBtn());
        assertNull(shadowOf(act).getNextStartedActivityForResult());

        // Off and on once more: no third dialog appears after skip was chosen, and the preference
        // ends true.
        floating.performClick();
        floating.performClick();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(Prefs.isShowFloatingBtn());
    }

    @Test
    public void sizeDialogSeeksResetsAndSavesOnOk() {
        ActMain act = launch();
        // The floating button preference is turned on before the size row is clicked.
        Prefs.setShowFloatingBtn(true);
        int defaultSize = (int) app.getResources().getDimension(R.dimen.floating_btn_size);
        int minSize = (int) app.getResources().getDimension(R.dimen.floating_btn_min_size);

        act.findViewById(R.id.layoutFloatingButtonSize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seek = dialog.findViewById(R.id.sbFloatingBtnSize);
        View preview = dialog.findViewById(R.id.imvFloatingBtnSizePreview);
        // The preview width is the minimum size plus the seek progress, so at maximum progress the
        // width is minSize + max.
        seek.setProgress(seek.getMax());
        assertEquals(minSize + seek.getMax(), preview.getLayoutParams().width);
        dialog.findViewById(R.id.tvReset).performClick();
        assertEquals(defaultSize, preview.getLayoutParams().width);
        // Reset puts the preview back to the default size and sets the progress to default minus
        // minimum; a 56 px default with a 40 px minimum would give progress 16.
        assertEquals(defaultSize - minSize, seek.getProgress());

        seek.setProgress(0);
        dialog.findViewById(R.id.tvOK).performClick();
        // At progress 0, OK saves the minimum size and sends a broadcast, which is the first one
        // recorded in this test.
        assertEquals(minSize, Prefs.getFloatingBtnSize());
        assertEquals("action_floating_button_size_changed", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void qualityAndFormatDialogsSaveChoiceAndLabelsFollow() {
        ActMain act = launch();

        act.findViewById(R.id.layoutSsQuality).performClick();
        // Choosing High stores 80, and the label updates once the looper has been idled.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbHigh).performClick();
        idle();
        assertEquals(80, Prefs.getScreenshotQuality());
        assertEquals("In use: High", ((TextView) act.findViewById(R.id.tvScreenshotQuality)).getText().toString());

        act.findViewById(R.id.layoutSsFormat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rbPng).performClick();
        idle();
        // Choosing PNG stores 2, and the label then reads PNG.
        assertEquals(2, Prefs.getScreenshotFormat());
        assertEquals("In use: PNG", ((TextView) act.findViewById(R.id.tvScreenshotFormat)).getText().toString());
    }

    @Test
    public void backWarnsFirstThenLeavesAndStopsTheLockSound() {
        shadowOf(dpm).setActiveAdmin(admin);
        Prefs.getPreferences().edit().putBoolean("lockSound", true).commit();
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(800, 0));
        ActMain act = launch();
        act.findViewById(R.id.layoutLock).performClick();
        idle();
        MediaPlayer player = RingerModeHelper.getInstance().mediaPlayer;
        assertTrue(player.isPlaying());
        // as on a device: a released player throws on further calls
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        // The first back press only shows the confirm message and keeps the activity open.
        pressBack(act);
        idle();
        assertTrue(shows(act.findViewById(R.id.root), act.getString(R.string.str_toast_back_confirm)));
        assertFalse(act.isFinishing());

        // After 2 seconds the earlier press no longer counts: the next back warns again, and a
        // back right after it leaves and releases the player to END.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        pressBack(act);
        assertFalse(act.isFinishing());
        pressBack(act);
        assertTrue(act.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // Launching ActLock afterwards must play the sound again. A call on the released player
        // would throw under EMULATE, so this checks that the player the helper now holds is in the
        // STARTED state.
        Robolectric.buildActivity(ActLock.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(RingerModeHelper.getInstance().mediaPlayer).getState());
    }

    private static void pressBack(Activity act) {
        // Down and up are both sent because Activity acts on back at key up, after tracking the
        // press at key down.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
