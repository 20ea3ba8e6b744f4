/*
 * Exercises the foreground notification LockService posts on create, whose custom RemoteViews
 * layout carries lock, ringer, settings and floating-button controls. The panel helper inflates
 * that layout into real views, so label text can be read and clicks fire the pending intents set
 * on them. Ringer changes are made through the AudioManager shadow and announced with a broadcast
 * the test sends itself, and the looper is idled so the service's receivers run before checking.
 */
package zenvedex.lockscreen;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DeviceAdminHelper;
import unnamed.Prefs;
import zenvedex.lockscreen.service.LockService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LockService's notification panel: its custom view, ringer updates, and the lock and vibrate actions. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPanelTest {
    /**
     * Fields are set per test instance, so each test uses the application Robolectric made for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    /**
     * Runs before and after each test so the static manager field in DeviceAdminHelper starts
     * unset rather than holding one from another test's application.
     */
    @Before
    @After
    public void freshAdminHelper() {
        ReflectionHelpers.setStaticField(DeviceAdminHelper.class, "devicePolicyManager", null);
    }

    /**
     * Applying the RemoteViews inflates the layout and replays its actions, including click
     * pending intents, onto a throwaway parent.
     */
    private View panel(LockService service) {
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.layout.layout_lock_noti, n.contentView.getLayoutId());
        return n.contentView.apply(app, new FrameLayout(app));
    }

    /**
     * Inflates afresh on each call, so the label comes from the most recently posted notification.
     */
    private String vibrateLabel(LockService service) {
        return ((TextView) panel(service).findViewById(R.id.tvVibrateNoti)).getText().toString();
    }

    @Test
    public void panelShowsRingerActionAndFollowsRingerChanges() {
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        LockService service = Robolectric.buildService(LockService.class).create().get();
        // The panel must be posted as the foreground notification with id 8888.
        assertEquals(8888, shadowOf(service).getLastForegroundNotificationId());
        // The button names the mode it switches to: in normal mode it reads as the vibrate action,
        // and after the switch to vibrate it reads as the ringer action.
        assertEquals(app.getString(R.string.str_noti_vibrate_mode), vibrateLabel(service));

        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.str_noti_ringer_mode), vibrateLabel(service));
    }

    @Test
    public void lockVibrateAndSettingsButtonsWork() {
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Making the LockAdmin component an active admin lets the lock action go through; the test
        // then expects the keyguard to be locked.
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, "zenvedex.lockscreen.admin.LockAdmin"));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        View panel = panel(Robolectric.buildService(LockService.class).create().get());

        panel.findViewById(R.id.layoutLock).performClick();
        panel.findViewById(R.id.layoutVibrate).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        // The settings button should open ActMain.
        panel.findViewById(R.id.layoutSettings).performClick();
        assertEquals(ActMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floatingButtonToggleShowsAndHidesTheButton() {
        // Overlay permission is granted and the showcase preference is off, so nothing stands
        // between the click and the button; ActMain is started so its switch can be checked to
        // follow.
        ShadowSettings.setCanDrawOverlays(true);
        Prefs.getPreferences().edit().putBoolean("showFloatingBtnShowcase", false).commit();
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        LockService service = Robolectric.buildService(LockService.class).create().get();
        View toggle = panel(service).findViewById(R.id.layoutFloatingButton);

        toggle.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Prefs.isShowFloatingBtn());
        assertTrue(LockService.getOverlay(service).addedToWindow);
        assertTrue(((CompoundButton) main.findViewById(R.id.sFloatingButton)).isChecked());
        // The toggle must not have shown any dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // A second click turns it back off and removes the overlay from the window.
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(Prefs.isShowFloatingBtn());
        assertFalse(LockService.getOverlay(service).addedToWindow);
    }
}
