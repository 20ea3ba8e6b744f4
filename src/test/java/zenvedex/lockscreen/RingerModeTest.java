/*
 * Tests how ActMain's ringer-mode row reads and changes the AudioManager mode, and the row that
 * shows and opens notification-policy (Do Not Disturb) access. A click changes the mode and shows
 * a toast at once, but the title and icon are checked only after the ringer-changed broadcast,
 * which ringerChanged sends and delivers by idling the looper.
 */
package zenvedex.lockscreen;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.Prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Ringer mode on the main screen: the toggle row, its title and icon, the DND rule and the DND access row. */
@RunWith(RobolectricTestRunner.class)
public class RingerModeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    /**
     * Turns off the floating-button showcase so ActMain opens without it.
     */
    @Before
    public void noShowcase() {
        Prefs.getPreferences().edit().putBoolean("showFloatingBtnShowcase", false).commit();
    }

    private void ringerChanged() {
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mainRowTogglesNormalAndVibrateAndFollowsTheMode() {
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ActMain act = Robolectric.buildActivity(ActMain.class).setup().get();
        TextView title = act.findViewById(R.id.tvRingModeTitle);
        ImageView icon = act.findViewById(R.id.imvVibrate);
        // The title names the mode a click would switch to: in normal mode it offers vibrate.
        assertEquals(act.getString(R.string.str_main_text_vibrate_mode), title.getText().toString());

        act.findViewById(R.id.layoutVibrateMode).performClick();
        // The mode flips and the toast shows straight from the click; title and icon are checked
        // only after ringerChanged.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(act.getString(R.string.str_toast_vibrate_mode_on), ShadowToast.getTextOfLatestToast());
        ringerChanged();
        assertEquals(act.getString(R.string.str_main_text_ringer_mode), title.getText().toString());
        // In vibrate mode the row offers ringer mode with the volume icon; going back to normal
        // restores the vibrate title and icon.
        assertEquals(R.drawable.ic_volume_up_black_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());

        act.findViewById(R.id.layoutVibrateMode).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(act.getString(R.string.str_toast_sound_mode_on), ShadowToast.getTextOfLatestToast());
        ringerChanged();
        assertEquals(act.getString(R.string.str_main_text_vibrate_mode), title.getText().toString());
        assertEquals(R.drawable.ic_vibration_black_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void silentWithoutPolicyAccessStaysAndWarns() {
        // From silent mode, with notification-policy access not granted, the click must not change
        // the mode and only warns that Do Not Disturb is on.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ActMain act = Robolectric.buildActivity(ActMain.class).setup().get();
        act.findViewById(R.id.layoutVibrateMode).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(act.getString(R.string.str_toast_do_not_disturb_mode_enabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dndRowShowsAccessAndOpensItsSettings() {
        ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class).setup();
        ActMain act = controller.get();
        TextView value = act.findViewById(R.id.tvDndAccessValue);
        // Policy access starts out not granted in the shadow, so the row reads disabled.
        assertEquals(act.getString(R.string.str_disabled), value.getText().toString());

        act.findViewById(R.id.layoutDndAccess).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());

        // After access is granted the activity is taken through stop and restart so its resume
        // path rereads the access; the same TextView then reads enabled.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        controller.pause().stop().restart().start().resume();
        assertEquals(act.getString(R.string.str_enabled), value.getText().toString());
    }
}
