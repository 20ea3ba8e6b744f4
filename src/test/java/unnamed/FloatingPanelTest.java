/*
 * Robolectric tests that start LockService with overlay permission and the floating button
 * enabled, then drive the button and its quick panel through the window manager's shadow. Setup
 * keeps the two added window views, the button first and the panel second. The helpers idle the
 * main looper so that posted work and animations finish before the asserts. Taps are zero-distance
 * drags, panel items are found by their label text, and rotation is simulated by changing resource
 * qualifiers and calling onConfigurationChanged by hand.
 */
package unnamed;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zenvedex.lockscreen.R;
import zenvedex.lockscreen.admin.LockAdmin;
import zenvedex.lockscreen.service.LockService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating button and its quick panel as LockService shows them. */
@RunWith(RobolectricTestRunner.class)
public class FloatingPanelTest {
    private Application app;
    private LockService service;
    private FloatingPanel panel;
    private View button;
    private View panelRoot;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // The permission and the show-button preference are both set before create, and the
        // service adds its two window views during creation.
        Prefs.setShowFloatingBtn(true);
        service = Robolectric.buildService(LockService.class).create().get();
        panel = LockService.getOverlay(service);
        button = windowViews().get(0);
        panelRoot = windowViews().get(1);
        idle(1);
    }

    private List<View> windowViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Advances the main looper's clock by the given seconds and runs the delayed messages that
     * fall due in that span, such as fades.
     */
    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(button, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(button, MotionEvent.ACTION_MOVE, toX, toY);
        touch(button, MotionEvent.ACTION_UP, toX, toY);
        idle(1);
    }

    private void openPanel() {
        drag(300, 250, 300, 250);
    }

    private void clickItem(int labelRes) {
        ViewGroup grid = (ViewGroup) panelRoot.findViewById(R.id.gvFunctions);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // The first item whose label equals the string resource is clicked; if no label
            // matches, the test fails below.
            if (app.getString(labelRes).equals(((TextView) item.findViewById(R.id.tvFuncItemName)).getText().toString())) {
                item.performClick();
                idle(1);
                return;
            }
        }
        throw new AssertionError("no item " + app.getString(labelRes));
    }

    private void rotateTo(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        service.onConfigurationChanged(app.getResources().getConfiguration());
    }

    @Test
    public void overlayIsAddedOnlyWithOverlayPermission() {
        assertTrue(panel.addedToWindow);
        assertEquals(2, windowViews().size());
        // Revoking the permission and building a second service must add nothing: its overlay is
        // null and the view count stays at the first service's two.
        ShadowSettings.setCanDrawOverlays(false);
        assertNull(LockService.getOverlay(Robolectric.buildService(LockService.class).create().get()));
        assertEquals(2, windowViews().size());
    }

    @Test
    public void tapOpensPanelAndTapOutsideClosesIt() {
        openPanel();
        assertEquals(View.VISIBLE, panelRoot.getVisibility());
        assertEquals(View.GONE, button.getVisibility());

        // A click on the panel root itself, outside any item, stands for a tap outside the panel.
        panelRoot.performClick();
        idle(1);
        assertEquals(View.GONE, panelRoot.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void dragSnapsToNearestSideKeepsPositionAndFades() {
        // Dropped at x 100, the button snaps to the left side, 1dp in from the edge.
        drag(300, 250, 100, 280);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        assertEquals(DisplayUtil.dpToPx(app, 1), params.x);
        // The saved position is the "x,y" string of the final layout params, under the key
        // floatingBtnPos.
        assertEquals(params.x + "," + params.y, Prefs.getPreferences().getString("floatingBtnPos", ""));
        // A drag that moves is not a tap, so the panel stays hidden; five idle seconds then fade
        // the icon to about 0.268 alpha, within 0.01.
        assertEquals(View.GONE, panelRoot.getVisibility());
        idle(5);
        assertEquals(0.268f, panel.floatingIcon.getAlpha(), 0.01f);
    }

    @Test
    public void rotationKeepsASideButtonOnItsSide() {
        drag(300, 250, 300, 430);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        // The fraction is taken from the portrait height before rotating, so the landscape y must
        // be the same fraction of the new height, within one pixel.
        float relativeY = params.y / (float) FileUtil.getScreenHeight();
        rotateTo("+land");
        // The button, on the right side before rotating, stays 1dp from the new right edge: screen
        // width minus button size minus the margin.
        assertEquals(FileUtil.getScreenWidth() - Prefs.getFloatingBtnSize() - DisplayUtil.dpToPx(app, 1), params.x);
        assertEquals(relativeY * FileUtil.getScreenHeight(), params.y, 1);
    }

    @Test
    public void displaySizeChangeWhileTheButtonIsOffKeepsItOff() {
        // Turning the button off through both the preference and the broadcast removes both views,
        // and a later display size change must not bring them back.
        Prefs.setShowFloatingBtn(false);
        app.sendBroadcast(new Intent("action_floating_button_off"));
        idle(1);
        rotateTo("w400dp-h700dp");
        assertEquals(0, windowViews().size());
    }

    @Test
    public void panelClosesAfter30IdleSecondsCountedFromTheLastToggleTap() {
        FloatingPanel.markTimerScheduled(panel);
        openPanel();
        // Each run stands for one idle second: 20 runs, a Wi-Fi tap, then 29 more runs leave the
        // panel open, and the 30th closes it, which shows the tap reset the count.
        PanelAutoHideTask task = new PanelAutoHideTask(panel);
        for (int i = 0; i < 20; i++) task.run();
        panelRoot.findViewById(R.id.imvWifi).performClick();
        for (int i = 0; i < 29; i++) task.run();
        idle(1);
        assertEquals(View.VISIBLE, panelRoot.getVisibility());
        task.run();
        idle(1);
        assertEquals(View.GONE, panelRoot.getVisibility());
    }

    @Test
    public void lockItemLocksTheScreenWithAdmin() {
        // DeviceAdminHelper keeps the DevicePolicyManager of the first app that used it.
        ReflectionHelpers.setStaticField(DeviceAdminHelper.class, "devicePolicyManager", null);
        // With LockAdmin as the active admin, the lock item can lock the screen; the test checks
        // both the locked keyguard and the closed panel.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(new ComponentName(app, LockAdmin.class));
        openPanel();
        clickItem(R.string.str_ff_lock);
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
        assertEquals(View.GONE, panelRoot.getVisibility());
    }

    @Test
    public void ringerItemSwitchesNormalAndVibrate() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        openPanel();
        // Vibrate sets RINGER_MODE_VIBRATE, and the ringer item then brings back
        // RINGER_MODE_NORMAL.
        clickItem(R.string.str_ff_vibrate);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        openPanel();
        clickItem(R.string.str_ff_ringer);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void wifiToggleFlipsWifi() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean before = wifi.isWifiEnabled();
        openPanel();
        panelRoot.findViewById(R.id.imvWifi).performClick();
        // A single tap inverts whatever Wi-Fi state the shadow started with.
        assertEquals(!before, wifi.isWifiEnabled());
    }

    @Test
    public void brightnessSeekWritesScreenBrightness() throws Exception {
        openPanel();
        clickItem(R.string.str_ff_brightness);
        ((SeekBar) panelRoot.findViewById(R.id.sbBrightness)).setProgress(200);
        // The seek progress is written unscaled as SCREEN_BRIGHTNESS, so 200 reads back as 200.
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void volumeSeekSetsStreamVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        SeekBar media = (SeekBar) panelRoot.findViewById(R.id.sbMediaVol);
        assertEquals(R.id.sbMediaVol, media.getId());
        openPanel();
        clickItem(R.string.str_ff_vol);
        // Opening the volume item gives the media bar the STREAM_MUSIC constant as its id, so a
        // lookup by stream finds it.
        assertEquals(media, panelRoot.findViewById(AudioManager.STREAM_MUSIC));
        // A tap at 90% of the width moves the progress away from its start, and the music stream
        // volume must equal the new progress exactly.
        touch(media, MotionEvent.ACTION_DOWN, media.getWidth() * 0.9f, 5);
        touch(media, MotionEvent.ACTION_UP, media.getWidth() * 0.9f, 5);
        assertNotEquals(before, media.getProgress());
        assertEquals(media.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void sizeBroadcastResizesTheButton() {
        Prefs.setFloatingBtnSize(120);
        app.sendBroadcast(new Intent("action_floating_button_size_changed"));
        idle(1);
        // The size preference is applied in pixels: 120 gives an icon 120 px wide after the
        // broadcast.
        assertEquals(120, panel.floatingIcon.getWidth());
    }

    @Test
    public void longPressOnWifiOpensWifiSettings() {
        openPanel();
        // A long press on the Wi-Fi toggle starts an activity with the ACTION_WIFI_SETTINGS
        // action.
        panelRoot.findViewById(R.id.imvWifi).performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
